/*
 * Implements PointEventDao over the PointEvent table. The constructor builds statement adapters
 * that each pair an SQL statement with a bind method copying a PointEventInfo's params, isFreezing
 * and id into positional parameters. Each write method wraps one adapter call in a transaction, so
 * a batch is committed or rolled back as a whole. Each read method takes a pooled RoomSQLiteQuery,
 * runs it through DBUtil.query, maps rows back to PointEventInfo objects, and in a finally block
 * closes the cursor and releases the statement. The reads and transactional writes block the
 * calling thread and first assert they are not inside a suspending transaction.
 */
package com.quarenia.common.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarenia.common.room.entity.PointEventInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PointEventDao_Impl implements PointEventDao {
    /**
     * The database is shared with every adapter and supplies the transaction calls that wrap each
     * write.
     */
    private final RoomDatabase db;
    private final EntityDeletionOrUpdateAdapter<PointEventInfo> deleteAdapter;
    private final EntityInsertionAdapter<PointEventInfo> insertIgnoreAdapter;
    private final EntityInsertionAdapter<PointEventInfo> insertReplaceAdapter;
    private final EntityDeletionOrUpdateAdapter<PointEventInfo> updateAbortAdapter;
    private final EntityDeletionOrUpdateAdapter<PointEventInfo> updateReplaceAdapter;

    public PointEventDao_Impl(RoomDatabase __db) {
        this.db = __db;
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next autoincrement id. A
        // bean with id 0 gets a fresh id, while a bean with id 7 is inserted at 7, or silently
        // skipped under OR IGNORE if row 7 already exists.
        this.insertIgnoreAdapter = new EntityInsertionAdapter<PointEventInfo>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                return "INSERT OR IGNORE INTO `PointEvent` (`params`,`isFreezing`,`id`) VALUES (?,?,nullif(?, 0))";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement stmt, PointEventInfo value) {
                // params is nullable, so a null value is bound as SQL NULL rather than passed to
                // bindString.
                if (value.getParams() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getParams());
                }
                // The boolean is stored as 1 or 0 to suit the INTEGER NOT NULL column and the
                // isFreezing = 0 filters used by the queries below.
                stmt.bindLong(2, value.isFreezing() ? 1L : 0L);
                stmt.bindLong(3, value.getId());
            }
        };
        // Binds the same three fields as the ignore adapter, but under OR REPLACE an existing row
        // with the same id is deleted and replaced by the new one.
        this.insertReplaceAdapter = new EntityInsertionAdapter<PointEventInfo>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                return "INSERT OR REPLACE INTO `PointEvent` (`params`,`isFreezing`,`id`) VALUES (?,?,nullif(?, 0))";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement stmt, PointEventInfo value) {
                if (value.getParams() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getParams());
                }
                stmt.bindLong(2, value.isFreezing() ? 1L : 0L);
                stmt.bindLong(3, value.getId());
            }
        };
        // Rows are matched by id alone, and the bean's other fields are ignored; if no row has
        // that id, nothing is deleted.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<PointEventInfo>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return "DELETE FROM `PointEvent` WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, PointEventInfo value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // id is bound twice, once for SET and once for WHERE, so the updated row keeps its id. OR
        // REPLACE settles any constraint conflict by replacing the conflicting row.
        this.updateReplaceAdapter = new EntityDeletionOrUpdateAdapter<PointEventInfo>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return "UPDATE OR REPLACE `PointEvent` SET `params` = ?,`isFreezing` = ?,`id` = ? WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, PointEventInfo value) {
                if (value.getParams() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getParams());
                }
                stmt.bindLong(2, value.isFreezing() ? 1L : 0L);
                stmt.bindLong(3, value.getId());
                stmt.bindLong(4, value.getId());
            }
        };
        // Same bindings as the replace adapter, but under OR ABORT a constraint conflict stops the
        // statement and raises an exception instead of replacing a row.
        this.updateAbortAdapter = new EntityDeletionOrUpdateAdapter<PointEventInfo>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return "UPDATE OR ABORT `PointEvent` SET `params` = ?,`isFreezing` = ?,`id` = ? WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, PointEventInfo value) {
                if (value.getParams() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getParams());
                }
                stmt.bindLong(2, value.isFreezing() ? 1L : 0L);
                stmt.bindLong(3, value.getId());
                stmt.bindLong(4, value.getId());
            }
        };
    }

    @Override // com.quarenia.common.room.dao.PointEventDao
    public long insert2(final PointEventInfo bean) {
        this.db.assertNotSuspendingTransaction();
        // setTransactionSuccessful is reached only if the adapter call does not throw;
        // endTransaction in finally then commits, or rolls back if an exception escaped.
        this.db.beginTransaction();
        try {
            // Returns the rowid that insertAndReturnId reports for the bean, going through the OR
            // IGNORE statement.
            long _result = this.insertIgnoreAdapter.insertAndReturnId(bean);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.quarenia.common.room.dao.PointEventDao
    public void inserts(final PointEventInfo... beans) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Every bean goes through the OR REPLACE statement in one transaction, so a failure on
            // any one rolls back the whole batch; an empty array commits with no change.
            this.insertReplaceAdapter.insert(beans);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.quarenia.common.room.dao.PointEventDao
    public void insertList(final List<PointEventInfo> beans) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Same as inserts, but takes the beans as a List.
            this.insertReplaceAdapter.insert(beans);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.quarenia.common.room.dao.PointEventDao
    public void delete(final PointEventInfo bean) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.deleteAdapter.handle(bean);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.quarenia.common.room.dao.PointEventDao
    public void deletes(final PointEventInfo... beans) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Deletes each bean by id inside one transaction, so the batch is all or nothing.
            this.deleteAdapter.handleMultiple(beans);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.quarenia.common.room.dao.PointEventDao
    public void deleteList(final List<PointEventInfo> beans) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.deleteAdapter.handleMultiple(beans);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.quarenia.common.room.dao.PointEventDao
    public void updateFreezes(final List<PointEventInfo> beans) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Unlike update, updates and updateList, this uses the OR REPLACE adapter, so a
            // conflict replaces a row rather than aborting the batch.
            this.updateReplaceAdapter.handleMultiple(beans);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.quarenia.common.room.dao.PointEventDao
    public void update(final PointEventInfo bean) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // An abort from a constraint conflict propagates as an exception, and the transaction
            // is rolled back in finally.
            this.updateAbortAdapter.handle(bean);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.quarenia.common.room.dao.PointEventDao
    public void updates(final PointEventInfo... beans) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.updateAbortAdapter.handleMultiple(beans);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.quarenia.common.room.dao.PointEventDao
    public void updateList(final List<PointEventInfo> beans) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.updateAbortAdapter.handleMultiple(beans);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.quarenia.common.room.dao.PointEventDao
    public int getCount() {
        // id is a NOT NULL primary key, so COUNT(id) counts every row. COUNT always returns one
        // row, which leaves the 0 fallback only for an empty cursor.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM PointEvent", 0);
        this.db.assertNotSuspendingTransaction();
        // false and null mean the cursor is not copied and no cancellation signal is used.
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                int _result = _cursor.getInt(0);
                return _result;
            }
            return 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.quarenia.common.room.dao.PointEventDao
    public int getEnableDataCount() {
        // Counts only rows stored with isFreezing = 0.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM PointEvent WHERE isFreezing = 0", 0);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                int _result = _cursor.getInt(0);
                return _result;
            }
            return 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.quarenia.common.room.dao.PointEventDao
    public List<PointEventInfo> getData(final int size) {
        PointEventInfo _item;
        // LIMIT has no ORDER BY, so which rows come back is up to SQLite. A size of 0 yields an
        // empty list, and SQLite treats a negative limit as no limit.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PointEvent LIMIT ?", 1);
        _statement.bindLong(1, size);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Column indexes are found once by name before the loop; a missing column throws
            // instead of reading the wrong field.
            int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
            int _cursorIndexOfIsFreezing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFreezing");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // The list is sized from the cursor's row count, so it never has to grow while rows
            // are added.
            List<PointEventInfo> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpParams = _cursor.isNull(_cursorIndexOfParams) ? null : _cursor.getString(_cursorIndexOfParams);
                boolean _tmpIsFreezing = _cursor.getInt(_cursorIndexOfIsFreezing) != 0;
                // The constructor takes only params and isFreezing, so id is set afterwards from
                // the cursor, read as an int.
                _item = new PointEventInfo(_tmpParams, _tmpIsFreezing);
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.quarenia.common.room.dao.PointEventDao
    public List<PointEventInfo> getData(final int size, final boolean isFreezing) {
        PointEventInfo _item;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PointEvent WHERE isFreezing = ? LIMIT ?", 2);
        // The flag is bound as 1 or 0 to match how isFreezing is stored, e.g. false selects rows
        // where isFreezing = 0.
        _statement.bindLong(1, isFreezing ? 1L : 0L);
        _statement.bindLong(2, size);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
            int _cursorIndexOfIsFreezing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFreezing");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            List<PointEventInfo> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpParams = _cursor.isNull(_cursorIndexOfParams) ? null : _cursor.getString(_cursorIndexOfParams);
                boolean _tmpIsFreezing = _cursor.getInt(_cursorIndexOfIsFreezing) != 0;
                _item = new PointEventInfo(_tmpParams, _tmpIsFreezing);
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.quarenia.common.room.dao.PointEventDao
    public List<PointEventInfo> getEnableData(final int size) {
        PointEventInfo _item;
        // Gives the same rows as getData(size, false), with the filter written into the SQL.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PointEvent WHERE isFreezing = 0 LIMIT ?", 1);
        _statement.bindLong(1, size);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
            int _cursorIndexOfIsFreezing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFreezing");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            List<PointEventInfo> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpParams = _cursor.isNull(_cursorIndexOfParams) ? null : _cursor.getString(_cursorIndexOfParams);
                boolean _tmpIsFreezing = _cursor.getInt(_cursorIndexOfIsFreezing) != 0;
                _item = new PointEventInfo(_tmpParams, _tmpIsFreezing);
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Delegates to the interface's default implementation (Kotlin DefaultImpls)
    @Override // com.quarenia.common.room.dao.PointEventDao
    public void insert(final PointEventInfo bean) {
        PointEventDao.DefaultImpls.insert(this, bean);
    }

    /**
     * An empty list, so this DAO needs no type converters; RoomManager_Impl places it in its
     * converter map.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
