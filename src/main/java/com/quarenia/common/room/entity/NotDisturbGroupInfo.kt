/*
 * Maps the NotDisturbGroup table keyed by group id, and exposes the table name for raw SQL such as
 * the migration's drop.
 */
package com.quarenia.common.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "NotDisturbGroup")
data class NotDisturbGroupInfo(
    /**
     * 群id
     */
    @PrimaryKey
    val groupId: String
) {
    companion object{
        val tableName: String get() = "NotDisturbGroup"
    }
}
