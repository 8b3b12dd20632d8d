package com.quarenia.common.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.quarenia.common.room.entity.SearchHistoryInfo;

import java.util.List;

/**
 * The search history: one row per keyword, newest first.
 */
@Dao
public interface SearchHistoryDao extends BaseDao<SearchHistoryInfo> {

    /**
     * Searching a keyword again moves it to the top with the new time.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SearchHistoryInfo info);

    @Query("SELECT * FROM SearchHistory ORDER BY time DESC")
    List<SearchHistoryInfo> getAll();

    @Query("DELETE FROM SearchHistory")
    void deleteAll();
}
