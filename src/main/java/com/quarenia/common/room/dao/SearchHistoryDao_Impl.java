/*
 * Implements SearchHistoryDao over one RoomDatabase. The constructor builds the insert, delete,
 * update and delete-all statements once, and every call reuses them. Each write follows the same
 * order: assert that no suspending transaction is running, begin a transaction, run the statement,
 * mark the transaction successful and end it in finally, so a throwing statement rolls the whole
 * call back. getAll reads the cursor row by row into new SearchHistoryInfo objects, newest time
 * first.
 */
package com.quarenia.common.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarenia.common.room.entity.SearchHistoryInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Written by hand in the form Room 2.3.0 generates for SearchHistoryDao. Each public write runs in
 * its own transaction.
 */
public final class SearchHistoryDao_Impl implements SearchHistoryDao {
    /**
     * All four statements are compiled against this database, and every transaction below runs on
     * it.
     */
    private final RoomDatabase db;
    private final EntityInsertionAdapter<SearchHistoryInfo> insertReplaceAdapter;
    private final EntityDeletionOrUpdateAdapter<SearchHistoryInfo> deleteAdapter;
    private final EntityDeletionOrUpdateAdapter<SearchHistoryInfo> updateAbortAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public SearchHistoryDao_Impl(RoomDatabase __db) {
        this.db = __db;
        // A keyword already stored is replaced, so searching it again only renews its time.
        this.insertReplaceAdapter = new EntityInsertionAdapter<SearchHistoryInfo>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                return "INSERT OR REPLACE INTO `SearchHistory` (`time`,`keyword`) VALUES (?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement stmt, SearchHistoryInfo value) {
                // Binding indexes start at 1 and follow the column order of the query: time first,
                // then keyword.
                stmt.bindLong(1, value.getTime());
                // A null keyword is bound as SQL NULL rather than passed to bindString.
                if (value.getKeyword() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getKeyword());
                }
            }
        };
        // Rows are matched by keyword, the primary key, alone; the bean's time is not bound, so
        // any time removes the stored row with that keyword.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SearchHistoryInfo>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return "DELETE FROM `SearchHistory` WHERE `keyword` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, SearchHistoryInfo value) {
                if (value.getKeyword() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKeyword());
                }
            }
        };
        // With OR ABORT, a constraint failure throws out of handle, which skips
        // setTransactionSuccessful and rolls the call back.
        this.updateAbortAdapter = new EntityDeletionOrUpdateAdapter<SearchHistoryInfo>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return "UPDATE OR ABORT `SearchHistory` SET `time` = ?,`keyword` = ? WHERE `keyword` = ?";
            }

            // The keyword is bound both as the new value (2) and as the WHERE key (3), so an
            // update can only change time; a keyword that is not stored matches zero rows and
            // changes nothing.
            public void bind(SupportSQLiteStatement stmt, SearchHistoryInfo value) {
                stmt.bindLong(1, value.getTime());
                if (value.getKeyword() == null) {
                    stmt.bindNull(2);
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(2, value.getKeyword());
                    stmt.bindString(3, value.getKeyword());
                }
            }
        };
        // One compiled statement is shared across calls; acquire hands it out and release returns
        // it.
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM SearchHistory";
            }
        };
    }

    @Override // com.quarenia.common.room.dao.SearchHistoryDao
    public void insert(final SearchHistoryInfo info) {
        // Guards these blocking writes against being run inside a suspending transaction.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertReplaceAdapter.insert(info);
            // Only a statement that returned normally reaches this line; otherwise endTransaction
            // rolls the insert back.
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.quarenia.common.room.dao.SearchHistoryDao
    public void inserts(final SearchHistoryInfo... beans) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // All the varargs rows are written in one transaction, so either every row is stored
            // or, if one throws, none is.
            this.insertReplaceAdapter.insert(beans);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.quarenia.common.room.dao.SearchHistoryDao
    public void insertList(final List<SearchHistoryInfo> beans) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The list is written the same way as the varargs form: one transaction for all its
            // rows.
            this.insertReplaceAdapter.insert(beans);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.quarenia.common.room.dao.SearchHistoryDao
    public void delete(final SearchHistoryInfo bean) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handle returns the number of rows deleted, and that count is dropped here.
            this.deleteAdapter.handle(bean);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.quarenia.common.room.dao.SearchHistoryDao
    public void deletes(final SearchHistoryInfo... beans) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Each bean runs the DELETE by keyword inside the same transaction, so a failure
            // part-way undoes the rows already deleted.
            this.deleteAdapter.handleMultiple(beans);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.quarenia.common.room.dao.SearchHistoryDao
    public void deleteList(final List<SearchHistoryInfo> beans) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.deleteAdapter.handleMultiple(beans);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.quarenia.common.room.dao.SearchHistoryDao
    public void update(final SearchHistoryInfo bean) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The number of rows changed is dropped, so an update that matches nothing looks the
            // same to the caller as one that succeeds.
            this.updateAbortAdapter.handle(bean);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.quarenia.common.room.dao.SearchHistoryDao
    public void updates(final SearchHistoryInfo... beans) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // A batch update stands or falls together: an abort on any bean rolls back the updates
            // made before it.
            this.updateAbortAdapter.handleMultiple(beans);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.quarenia.common.room.dao.SearchHistoryDao
    public void updateList(final List<SearchHistoryInfo> beans) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.updateAbortAdapter.handleMultiple(beans);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.quarenia.common.room.dao.SearchHistoryDao
    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released in finally after it
        // ends, so it goes back to be shared even when the DELETE throws.
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override // com.quarenia.common.room.dao.SearchHistoryDao
    public List<SearchHistoryInfo> getAll() {
        // The query has no bind arguments, so it is acquired with a count of 0.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SearchHistory ORDER BY time DESC", 0);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // The column indexes are looked up once, before the loop; a missing column throws
            // instead of reading the wrong data.
            int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
            // The cursor's row count sets the list's initial capacity, so the list does not grow
            // while it is filled.
            List<SearchHistoryInfo> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                // A NULL keyword becomes null rather than being read with getString.
                String _tmpKeyword = _cursor.isNull(_cursorIndexOfKeyword) ? null : _cursor.getString(_cursorIndexOfKeyword);
                _result.add(new SearchHistoryInfo(_tmpTime, _tmpKeyword));
            }
            // An empty table gives an empty list, not null.
            return _result;
        } finally {
            // The cursor is closed and the query released even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * SearchHistory columns map to plain types, so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
