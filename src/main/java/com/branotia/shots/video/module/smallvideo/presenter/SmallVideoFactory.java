/*
 * Static helpers for short-video actions. They provide a three-second throttle for posting
 * comments and a like or collect toggle request whose outcome is broadcast on EventBus as an
 * EventUnlike. They also copy a UserVideoInfo into a BaseVideoBean for playback. The throttle
 * keeps its state in one static timestamp shared by every caller.
 */
package com.branotia.shots.video.module.smallvideo.presenter;

import com.branotia.shots.video.module.smallvideo.model.BaseVideoBean;
import com.quarenia.common.model.EventUnlike;
import com.quarenia.common.model.UserVideoInfo;
import com.quarenia.common.network.NetWorkManager;
import com.quarenia.common.network.PublicParamsHelper;
import com.quarenia.common.network.api.CommentApiService;
import com.quarenia.common.network.rxjava.BaseObserver;
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer;
import com.quarenia.common.utils.FaceBookEventUtil;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class SmallVideoFactory {

    /**
     * Time of the last call to isFastComment that was let through; it starts at 0, so the first
     * call always passes.
     */
    private static long lastClickTime;
    private static final String TAG = SmallVideoFactory.class.getSimpleName();

    /*点赞*/
    public interface OnPraiseCallback {
        void onPraiseSuccess();
    }

    /*收藏*/
    public interface OnCollectionCallback {
        void onCollectionSuccess();
    }

    /*发布评论*/
    public interface OnCommentCallback {
        void onCommentSuccess(String result);
    }

    /**
     * Returns true when called less than 3000 ms after the last accepted call, and leaves the
     * timestamp alone, so the window counts from the accepted call. Accepted at 1000, a call at
     * 2500 gives 1500 and is blocked; one at 4100 gives 3100, passes and becomes the new mark. A
     * zero or negative gap also passes.
     */
    public static boolean isFastComment() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 3000) { // 限制3秒钟只能评论一次
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * On success, fills the returned EventUnlike with the video id, the type and a like flag that
     * is set only for type 1, then posts it. Type 1 also records a first-like event. The request
     * is tied to the shared weak disposable.
     */
    public static void likeOrUnLike(String videoId, int type, String familyId) {
        NetWorkManager.INSTANCE.create(CommentApiService.class)
                .unLikeOrUnCollections(videoId, type, familyId)
                .compose(new WeakObservableTransformer<>())
                .subscribeWith(new BaseObserver<EventUnlike>() {

                    @Override
                    protected void doOnNext(EventUnlike shortVideoRelationResult) {
                        shortVideoRelationResult.setLike(type == 1);
                        shortVideoRelationResult.setConnectType(type);
                        shortVideoRelationResult.setVideoId(videoId);
                        EventBus.getDefault().post(shortVideoRelationResult);
                        if (type == 1) {
                            FaceBookEventUtil.INSTANCE.firstLike();
                        }
                    }

                    @Override
                    protected void doOnError(Throwable t, boolean error) {
                        LogUtils.d(TAG, "onError:" + t.getMessage());
                        // When the error flag is true, the same event as on success is built and
                        // posted, so listeners still update. Otherwise only a failure toast is
                        // shown.
                        if (error) {
                            EventUnlike shortVideoRelationResult = new EventUnlike();
                            shortVideoRelationResult.setLike(type == 1);
                            shortVideoRelationResult.setConnectType(type);
                            shortVideoRelationResult.setVideoId(videoId);
                            EventBus.getDefault().post(shortVideoRelationResult);
                        } else {
                            ToastUtils.showSmallToast("operation_fail");
                        }

                    }
                }).disposable(PublicParamsHelper.getWeakDisposable());
    }

    public static void likeOrUnLike(String videoId, int type) {
        likeOrUnLike(videoId, type, null);
    }

    /**
     * Copies the display fields one by one and fixes watch mode at 1.
     */
    public static BaseVideoBean createBaseVideoBean(UserVideoInfo bean) {
        BaseVideoBean toVideoDetailBean = new BaseVideoBean();
        toVideoDetailBean.setId(bean.getId());
        toVideoDetailBean.setCommentNum(bean.getCommentNum());
        toVideoDetailBean.setCoverImage(bean.getCoverImage());
        toVideoDetailBean.setDuration(bean.getDuration());
        toVideoDetailBean.setTitle(bean.getTitle());
        toVideoDetailBean.setUrl(bean.getUrl());
        toVideoDetailBean.setWatchTime(bean.getWatchedTime());
        toVideoDetailBean.setWatchMode(1);
        return toVideoDetailBean;
    }
}
