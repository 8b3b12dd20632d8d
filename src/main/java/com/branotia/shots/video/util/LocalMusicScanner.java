/*
 * Wraps an activity's LoaderManager. scanLocalMusic starts a CursorLoader over the MediaStore
 * audio rows flagged as music, newest first, and the loader callbacks pass the resulting cursor,
 * or its reset, to the caller's MusicScanCallbacks. After destroy removes the loader and drops
 * both references, scans and callbacks do nothing.
 */
package com.branotia.shots.video.util;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

/**
 * Finds the music on the device (MediaStore) and hands the cursor to its caller.
 */
public class LocalMusicScanner implements LoaderManager.LoaderCallbacks<Cursor> {

    public interface MusicScanCallbacks {
        void onMusicScanFinish(Cursor cursor);

        void onMusicScanReset();
    }

    /**
     * The loader id is fixed, so initLoader reuses an existing loader and delivers its current
     * cursor instead of querying again.
     */
    private static final int LOADER_ID = 7301;
    private FragmentActivity mActivity;
    private MusicScanCallbacks mCallbacks;

    public LocalMusicScanner(FragmentActivity activity, MusicScanCallbacks callbacks) {
        mActivity = activity;
        mCallbacks = callbacks;
    }

    public void scanLocalMusic() {
        if (mActivity != null) {
            LoaderManager.getInstance(mActivity).initLoader(LOADER_ID, null, this);
        }
    }

    public void destroy() {
        if (mActivity != null) {
            LoaderManager.getInstance(mActivity).destroyLoader(LOADER_ID);
        }
        mActivity = null;
        mCallbacks = null;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // A null projection returns every column. The selection keeps only rows whose IS_MUSIC
        // value is nonzero.
        return new CursorLoader(mActivity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if (mCallbacks != null) {
            mCallbacks.onMusicScanFinish(data);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        if (mCallbacks != null) {
            mCallbacks.onMusicScanReset();
        }
    }
}
