/*
 * Holds, as a singleton enum, the follow feed that the player screens share. The state is a list
 * of DataMultiType rows, the index being played, the previous video with its index, and the next
 * page to ask for. getGrandData fetches a page, but only when the user is signed in and online. It
 * replaces the list on pull-down refresh and appends otherwise, and it notifies the listener on
 * every response or error. The other methods read or patch the same list by position or by video
 * id. clearVideoList resets all of this state together.
 */
package com.branotia.shots.video.module.home.model;

import android.text.TextUtils;

import com.branotia.shots.video.VideoShotsApp;
import com.branotia.shots.video.module.smallvideo.model.BeanSVListData;
import com.branotia.shots.video.module.smallvideo.model.DataMultiType;
import com.branotia.shots.video.network.api.UserVideoApiService;
import com.quarenia.common.model.UserModel;
import com.quarenia.common.model.UserVideoInfo;
import com.quarenia.common.network.NetWorkManager;
import com.quarenia.common.network.PublicParamsHelper;
import com.quarenia.common.network.rxjava.BaseObserver;
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The Follow feed's shared list: videos of the authors the user follows, paged from the server
 * (POST api/sysUser/v2/followMediaList), and the position being played.
 */
public enum HomeFollowModel {
    INSTANCE;
    private static final String TAG = HomeFollowModel.class.getSimpleName();
    private static final int PAGE_SIZE = 10;
    /**
     * Every row that getGrandData adds has type 0 and holds a UserVideoInfo. The readers still
     * check the type of the data before casting.
     */
    private final ArrayList<DataMultiType> videoAdDetailsList = new ArrayList<>();
    private UserVideoInfo preUserVideoInfo;
    private int prePosition = 0;
    /**
     * The setter does not check the range; the getters that read this index do.
     */
    private int currentPlayPosition;
    private int pageIndex = 1;

    public interface OnFirstLoadListData {
        void firstLoadList();

        void notLogin();

        boolean isNetWork(boolean isNetWork);
    }

    public ArrayList<DataMultiType> getDetailsVideoAdList() {
        return videoAdDetailsList;
    }

    public int detailsListSize() {
        return videoAdDetailsList.size();
    }

    public int getDetailsCurrentPlayPosition() {
        return currentPlayPosition;
    }

    public void setDetailsCurrentPlayPosition(int position) {
        currentPlayPosition = position;
    }

    public int getDetailsCurrentItemType() {
        // Returns -1 when the index is at or past the end of the list, for example index 0 on an
        // empty list after clearVideoList.
        if (currentPlayPosition < videoAdDetailsList.size()) {
            return videoAdDetailsList.get(currentPlayPosition).getType();
        }
        return -1;
    }

    public UserVideoInfo getCurrentVideoInfo() {
        return getCurrentVideoInfo(currentPlayPosition);
    }

    public UserVideoInfo getCurrentVideoInfo(int position) {
        // Gives null for an index out of range and for a row whose data is not a UserVideoInfo.
        if (position >= 0 && position < videoAdDetailsList.size()
                && videoAdDetailsList.get(position).getData() instanceof UserVideoInfo) {
            return (UserVideoInfo) videoAdDetailsList.get(position).getData();
        }
        return null;
    }

    public UserVideoInfo getPreUserVideoInfo() {
        return preUserVideoInfo;
    }

    public void setPreUserVideoInfo(UserVideoInfo preUserVideoInfo, int prePosition) {
        this.preUserVideoInfo = preUserVideoInfo;
        this.prePosition = prePosition;
    }

    public int getPrePosition() {
        return prePosition;
    }

    public int findDetailsVideoPosition(String videoId) {
        for (int i = 0; i < videoAdDetailsList.size(); i++) {
            Object data = videoAdDetailsList.get(i).getData();
            if (data instanceof UserVideoInfo && TextUtils.equals(videoId, ((UserVideoInfo) data).getId())) {
                return i;
            }
        }
        // An id that is not in the list yields the current play position, not -1.
        return currentPlayPosition;
    }

    /**
     * Marks every video of the given id liked or not.
     */
    public void formatLike(String videoId, boolean isLike) {
        // Every row with a matching id is updated, including duplicates of the same video.
        for (DataMultiType dataMultiType : videoAdDetailsList) {
            if (dataMultiType.getData() instanceof UserVideoInfo) {
                UserVideoInfo info = (UserVideoInfo) dataMultiType.getData();
                if (TextUtils.equals(info.getId(), videoId)) {
                    info.setLikeStatus(isLike ? 1 : 0);
                }
            }
        }
    }

    public void likeOrUnLike(String videoId, int type) {
        // The request goes through HomeRecommendModel. This list is changed only by formatLike.
        HomeRecommendModel.INSTANCE.likeOrUnLike(videoId, type);
    }

    public void clearVideoList() {
        videoAdDetailsList.clear();
        currentPlayPosition = 0;
        preUserVideoInfo = null;
        prePosition = 0;
        // Resetting the page to 1 means the next non-refresh load starts from the first page.
        pageIndex = 1;
    }

    /**
     * Loads the first page (isPullDownRefresh, replacing the list) or the next one.
     */
    public void getGrandData(boolean isPullDownRefresh, OnFirstLoadListData listener) {
        // Without a signed-in user the listener gets notLogin and no request is made. Without a
        // network it gets isNetWork(false).
        if (!UserModel.getInstance().isLogin()) {
            listener.notLogin();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(VideoShotsApp.getAppContext())) {
            listener.isNetWork(false);
            return;
        }
        // A refresh always asks for page 1. Otherwise pageIndex is the next page still to fetch.
        int page = isPullDownRefresh ? 1 : pageIndex;
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", page);
        params.put("pageSize", PAGE_SIZE);
        NetWorkManager.INSTANCE.create(UserVideoApiService.class)
                .followMediaList(params)
                .compose(new WeakObservableTransformer<>())
                .subscribeWith(new BaseObserver<BeanSVListData>() {
                    @Override
                    protected void doOnNext(BeanSVListData data) {
                        // Any response counts as network reachable, even one the server marks as
                        // failed.
                        listener.isNetWork(true);
                        List<UserVideoInfo> videos = data.getData();
                        // The old rows are cleared only once a response arrives, so they stay in
                        // place while the refresh is in flight and after a refresh that errors.
                        if (isPullDownRefresh) {
                            videoAdDetailsList.clear();
                            currentPlayPosition = 0;
                        }
                        // A response that failed or has null data adds nothing. After a refresh
                        // that leaves the list empty.
                        if (data.isSucceed() && videos != null) {
                            for (UserVideoInfo info : videos) {
                                DataMultiType type = new DataMultiType();
                                type.setType(0);
                                type.setData(info);
                                videoAdDetailsList.add(type);
                            }
                            if (!videos.isEmpty()) {
                                // A refresh of page 1 with 10 videos sets pageIndex to 2. An empty
                                // page leaves pageIndex as it was, so the next load asks for the
                                // same page.
                                pageIndex = page + 1;
                            }
                        }
                        listener.firstLoadList();
                    }

                    @Override
                    protected void doOnError(Throwable t, boolean isNetWorkError) {
                        LogUtils.e(TAG, "followMediaList failed: " + t.getMessage());
                        // A network error reports false and any other error reports true.
                        // firstLoadList is called on this path too, so the listener hears back on
                        // every request.
                        listener.isNetWork(!isNetWorkError);
                        listener.firstLoadList();
                    }
                })
                .disposable(PublicParamsHelper.getWeakDisposable());
    }
}
