package com.quarenia.common.room

import com.quarenia.common.room.dao.PointEventDao
import com.quarenia.common.room.dao.SearchHistoryDao

object RoomHelper {

    /**
     * Both DAOs are fetched once, when this object is first accessed.
     */
    val searchHistoryDao: SearchHistoryDao = RoomManager.getInstance().searchHistoryDao
    val pointEventDao: PointEventDao = RoomManager.getInstance().pointEventDao


    fun deleteTable(table: String) {
        // A null where clause deletes every row in the table.
        RoomManager.getInstance().openHelper.readableDatabase.delete(table, null, null)
    }
}
