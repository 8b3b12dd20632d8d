/*
 * Declares a Retrofit endpoint that sends play history query parameters to the server and returns
 * the reply as an RxJava Observable.
 */
package com.quarenia.common.ijkPlayer;

import com.quarenia.common.network.base.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface UserVideoApiService {

    /**
     * 添加播放历史
     */
    @GET("/api/media/addHistory")
    Observable<BaseResponse> addPlayHistory(@QueryMap Map<String, String> params);


}
