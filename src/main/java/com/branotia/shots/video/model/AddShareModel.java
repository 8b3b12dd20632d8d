/*
 * Sends a share of one video to the server and tells the caller only when the server reports
 * success. A single shared instance, reached through getInstance, puts the video id into a request
 * map under sourceMediaId and posts it through the network manager's UserVideoApiService. The
 * observer runs the callback on a successful response and only logs errors, so a caller gets no
 * signal when the share fails.
 */
package com.branotia.shots.video.model;

import com.branotia.shots.video.network.api.UserVideoApiService;
import com.quarenia.common.network.NetWorkManager;
import com.quarenia.common.network.PublicParamsHelper;
import com.quarenia.common.network.base.BaseResponses;
import com.quarenia.common.network.rxjava.BaseObserver;
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer;
import com.quarenia.common.utils.LogUtils;

import java.util.HashMap;

/**
 * Records that a video was shared (POST /api/media/addShare).
 */
public class AddShareModel {

    public interface OnShareAddedCallback {
        void onShareAdded();
    }

    private static final AddShareModel INSTANCE = new AddShareModel();

    public static AddShareModel getInstance() {
        return INSTANCE;
    }

    /**
     * @param callback told once the server counted the share (may be null)
     */
    public void addShare(String videoId, OnShareAddedCallback callback) {
        // A null id returns before any request is made, so the callback is never run for it.
        if (videoId == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("sourceMediaId", videoId);
        NetWorkManager.INSTANCE.create(UserVideoApiService.class)
                .addShare(map)
                .compose(new WeakObservableTransformer<>())
                .subscribeWith(new BaseObserver<BaseResponses>() {
                    @Override
                    protected void doOnNext(BaseResponses responses) {
                        // A non-success response and a null callback both end here without effect;
                        // the callback fires only when isSucceed is true.
                        if (responses.isSucceed() && callback != null) {
                            callback.onShareAdded();
                        }
                    }

                    @Override
                    protected void doOnError(Throwable t, boolean isNull) {
                        LogUtils.e("AddShareModel", "addShare failed: " + t.getMessage());
                    }
                })
                .disposable(PublicParamsHelper.getWeakDisposable());
    }
}
