/*
 * Declares the queries on the PointEvent table, where isFreezing is stored as 0 or 1 and 0 marks a
 * row that is not yet claimed.
 */
package com.quarenia.common.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.quarenia.common.room.entity.PointEventInfo

@Dao
interface PointEventDao : BaseDao<PointEventInfo> {

    @Query("SELECT count(*) FROM PointEvent")
    fun getCount(): Int

    @Query("SELECT * FROM PointEvent LIMIT :num")
    fun getData(num: Int = 10): List<PointEventInfo>

    @Query("SELECT *FROM PointEvent WHERE isFreezing= :isFreezing LIMIT :num")
    fun getData(num: Int = 10, isFreezing: Boolean = false): List<PointEventInfo>

    /**
     * Lowest ids come first, so with 25 unfrozen rows and num 10 it returns the ten smallest ids
     * in ascending order.
     */
    @Query("SELECT * FROM PointEvent WHERE isFreezing= 0 ORDER BY id LIMIT :num")
    fun getEnableData(num: Int = 10): List<PointEventInfo>

    @Query("SELECT count(*) FROM PointEvent WHERE isFreezing= 0")
    fun getEnableDataCount(): Int

    @Insert
    fun insert(bean: PointEventInfo) {
    }

    @Insert
    fun insert2(bean: PointEventInfo): Long

    /**
     * REPLACE rewrites rows whose id already exists, so writing loaded rows back updates their
     * freeze flag.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateFreezes(list: List<PointEventInfo>)
}
