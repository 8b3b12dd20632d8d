/*
 * Holds the DAOs fetched once from RoomManager.instance and clears a whole table by name.
 */
package com.quarenia.common.room

import com.quarenia.common.room.dao.PointEventDao
import com.quarenia.common.room.dao.SearchHistoryDao

object RoomHelper {

    private val searchHistoryDao: SearchHistoryDao = RoomManager.instance.getSearchHistoryDao()
    val pointEventDao: PointEventDao = RoomManager.instance.getPointEventDao()

    fun getSearchHistoryDao(): SearchHistoryDao = searchHistoryDao


    /**
     * A null where clause deletes every row of the named table.
     */
    fun deleteTable(table: String) {
        RoomManager.instance.openHelper.readableDatabase.delete(table, null, null)
    }
}
