/*
 * Asks the server whether a keyword object contains sensitive words and reports the response code
 * through a callback. The bean is serialized to JSON and wrapped as a request body. It is then
 * posted through the API service, and the subscription is handed to a shared weak disposable.
 */
package com.branotia.shots.video.model;

import com.blankj.utilcode.util.GsonUtils;
import com.branotia.shots.video.network.api.UserVideoApiService;
import com.quarenia.common.model.BeanKeywordPost;
import com.quarenia.common.network.NetWorkManager;
import com.quarenia.common.network.PublicParamsHelper;
import com.quarenia.common.network.base.BaseResponse;
import com.quarenia.common.network.rxjava.BaseObserver;
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer;
import com.quarenia.common.utils.RequestParamUtil;
import com.quarenia.common.utils.ToastUtils;

import okhttp3.RequestBody;

public class SensitiveWordModel  {

    /**
     * Returns at once. onContain runs later from the observer, and a null callback is allowed.
     */
    public void containSensitiveWord(BeanKeywordPost beanKeywordPost, OnContainCallBack onContainCallBack) {

        String json = GsonUtils.toJson(beanKeywordPost);

        RequestBody body = RequestParamUtil.INSTANCE.toBody(json);

        NetWorkManager.INSTANCE.create(UserVideoApiService.class)
                .containSensitiveWord(body)
                .compose(new WeakObservableTransformer<>())
                .subscribeWith(new BaseObserver<BaseResponse>() {

                    @Override
                    protected void doOnNext(BaseResponse responses) {
                        // The callback gets any code, including 200. For any other code the server
                        // message is also shown as a toast after the callback runs.
                        if (responses != null) {

                            if (onContainCallBack != null) {
                                onContainCallBack.onContain(responses.getCode());
                            }

                            if (responses.getCode() != 200) {
                                ToastUtils.showSmallToast(responses.getMsg());
                            }
                        }
                    }

                    // On error the callback is never called, so the caller gets no result.
                    @Override
                    protected void doOnError(Throwable e, boolean isNetWorkError) {

                    }
                })
                .disposable(PublicParamsHelper.getWeakDisposable());
    }

    /**
     * Receives the raw response code; the model itself treats only 200 as success.
     */
    public interface OnContainCallBack {
        void onContain(int code);
    }
}
