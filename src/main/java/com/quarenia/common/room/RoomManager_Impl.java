/*
 * Sets up a Room database over two tables, PointEvent and SearchHistory. createOpenHelper gives a
 * RoomOpenHelper delegate that creates, drops and validates those tables and passes lifecycle
 * events on to any registered callbacks, then builds the platform open helper from the
 * configuration's factory. createInvalidationTracker names the tables Room watches for change
 * notifications, and clearAllTables empties both in one transaction. The two DAO getters each
 * create their DAO lazily on first use and cache it in a volatile field, so there is one DAO
 * instance per database.
 */
package com.quarenia.common.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.quarenia.common.room.dao.PointEventDao;
import com.quarenia.common.room.dao.PointEventDao_Impl;
import com.quarenia.common.room.dao.SearchHistoryDao;
import com.quarenia.common.room.dao.SearchHistoryDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RoomManager_Impl extends RoomManager {
    /**
     * Cached DAOs are volatile so that the unlocked null check in each getter sees a fully built
     * instance published by another thread.
     */
    private volatile PointEventDao _pointEventDao;
    private volatile SearchHistoryDao _searchHistoryDao;

    @Override // androidx.room.RoomDatabase
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(SearchHistoryDao.class, SearchHistoryDao_Impl.getRequiredConverters());
        hashMap.put(PointEventDao.class, PointEventDao_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 passed to Delegate is the schema version, which RoomOpenHelper compares with the
        // version stored in the file to choose between create, migrate or plain open.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // id is AUTOINCREMENT, so SQLite never reuses the id of a deleted row; params may
                // be NULL, and isFreezing holds a boolean as 0 or 1.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `PointEvent` (`params` TEXT, `isFreezing` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // keyword is the primary key, so each keyword can appear in only one row.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`time` INTEGER NOT NULL, `keyword` TEXT NOT NULL, PRIMARY KEY(`keyword`))");
                // room_master_table keeps one row under the fixed id 42; INSERT OR REPLACE
                // overwrites it, and on later opens RoomOpenHelper compares the stored string with
                // the identity string passed after this delegate.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '73a158d3e833028aa7c840745e492e7d')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Only the two entity tables are dropped; room_master_table is kept, and callbacks
                // then hear of the destructive migration.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `PointEvent`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `SearchHistory`");
                // mCallbacks is null when no callbacks were registered, so the loop is guarded.
                if (RoomManager_Impl.this.mCallbacks != null) {
                    int size = RoomManager_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) RoomManager_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (RoomManager_Impl.this.mCallbacks != null) {
                    int size = RoomManager_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) RoomManager_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase is assigned before the invalidation tracker is set up on it, and
                // callbacks run last so they see a database ready for tracked queries.
                RoomManager_Impl.this.mDatabase = supportSQLiteDatabase;
                RoomManager_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (RoomManager_Impl.this.mCallbacks != null) {
                    int size = RoomManager_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) RoomManager_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // For each table, the expected TableInfo is built and compared with what
                // TableInfo.read finds in the live file; the first mismatch returns failure with
                // both descriptions. The fourth Column argument is the primary-key position, where
                // 0 means the column is not part of the key.
                HashMap hashMap = new HashMap(3);
                hashMap.put("params", new TableInfo.Column("params", "TEXT", false, 0, null, 1));
                hashMap.put("isFreezing", new TableInfo.Column("isFreezing", "INTEGER", true, 0, null, 1));
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                // Both sets are empty, so the table must have no foreign keys and no indices.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo("PointEvent", hashMap, hashSet, hashSet2);
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "PointEvent");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "PointEvent(com.quarenia.common.room.entity.PointEventInfo).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(2);
                hashMap2.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                hashMap2.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 1, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo tableInfo2 = new TableInfo("SearchHistory", hashMap2, hashSet3, hashSet4);
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "SearchHistory");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "SearchHistory(com.quarenia.common.room.entity.SearchHistoryInfo).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                // Both tables match, so validation passes with no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "73a158d3e833028aa7c840745e492e7d", "96549a164e85efca58978bf9c25c3d89");
        // The open helper gets the database name and the RoomOpenHelper as its callback; the
        // configuration's factory picks the concrete helper.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name).callback(callback);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // The two empty maps mean there are no shadow tables and no views; only PointEvent and
        // SearchHistory are tracked.
        return new InvalidationTracker(this, hashMap, hashMap2, "PointEvent", "SearchHistory");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Deleting rows and running VACUUM blocks, so calling this on the main thread is rejected.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `PointEvent`");
            writableDatabase.execSQL("DELETE FROM `SearchHistory`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Once the transaction has ended, a FULL WAL checkpoint copies the log into the main
            // file. VACUUM runs only if no outer transaction is still open, because SQLite refuses
            // VACUUM inside a transaction.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // com.quarenia.common.room.RoomManager
    public SearchHistoryDao getSearchHistoryDao() {
        SearchHistoryDao searchHistoryDao;
        // Double-checked locking: the fast path skips the lock, and the check inside synchronized
        // makes sure two racing threads still end up with a single DAO.
        if (this._searchHistoryDao != null) {
            return this._searchHistoryDao;
        }
        synchronized (this) {
            if (this._searchHistoryDao == null) {
                this._searchHistoryDao = new SearchHistoryDao_Impl(this);
            }
            searchHistoryDao = this._searchHistoryDao;
        }
        return searchHistoryDao;
    }

    @Override // com.quarenia.common.room.RoomManager
    public PointEventDao getPointEventDao() {
        PointEventDao pointEventDao;
        // Same double-checked locking as getSearchHistoryDao, guarded by the same monitor.
        if (this._pointEventDao != null) {
            return this._pointEventDao;
        }
        synchronized (this) {
            if (this._pointEventDao == null) {
                this._pointEventDao = new PointEventDao_Impl(this);
            }
            pointEventDao = this._pointEventDao;
        }
        return pointEventDao;
    }
}
