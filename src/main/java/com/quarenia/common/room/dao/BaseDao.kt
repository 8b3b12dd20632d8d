package com.quarenia.common.room.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * Writes every DAO shares; an insert replaces a row with the same primary key.
 */
@JvmSuppressWildcards
interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun inserts(vararg beans: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertList(beans: List<T>)

    @Delete
    fun delete(bean: T)

    @Delete
    fun deletes(vararg beans: T)

    @Delete
    fun deleteList(beans: List<T>)

    @Update
    fun update(bean: T)

    @Update
    fun updates(vararg beans: T)

    @Update
    fun updateList(beans: List<T>)
}
