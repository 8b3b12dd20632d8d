/*
 * Fills a music list either from audio files on the device or from a paged server request,
 * depending on the category id set before the view is built. initData calls getChooseMusicData.
 * For the "default" category it starts a LocalMusicScanner, whose onMusicScanFinish callback turns
 * the returned cursor into ChooseMusicBean entries. For any other category it requests page
 * mPageIndex of 20 items and merges them through setMusicData. Both paths add to the single
 * mChooseMusicList that the adapter displays. The shared MediaPlayerModel is stopped on pause and
 * released on destroy.
 */
package com.branotia.shots.video.module.mine.fragment;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.branotia.shots.video.R;
import com.branotia.shots.video.model.MediaPlayerModel;
import com.branotia.shots.video.module.mine.adapter.MineItemChooseMusicAdapter;
import com.branotia.shots.video.module.widget.BetterGesturesRecyclerView;
import com.branotia.shots.video.module.widget.MusicCutView;
import com.branotia.shots.video.network.api.UserCenterApiService;
import com.branotia.shots.video.util.LocalMusicScanner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.video.clip.whole.record.beans.ChooseMusicBean;
import com.quarenia.common.base.BaseFragment;
import com.quarenia.common.network.NetWorkManager;
import com.quarenia.common.network.PublicParamsHelper;
import com.quarenia.common.network.base.BaseResponsesAsList;
import com.quarenia.common.network.rxjava.BaseObserver;
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer;
import com.quarenia.common.utils.NetworkUtils;
import com.quarenia.common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineChooseMusicFragment extends BaseFragment implements LocalMusicScanner.MusicScanCallbacks {
    public static final String TAG = "MineChooseMusicFragment";

    private BetterGesturesRecyclerView mChooseMusicRecycleView;
    private MineItemChooseMusicAdapter chooseMusicAdapter;
    private List<ChooseMusicBean> mChooseMusicList = new ArrayList<>();
    /**
     * Page number sent as pageIndex, starting at 1; the refresh listener resets it to 1.
     */
    private int mPageIndex = 1;
    public static final String TYPE_DEFAULT = "default";
    private SmartRefreshLayout refreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private Context mContext;
    private View emptyView;
    /**
     * Must be set through setCategroyId before initView runs, because the adapter receives it at
     * construction. Null or any value other than TYPE_DEFAULT selects the server path.
     */
    private String categroyId;
    private LocalMusicScanner mMusicScanner;

    public void setCategroyId(String id) {
        this.categroyId = id;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_mine_music;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the layout manager, the adapter and the network check, all of which run after
        // attach.
        mContext = context;
    }

    @Override
    public void initData() {
        getChooseMusicData(true);
    }

    @Override
    protected void initView(View view) {
        emptyView = view.findViewById(R.id.choose_music_empty);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_view);
        mChooseMusicRecycleView = view.findViewById(R.id.video_list);
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chooseMusicAdapter = new MineItemChooseMusicAdapter(mChooseMusicList, mContext, categroyId);

        // While the user drags inside a row's MusicCutView, list sliding is turned off so the drag
        // is not taken as a scroll; releasing turns sliding back on.
        chooseMusicAdapter.setOnDragListener(new MusicCutView.OnDragListener() {
            @Override
            public void onChangeDown() {
                mChooseMusicRecycleView.setSlide(false);
            }

            @Override
            public void onPositionChange(int index) {
                mChooseMusicRecycleView.setSlide(false);
            }

            @Override
            public void onChangeUp(float finalX) {
                mChooseMusicRecycleView.setSlide(true);
            }
        });

        mChooseMusicRecycleView.setLayoutManager(linearLayoutManager);
        mChooseMusicRecycleView.setAdapter(chooseMusicAdapter);
        // Both pull gestures are disabled, so the refresh listener below fires only if refreshing
        // is re-enabled or started from code.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPageIndex = 1;
                getChooseMusicData(true);
            }
        });
    }

    private void getChooseMusicData(boolean isPullDown) {
        // The default category skips this check, since the on-device scan needs no network.
        if (!TYPE_DEFAULT.equals(categroyId) && !NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showSmallToast(getString(R.string.net_work_error));
            showEmpty();
            return;
        }

        // The empty check keeps a null id from reaching equals; for "default" the network request
        // is skipped entirely.
        if (!TextUtils.isEmpty(categroyId) && categroyId.equals(TYPE_DEFAULT)) {
            getChooseMusicLocalData();
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", mPageIndex);
        map.put("pageSize", 20);
        map.put("categoryNumber", categroyId);

        NetWorkManager.INSTANCE.create(UserCenterApiService.class)
                .getMusicList(map)
                .compose(new WeakObservableTransformer<>())
                .subscribeWith(new BaseObserver<BaseResponsesAsList<ChooseMusicBean>>(getContext(), isPullDown) {
                    @Override
                    protected void doOnNext(BaseResponsesAsList<ChooseMusicBean> chooseMusicBeanBaseResponsesAsList) {
                        // Only a succeeded response stops the indicators and stores data; any
                        // other response leaves the list and the indicators as they are.
                        if (chooseMusicBeanBaseResponsesAsList.isSucceed()) {
                            stopLoadMore();
                            stopRefresh();
                            setMusicData(chooseMusicBeanBaseResponsesAsList.getData(), isPullDown);
                        }
                    }

                    @Override
                    protected void doOnError(Throwable t, boolean isNull) {
                        stopLoadMore();
                        stopRefresh();
                        // On error the empty view appears only if nothing has loaded yet, so a
                        // failed refresh keeps showing the earlier rows.
                        showEmpty();
                    }
                })
                .disposable(PublicParamsHelper.getWeakDisposable());
    }

    /**
     * 获取本地数据
     */
    private void getChooseMusicLocalData() {
        // The scanner reports through the MusicScanCallbacks this fragment implements, so results
        // arrive in onMusicScanFinish.
        mMusicScanner = new LocalMusicScanner(getActivity(), this);
        mMusicScanner.scanLocalMusic();
    }

    private void setMusicData(List<ChooseMusicBean> musicData, boolean isPullDown) {
        if (musicData != null && musicData.size() > 0) {
            // A pull-down load replaces the list; otherwise the page is appended after the
            // existing rows.
            if (isPullDown) {
                mChooseMusicList.clear();
            }
            mChooseMusicList.addAll(musicData);
            if (mChooseMusicRecycleView != null) {
                chooseMusicAdapter.setDatas(mChooseMusicList);
            }
        } else {
            // An empty page keeps any earlier rows; showEmpty decides visibility from the whole
            // list, not from this page.
            showEmpty();
        }
    }

    private void stopRefresh() {
        // Each stop method acts only when the layout is in its matching state, so both can be
        // called after every response whichever one started.
        if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
    }

    private void stopLoadMore() {
        if (refreshLayout != null && refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }
    }


    private void showEmpty() {
        if (mChooseMusicList == null || mChooseMusicList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaPlayerModel.getInstance().releaseMediaPlayer();
        // The scanner exists only after a local load, hence the null check.
        if (mMusicScanner != null) {
            mMusicScanner.destroy();
        }
        // Clearing these views lets late network or scan callbacks see null and skip the adapter
        // update.
        refreshLayout = null;
        mChooseMusicRecycleView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the fragment pauses; the player is fully released only in
        // onDestroy.
        MediaPlayerModel.getInstance().stopMediaPlayer();
    }

    @Override
    public void onMusicScanFinish(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        // Scan results are appended to whatever the list already holds, without clearing it first.
        while (cursor.moveToNext()) {
            ChooseMusicBean bean = new ChooseMusicBean();
            bean.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
            bean.setSinger(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
            bean.setAudioAddress(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
            // The DATA column, which holds the file path, fills both the remote and the local
            // address fields.
            bean.setAudioLocalAddress(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
            bean.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
            // Keeps only entries whose path is non-empty, ends in exactly ".mp3" (so ".MP3" is
            // dropped) and still names an existing file; for example, an indexed "/sdcard/a.mp3"
            // that was deleted is skipped.
            if (!TextUtils.isEmpty(bean.getAudioLocalAddress()) && bean.getAudioLocalAddress().endsWith(".mp3") && new File(bean.getAudioLocalAddress()).exists()) {
                mChooseMusicList.add(bean);
            }
        }


        // Unlike the network path, this path does not call showEmpty.
        if (mChooseMusicRecycleView != null) {
            chooseMusicAdapter.setDatas(mChooseMusicList);
        }
    }

    @Override
    public void onMusicScanReset() {

    }
}
