/*
 * Defines the Room database holding the search history and point event tables, and hands out one
 * shared instance built on first use. The builder opens quarenia.db with the application context
 * and permits queries on the main thread. It also registers the 1-to-2 migration, which creates
 * the point event table and drops the not-disturb group table that the entity list no longer
 * includes.
 */
package com.quarenia.common.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.quarenia.common.base.BaseApplication
import com.quarenia.common.room.dao.PointEventDao
import com.quarenia.common.room.dao.SearchHistoryDao
import com.quarenia.common.room.entity.NotDisturbGroupInfo
import com.quarenia.common.room.entity.PointEventInfo
import com.quarenia.common.room.entity.SearchHistoryInfo

/**
 * Version 2 must match the migration's end version, so a version 1 file is run through
 * MIGRATION_1_2 before it is used.
 */
@Database(
    version = 2,//当前数据库版本
    entities = [SearchHistoryInfo::class, PointEventInfo::class]// 返回Room的需要管理的数据表，所有会用到的数据表对像都需要在此指定并且创建
)
/**
 * Room generates the implementation of this abstract class and of each abstract DAO getter.
 */
abstract class RoomManager : RoomDatabase() {

    /**
     * 指定一个带了@dao 注解的接口
     */
    abstract fun getSearchHistoryDao(): SearchHistoryDao

    abstract fun getPointEventDao(): PointEventDao

    /**
     * 懒汉单例
     */
    private object Single {
        /**
         * The lazy delegate builds the database once, on the first read, and its default
         * synchronized mode gives concurrent first callers the same object.
         */
        val instance: RoomManager by lazy {
            Room.databaseBuilder(
                BaseApplication.instance(), //全局context
                RoomManager::class.java,
                "quarenia.db" //数据库名称
            ).apply {
                // 允许在主线程操作数据库，默认在主线程查询数据库会报错
                allowMainThreadQueries()//只适合小型APP
                //写入新版本变更的数据表以及版本变更代码(升级的版本，执行更改的操作)
                addMigrations(
                    MIGRATION_1_2
                )
            }.build()
        }
        //写入新版本变更的数据表以及版本变更代码(升级的版本，执行更改的操作)
        val MIGRATION_1_2 = object : Migration(
            1,
            2
        ) {
            //version 1 to version 2    做sql语句
            override fun migrate(database: SupportSQLiteDatabase) {
                //room 不支持删除和更改字段 删除字段会导致数据错乱的问题 ，可以通过重新建立新表，然后添加需要的字段。
                //并将老表数据复制到新表中的方法来实现，当然，这样会比较麻烦，最实用还是升级你的表字段，
                // 以至于不影响你老数据的结构
                //version2相比于之前 新创建了一张表结构
                database.execSQL(
                        "CREATE TABLE `" + PointEventInfo.tableName + "`" +
                                "(`id` INTEGER NOT NULL, `params` TEXT, `isFreezing`  INTEGER NOT NULL, PRIMARY KEY(`id`))"
                )
                //删除多余的表
                database.execSQL("DROP TABLE " + NotDisturbGroupInfo.tableName)
            }
        }
    }

    companion object {
        /**
         * 静态内部类单例模式
         */
        val instance: RoomManager = Single.instance
    }
}
