/*
 * Fetches the signed-in user's profile and merges it into the shared UserModel before reporting
 * it. getUserInfoData checks the login state first, then runs the getUserInfo request through the
 * network manager. On a response, a non-null data bean is merged through formatAndUpdateUserInfo
 * and then handed to the callback. The logged-out case, a response and an error each report to the
 * callback, with null wherever no profile is available.
 */
package com.branotia.shots.video.model;

import com.branotia.shots.video.network.api.UserCenterApiService;
import com.quarenia.common.model.BeanUserInfo;
import com.quarenia.common.model.UserModel;
import com.quarenia.common.network.NetWorkManager;
import com.quarenia.common.network.PublicParamsHelper;
import com.quarenia.common.network.rxjava.BaseObserver;
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer;
import com.quarenia.common.utils.LogUtils;

/**
 * The signed-in user's profile from the server (POST /api/sysUser/getUserInfo), merged into the
 * stored login data.
 */
public class UserCenterModel {

    public interface OnUserInfoCallback {
        /**
         * @param data the profile, or null when it could not be loaded
         */
        void onUserInfo(BeanUserInfo.DataBean data);
    }

    public static void getUserInfoData(OnUserInfoCallback callback) {
        // When logged out, no request is sent and the callback gets null straight away on the
        // caller's thread.
        if (!UserModel.getInstance().isLogin()) {
            if (callback != null) {
                callback.onUserInfo(null);
            }
            return;
        }
        NetWorkManager.INSTANCE.create(UserCenterApiService.class).getUserInfo()
                .compose(new WeakObservableTransformer<>())
                .subscribeWith(new BaseObserver<BeanUserInfo>() {
                    @Override
                    protected void doOnNext(BeanUserInfo beanUserInfo) {
                        // A null response, or a response without data, gives null here, so the
                        // stored login data stays unchanged and the caller sees null just as it
                        // would for a failure.
                        BeanUserInfo.DataBean data = beanUserInfo == null ? null : beanUserInfo.getData();
                        if (data != null) {
                            // The merge runs before the callback, so a callback that reads
                            // UserModel already sees the new profile.
                            UserModel.getInstance().formatAndUpdateUserInfo(data);
                        }
                        if (callback != null) {
                            callback.onUserInfo(data);
                        }
                    }

                    @Override
                    protected void doOnError(Throwable t, boolean isNull) {
                        LogUtils.e("UserCenterModel", "getUserInfo failed: " + t.getMessage());
                        if (callback != null) {
                            callback.onUserInfo(null);
                        }
                    }
                })
                .disposable(PublicParamsHelper.getWeakDisposable());
    }
}
