/*
 * Wraps the point event DAO in a claim-and-release flow in which unfrozen rows are fetched and
 * marked frozen in one locked step. Claimed rows are later either rolled back to unfrozen or
 * deleted. The suspend variants move this work onto the default dispatcher.
 */
package com.quarenia.common.room.repository

import com.quarenia.common.room.RoomHelper
import com.quarenia.common.room.entity.PointEventInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PointEventRepository {

    /**
     * 获取没有被冻结的数据
     */
    suspend fun getEnableDataByLimitSuspend(): List<PointEventInfo> {
        return withContext(Dispatchers.Default){
            getEnableDataByLimit()
        }
    }
    /**
     * 获取没有被冻结的数据
     */
    @Synchronized
    fun getEnableDataByLimit(): List<PointEventInfo> {
        val enableData = RoomHelper.pointEventDao.getEnableData(10)
        enableData.forEach {
            it.isFreezing = true
        }
        RoomHelper.pointEventDao.updateFreezes(enableData)
        return enableData
    }
    /**
     * 获取没有被冻结的数据个数
     */
    fun getDisableDataSize(): Int {
        return RoomHelper.pointEventDao.getEnableDataCount()
    }
    /**
     * 回滚被冻结的数据
     */
    suspend fun rollbackFreezesData(data: List<PointEventInfo>) {
        withContext(Dispatchers.Default){
            data.forEach {
                it.isFreezing = false
            }
            RoomHelper.pointEventDao.updateFreezes(data)
        }
    }
    /**
     * 插入点位上报数据
     */
    fun insert(info: PointEventInfo): Long{
       // Returns the row id that Room reports for the insert, and runs on the caller's thread.
       return RoomHelper.pointEventDao.insert2(info)
    }
    /**
     * 删除上报数据
     */
    suspend fun delete(list: List<PointEventInfo>) {
        withContext(Dispatchers.Default){
            RoomHelper.pointEventDao.deleteList(list)
        }
    }
}
