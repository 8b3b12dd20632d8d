/*
 * Keeps one shared home recommendation feed in which each entry wraps either a user video (type 0)
 * or a live room (type 1), together with the current and previous play positions that index into
 * it. refreshVideoLists fetches a video page and a live page together and places the live rooms at
 * the positions the server gives. It passes the result to handleDetailsListData, which replaces or
 * appends the feed and then calls the listener saved by getGrandData. Position-based getters read
 * ids, urls, covers and item types, and return null, 0 or -1 when the position or the list is
 * missing. Follow and like changes are written into every cached video with a matching author id,
 * and likeOrUnLike reports its outcome through EventBus.
 */
package com.branotia.shots.video.module.home.model;

import android.content.Context;
import android.text.TextUtils;

import com.branotia.live.api.LiveApiService;
import com.branotia.shots.video.VideoShotsApp;
import com.branotia.shots.video.module.smallvideo.model.BeanSVListData;
import com.branotia.shots.video.module.smallvideo.model.DataMultiType;
import com.branotia.shots.video.network.api.UserVideoApiService;
import com.quarenia.common.model.EventUnlike;
import com.quarenia.common.model.LiveBean;
import com.quarenia.common.model.UserVideoInfo;
import com.quarenia.common.network.NetWorkManager;
import com.quarenia.common.network.PublicParamsHelper;
import com.quarenia.common.network.api.CommentApiService;
import com.quarenia.common.network.base.BaseResponsesAsList;
import com.quarenia.common.network.rxjava.BaseObserver;
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer;
import com.quarenia.common.utils.FaceBookEventUtil;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.NetworkUtils;
import com.quarenia.common.utils.StringUtils;
import com.quarenia.common.widget.LoadingView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A single-constant enum, so every caller reads and changes the same feed, positions and listener
 * through INSTANCE.
 */
public enum HomeRecommendModel {
    INSTANCE;
    private static final String TAG = HomeRecommendModel.class.getSimpleName();
    /**
     * Written together with prePosition by setPreUserVideoInfo; prePosition is also what
     * getPreDetailsItemType reads.
     */
    private UserVideoInfo preUserVideoInfo;
    private int prePosition = 0;
    /**
     * Holds the feed entries. Only release sets this to null, which is why most readers check for
     * null before use.
     */
    private ArrayList<DataMultiType> videoAdDetailsList = new ArrayList<>();
    /**
     * Never range-checked when set; each reader checks it against the list size itself.
     */
    private int currentPlayPosition;
    /**
     * Sent only with the live-room request. A pull-down refresh resets it to 1 and any other call
     * increments it, so a first call without refresh goes from 0 to 1.
     */
    private int pageNo = 0;
    /**
     * Passed unchanged into the video request parameters and not modified in this enum.
     */
    private int flag = 1;
    /**
     * Collects every live room received, and nothing in this enum clears it, so getLiveIds grows
     * across refreshes.
     */
    private ArrayList<LiveBean> liveList = new ArrayList<>();

    public ArrayList<DataMultiType> getDetailsVideoAdList() {
        return this.videoAdDetailsList;
    }

    public int getCurrentPlayPosition() {
        return this.currentPlayPosition;
    }

    public void setCurrentPlayPosition(int currentPlayPosition) {
        this.currentPlayPosition = currentPlayPosition;
    }

    /**
     * Inserts at currentPlayPosition and shifts the old entry there, and all later ones, one place
     * down, so the unchanged play position now points at the new video.
     */
    public void insertVideoInfo(UserVideoInfo userVideoInfo) {
        this.videoAdDetailsList.add(currentPlayPosition, formatDataMultiType(userVideoInfo));
    }

    /**
     * Each id is followed by a comma, so rooms with ids 7 and 9 give "7,9,". An empty liveList
     * gives an empty string, which refreshVideoLists turns into null.
     */
    public String getLiveIds() {
        StringBuilder builderIds = new StringBuilder();
        for (LiveBean liveBean : liveList) {
            builderIds.append(liveBean.getLiveId()).append(",");
        }
        return builderIds.toString();
    }

    /**
     * The first new video lands at currentPlayPosition and the rest follow in the given order, all
     * wrapped as type 0.
     */
    public void insertVideoInfo(List<UserVideoInfo> userVideoInfo) {
        this.videoAdDetailsList.addAll(currentPlayPosition, formatDataMultiType(userVideoInfo));
    }

    public void insertVideoInfo(int position, UserVideoInfo userVideoInfo) {
        // Any position past the last index falls back to the head. With 3 entries, position 3
        // becomes 0, so the video goes first instead of last.
        if (position > this.videoAdDetailsList.size() - 1) {
            position = 0;
        }
        // The play position moves to the slot the video is inserted into.
        this.setCurrentPlayPosition(position);
        this.videoAdDetailsList.add(position, formatDataMultiType(userVideoInfo));
    }

    /**
     * Returns -1 only after release. An out-of-range position returns 0, the same code used for
     * video entries.
     */
    public int getDetailsCurrentItemType() {
        if (this.videoAdDetailsList == null) {
            return -1;
        }
        if (getCurrentPlayPosition() >= 0 && getCurrentPlayPosition() < this.videoAdDetailsList.size()) {
            return this.videoAdDetailsList.get(getCurrentPlayPosition()).getType();
        } else {
            return 0;
        }
    }

    /**
     * 获取详情视频列表的itemType
     *
     * @return int itemType
     */
    public int getDetailsItemType(int position) {
        if (this.videoAdDetailsList == null) {
            return -1;
        }
        if (position >= 0 && position < this.videoAdDetailsList.size()) {
            return this.videoAdDetailsList.get(position).getType();
        } else {
            return 0;
        }
    }

    /**
     * Uses the same rules as getDetailsCurrentItemType, but indexes with prePosition.
     */
    public int getPreDetailsItemType() {
        if (this.videoAdDetailsList == null) {
            return -1;
        }
        if (prePosition >= 0 && prePosition < this.videoAdDetailsList.size()) {
            return this.videoAdDetailsList.get(prePosition).getType();
        } else {
            return 0;
        }
    }

    public void removeVideoDataByPosition(int position) {
        // A position at or past the end is ignored. currentPlayPosition is not adjusted, so the
        // entries after a removed one move up beneath it.
        if (this.videoAdDetailsList != null && this.videoAdDetailsList.size() > position) {
            this.videoAdDetailsList.remove(position);
        }
    }

    /**
     * 获取详情当前VideoId
     *
     * @return video id
     */
    public String getDetailsCurrentVideoId() {
        return getDetailsVideoId(this.currentPlayPosition);
    }

    /**
     * 获取详情当前的VideoId
     */
    public String getDetailsVideoId(int position) {
        if (this.videoAdDetailsList == null) {
            return null;
        }
        // Returns null both when the position is out of range and when the entry is a live room.
        if (position >= 0 && position < this.videoAdDetailsList.size() && this.videoAdDetailsList.get(position).getData() instanceof UserVideoInfo) {
            return ((UserVideoInfo) this.videoAdDetailsList.get(position).getData()).getId();
        } else {
            return null;
        }
    }

    /**
     * 获取详情当前VideoUrl
     *
     * @return video url
     */
    public String getDetailsCurrentVideoUrl() {
        return getDetailsVideoUrl(this.currentPlayPosition);
    }

    /**
     * 获取下一个视频的封面图
     *
     * @return 封面图
     */
    public String getDetailsVideoCoverImageUrl() {
        // Reads position currentPlayPosition + 1, the next entry, so it returns null when the
        // current entry is the last one or the next is a live room.
        return getDetailsVideoCoverImageUrl(this.currentPlayPosition + 1);
    }

    /**
     * 获取详情已经参数position 的 VideoUrl
     */
    public String getDetailsVideoUrl(int position) {
        if (this.videoAdDetailsList == null) {
            return null;
        }
        if (position >= 0 && position < this.videoAdDetailsList.size() && (this.videoAdDetailsList.get(position).getData() instanceof UserVideoInfo)) {
            return ((UserVideoInfo) this.videoAdDetailsList.get(position).getData()).getUrl();
        } else {
            return null;
        }
    }

    /**
     * 获取详情视频封面图
     */
    public String getDetailsVideoCoverImageUrl(int position) {
        if (this.videoAdDetailsList == null) {
            return null;
        }
        if (position >= 0 && position < this.videoAdDetailsList.size() && (this.videoAdDetailsList.get(position).getData() instanceof UserVideoInfo)) {
            UserVideoInfo userVideoInfo = (UserVideoInfo) this.videoAdDetailsList.get(position).getData();
            // Both the cover and the video url are passed to StringUtils.getCoverImage, which
            // decides which of them becomes the returned image.
            return StringUtils.getCoverImage(userVideoInfo.getCoverImage(), userVideoInfo.getUrl());
        } else {
            return null;
        }
    }

    /**
     * Also returns 0 after release, when the list is null.
     */
    public int detailsListSize() {
        if (this.videoAdDetailsList == null) {
            return 0;
        } else {
            return this.videoAdDetailsList.size();
        }
    }

    /**
     * 列表数据结构转换 视频
     */
    public DataMultiType formatDataMultiType(UserVideoInfo infos) {
        DataMultiType dataMultiType = new DataMultiType();
        // Type 0 marks a video. The list overload and addDetailsVideoData use the same code, and
        // the item-type getters return it.
        dataMultiType.setType(0);
        dataMultiType.setData(infos);
        return dataMultiType;
    }

    /**
     * 列表数据结构转换 直播
     */
    public DataMultiType formatLiveDataMultiType(LiveBean liveBean) {
        DataMultiType dataMultiType = new DataMultiType();
        // Type 1 marks a live room, which the UserVideoInfo-only getters skip or return null for.
        dataMultiType.setType(1);
        dataMultiType.setData(liveBean);
        return dataMultiType;
    }

    /**
     * 列表数据结构转换 视频
     */
    public ArrayList<DataMultiType> formatDataMultiType(List<UserVideoInfo> infos) {
        ArrayList<DataMultiType> list = new ArrayList<>();
        // An empty input gives an empty list.
        for (UserVideoInfo info : infos) {
            DataMultiType dataMultiType = new DataMultiType();
            dataMultiType.setType(0);
            dataMultiType.setData(info);
            list.add(dataMultiType);
        }
        return list;
    }

    /**
     * 关注事件 本地保存数据
     */
    public void formatFollow(String id, boolean isFollow) {
        if (this.videoAdDetailsList == null || this.videoAdDetailsList.size() == 0) {
            return;
        }
        // Matches on author id, so every cached video by that author gets the new follow status,
        // not just the current one.
        for (DataMultiType dataMultiType : videoAdDetailsList) {
            // 直播条目没有作者信息
            if (!(dataMultiType.getData() instanceof UserVideoInfo)) {
                continue;
            }
            UserVideoInfo userVideoInfo = (UserVideoInfo) dataMultiType.getData();
            if (userVideoInfo.getAuthorId().equals(id)) {
                userVideoInfo.setFollowStatus(isFollow ? 1 : 0);
            }
        }
    }

    /**
     * 喜欢事件 本地保存数据
     *
     * @param id     如果是视频 userid
     * @param isLike 是否喜欢
     */
    public void formatLike(String id, boolean isLike) {
        if (this.videoAdDetailsList == null || this.videoAdDetailsList.size() == 0) {
            return;
        }
        for (DataMultiType dataMultiType : videoAdDetailsList) {
            // 直播条目没有作者信息
            if (!(dataMultiType.getData() instanceof UserVideoInfo)) {
                continue;
            }
            UserVideoInfo userVideoInfo = (UserVideoInfo) dataMultiType.getData();
            // Also compares the author id rather than the video id, so all cached videos by that
            // author get the same like status.
            if (userVideoInfo.getAuthorId().equals(id)) {
                userVideoInfo.setLikeStatus(isLike ? 1 : 0);
            }
        }
    }

    /**
     * 视频数据转换后加入列表
     */
    private void addDetailsVideoData(List<UserVideoInfo> infoS, ArrayList<DataMultiType> list) {
        for (UserVideoInfo info : infoS) {
            DataMultiType dataMultiType = new DataMultiType();
            dataMultiType.setType(0);
            dataMultiType.setData(info);
            list.add(dataMultiType);
        }
    }

    /**
     * 详情--视频和广告数据合并方法
     */
    public void addDetailsAllVideoAdData(boolean isPullRefresh, List<DataMultiType> allDataList) {
        if (this.videoAdDetailsList == null) return;
        // A pull refresh replaces the feed; otherwise the new entries are appended after the
        // existing ones.
        if (isPullRefresh && this.videoAdDetailsList.size() != 0) {
            this.videoAdDetailsList.clear();
        }
        this.videoAdDetailsList.addAll(allDataList);
    }

    public void setData(List<DataMultiType> alDataList) {
        // Replaces the contents unconditionally, with no pull-refresh check.
        videoAdDetailsList.clear();
        videoAdDetailsList.addAll(alDataList);
    }

    /**
     * 详情--查找当前videoId在列表中的位置
     *
     * @param videoId 视频id
     * @return 位置
     */
    public int findDetailsVideoPosition(String videoId) {
        // When the list is released, or no video has the id, the current play position is returned
        // instead of -1.
        if (this.videoAdDetailsList == null) {
            return getCurrentPlayPosition();
        }
        DataMultiType type = null;
        for (DataMultiType dataMultiType : videoAdDetailsList) {
            if (dataMultiType.getData() instanceof UserVideoInfo) {
                // TextUtils.equals treats two nulls as equal, so a null videoId matches the first
                // video whose id is null.
                if (TextUtils.equals(videoId, ((UserVideoInfo) dataMultiType.getData()).getId())) {
                    type = dataMultiType;
                    break;
                }
            }
        }
        return type == null ? getCurrentPlayPosition() : videoAdDetailsList.indexOf(type);
    }

    public UserVideoInfo getCurrentVideoInfo() {
        if (this.videoAdDetailsList != null) {
            // Returns null when the position is past the end or the entry there is a live room.
            if (this.videoAdDetailsList.size() > this.currentPlayPosition) {
                if (this.videoAdDetailsList.get(this.currentPlayPosition).getData() instanceof UserVideoInfo) {
                    return (UserVideoInfo) this.videoAdDetailsList.get(this.currentPlayPosition).getData();
                }
            }
        }
        return null;
    }

    public LiveBean getCurrentLiveInfo() {
        if (this.videoAdDetailsList != null) {
            if (this.videoAdDetailsList.size() > this.currentPlayPosition) {
                if (this.videoAdDetailsList.get(this.currentPlayPosition).getData() instanceof LiveBean) {
                    return (LiveBean) this.videoAdDetailsList.get(this.currentPlayPosition).getData();
                }
            }
        }
        return null;
    }

    /**
     * Casts without a type check, so the caller must pass a position that holds a live entry.
     */
    public LiveBean getCurrentLiveInfo(int currentPlayPosition) {
        if (this.videoAdDetailsList != null) {
            if (this.videoAdDetailsList.size() > currentPlayPosition) {
                return (LiveBean) this.videoAdDetailsList.get(currentPlayPosition).getData();
            }
        }
        return null;
    }

    /**
     * Casts without a type check, so the caller must pass a position that holds a video entry.
     */
    public UserVideoInfo getCurrentVideoInfo(int currentPlayPosition) {
        if (this.videoAdDetailsList != null) {
            if (this.videoAdDetailsList.size() > currentPlayPosition) {
                return (UserVideoInfo) this.videoAdDetailsList.get(currentPlayPosition).getData();
            }
        }
        return null;
    }

    public UserVideoInfo getPreUserVideoInfo() {
        return preUserVideoInfo;
    }

    public void setPreUserVideoInfo(UserVideoInfo preUserVideoInfo, int prePosition) {
        this.preUserVideoInfo = preUserVideoInfo;
        setPrePosition(prePosition);
    }

    public int getPrePosition() {
        return prePosition;
    }

    public void setPrePosition(int prePosition) {
        this.prePosition = prePosition;
    }

    /**
     * 清空视频列表
     */
    public void clearDetailsList() {
        if (this.videoAdDetailsList == null) return;
        this.videoAdDetailsList.clear();
    }

    /**
     * 资源释放
     */
    public void release() {
        // After release, the list getters return their null defaults (null, 0 or -1) and
        // getDetailsVideoAdList returns null.
        setCurrentPlayPosition(0);
        if (this.videoAdDetailsList != null) {
            this.videoAdDetailsList.clear();
            this.videoAdDetailsList = null;
        }
    }

    /**
     * 列表数据初始化 完成
     */
    private void handleDetailsListData(boolean isPullDownRefresh, List<DataMultiType> allDataList) {
        // A null result skips the merge, but the listener is still told that loading finished.
        if (allDataList != null) {
            addDetailsAllVideoAdData(isPullDownRefresh, allDataList);
        }
        if (onFirstLoadListData != null) {
            LogUtils.me("推荐列表---end333");
            onFirstLoadListData.firstLoadList();
        }
    }

    /**
     * Replaced on each getGrandData or getRecommendRelevant call, so the most recent caller
     * receives the asynchronous callbacks.
     */
    private OnFirstLoadListData onFirstLoadListData;

    /**
     * firstLoadList runs after new entries are in the feed. isNetWork receives false when offline,
     * and on a failed refresh it receives whether the feed already holds entries. Its return value
     * is not used here.
     */
    public interface OnFirstLoadListData {
        /**
         * 列表数据加载完成
         */
        void firstLoadList();

        /**
         * 网络状态
         */
        boolean isNetWork(boolean isNetWork);
    }

    /**
     * 请求接口获取数据
     */
    public void getGrandData(final Context context, final boolean isPullDownRefresh, OnFirstLoadListData onFirstLoadData) {
        // The listener is saved before the network check, so even an offline call replaces the
        // previous one.
        this.onFirstLoadListData = onFirstLoadData;
        if (!NetworkUtils.isNetworkAvailable(VideoShotsApp.getAppContext())) {
            if (onFirstLoadData != null) {
                onFirstLoadData.isNetWork(false);
            }
            return;
        }
        refreshVideoLists(context, isPullDownRefresh);
    }

    public void getRecommendRelevant(OnFirstLoadListData onFirstLoadData) {
        this.onFirstLoadListData = onFirstLoadData;
        // When offline, reports false and returns without sending a request.
        if (!NetworkUtils.isNetworkAvailable(VideoShotsApp.getAppContext())) {
            if (onFirstLoadData != null) {
                onFirstLoadData.isNetWork(false);
            }
            return;
        }
        NetWorkManager.INSTANCE.create(UserVideoApiService.class)
                .recommendRelevant(getCurrentVideoInfo().getId())
                .compose(new WeakObservableTransformer<>())
                .subscribeWith(new BaseObserver<BaseResponsesAsList<UserVideoInfo>>() {

                    @Override
                    protected void doOnNext(BaseResponsesAsList<UserVideoInfo> data) {
                        if (data.getCode() == 200 && data.getData() != null && data.getData().size() > 0) {
                            // Related videos go right after the current one. With current position
                            // 2 and 3 results, they fill indices 3 to 5 and the old entry at 3
                            // moves to 6. The listener is called only for code 200 with a
                            // non-empty list.
                            videoAdDetailsList.addAll(currentPlayPosition + 1, formatDataMultiType(data.getData()));
                            if (onFirstLoadListData != null) {
                                LogUtils.me("相关推荐---end333");
                                onFirstLoadListData.firstLoadList();
                            }
                        }
                    }

                    // Failures are ignored, so the listener gets no callback in that case.
                    @Override
                    protected void doOnError(Throwable e, boolean isNetWorkError) {

                    }
                })
                .disposable(PublicParamsHelper.getWeakDisposable());

    }

    public void refreshVideoLists(final Context context, final boolean isPullDownRefresh) {
        if (isPullDownRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        // zip pairs one video response with one live response and runs the combiner once. If
        // either request fails, the error reaches doOnError and neither result is used.
        Observable.zip(NetWorkManager.INSTANCE.create(UserVideoApiService.class)
                .getRecommendFindQueue(PublicParamsHelper.requestRecommendationList(1, -1, flag)), NetWorkManager.INSTANCE.create(LiveApiService.class)
                .getRecommendedList(pageNo, 12, TextUtils.isEmpty(getLiveIds()) ? null : getLiveIds()), (data_v, data) -> {
            LoadingView.removeView();
            ArrayList<DataMultiType> dataMultiTypes = new ArrayList<>();
            BeanSVListData dataShort = data_v.getList();
            // Without a video list the combiner returns an empty list, which drops the live rooms
            // as well.
            if (dataShort != null) {
                dataShort.setCode(200);
                dataShort.setMessage("success");
                dataMultiTypes.addAll(combineDetailsVideoAndAd(dataShort.getData()));
                if (data.isSucceed()) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        // Rooms are remembered before placement so the next request's id list
                        // includes them.
                        liveList.addAll(data.getData());
                        for (LiveBean liveBean : data.getData()) {
                            // Each room goes to its server position if that is at most the current
                            // size, and otherwise to the end. With 5 videos, position 2 inserts at
                            // index 2, 5 appends, and 8 also appends. Earlier insertions shift the
                            // indices for later rooms.
                            if (dataMultiTypes.size() >= liveBean.getPosition()) {
                                dataMultiTypes.add(liveBean.getPosition(), formatLiveDataMultiType(liveBean));
                            } else {
                                dataMultiTypes.add(formatLiveDataMultiType(liveBean));
                            }
                        }
                    }
                }
            }
            return dataMultiTypes;

        }).compose(new WeakObservableTransformer<>()).subscribeWith(new BaseObserver<List<DataMultiType>>(context, detailsListSize() < 1) {

            @Override
            protected void doOnNext(List<DataMultiType> dataMultis) {
                // Merges first and then notifies, so the listener sees the updated feed.
                handleDetailsListData(isPullDownRefresh, dataMultis);
                LoadingView.removeView();
            }

            @Override
            protected void doOnError(Throwable e, boolean isNetWorkError) {
                LoadingView.removeView();
                if (onFirstLoadListData != null) {
                    LogUtils.me("推荐列表---end222");
                    // Reports true when cached entries remain to show, and false when the feed is
                    // empty.
                    onFirstLoadListData.isNetWork(detailsListSize() != 0);
                }

            }
        }).disposable(PublicParamsHelper.getWeakDisposable());

    }

    /**
     * Produces only type 0 video entries, in the order given.
     */
    public ArrayList<DataMultiType> combineDetailsVideoAndAd(List<UserVideoInfo> shortBeans) {
        ArrayList<DataMultiType> allDataList = new ArrayList<>();
        addDetailsVideoData(shortBeans, allDataList);
        return allDataList;
    }

    /**
     * Type 1 is treated as a like; any other value is posted as not liked.
     */
    public void likeOrUnLike(String videoId, int type) {
        NetWorkManager.INSTANCE.create(CommentApiService.class)
                .unLikeOrUnCollections(videoId, type, null)
                .compose(new WeakObservableTransformer<>())
                .subscribeWith(new BaseObserver<EventUnlike>() {
                    @Override
                    protected void doOnNext(EventUnlike data) {
                        // The response is filled with the request's own values before posting, so
                        // subscribers know which video and action it refers to.
                        data.setLike(type == 1);
                        data.setConnectType(type);
                        data.setVideoId(videoId);
                        EventBus.getDefault().post(data);
                        if (type == 1) {
                            // The first-like event is sent only for a like (type 1).
                            FaceBookEventUtil.INSTANCE.firstLike();
                        }
                    }

                    @Override
                    protected void doOnError(Throwable e, boolean isNetWorkError) {
                        LogUtils.d(TAG, "onError:" + e.getMessage());
                        // On a network error, an event built from the request values is posted, so
                        // the UI updates as if the call had succeeded; other errors are only
                        // logged.
                        if (isNetWorkError) {
                            EventUnlike eventUnlike = new EventUnlike();
                            eventUnlike.setLike(type == 1);
                            eventUnlike.setConnectType(type);
                            eventUnlike.setVideoId(videoId);
                            EventBus.getDefault().post(eventUnlike);
                        }
                    }
                })
                .disposable(PublicParamsHelper.getWeakDisposable());
    }

}
