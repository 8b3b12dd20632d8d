/*
 * Declares the Retrofit HTTP endpoints for the user side of the app: profile and avatar edits, the
 * talent application flow, follow recommendations, the blacklist and avatar checks, search, music
 * lists and user score. Retrofit generates the implementation, and each method returns an RxJava
 * Observable, so no request is sent until something subscribes. Form-encoded POSTs send @Field or
 * @FieldMap values in the body, and GET methods send @Query values in the URL. Replies are decoded
 * either into a bean directly or into one of the three shared wrappers: BaseResponse,
 * BaseResponses<T> for one item, or BaseResponsesAsList<T> for a list.
 */
package com.branotia.shots.video.network.api;

import com.branotia.shots.video.module.home.model.BeanFriendInfo;
import com.branotia.shots.video.module.home.model.UserScoreBean;
import com.branotia.shots.video.module.mine.model.BeanCategory;
import com.branotia.shots.video.module.mine.model.BeanCategoryUser;
import com.branotia.shots.video.module.mine.model.BeanChangeID;
import com.branotia.shots.video.module.mine.model.BeanMusicTitleCategory;
import com.branotia.shots.video.module.mine.model.BeanState;
import com.branotia.shots.video.module.search.bean.BeanHotHashTag;
import com.branotia.shots.video.module.search.bean.BeanSearchAll;
import com.branotia.shots.video.module.search.bean.BeanSearchFamily;
import com.branotia.shots.video.module.search.bean.BeanSearchHashtag;
import com.branotia.shots.video.module.search.bean.BeanSearchUsers;
import com.video.clip.whole.record.beans.ChooseMusicBean;
import com.quarenia.common.model.BeanLogin;
import com.quarenia.common.model.BeanUserInfo;
import com.quarenia.common.model.UserVideoInfo;
import com.quarenia.common.network.base.BaseResponse;
import com.quarenia.common.network.base.BaseResponses;
import com.quarenia.common.network.base.BaseResponsesAsList;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Every path here starts with "/", so Retrofit resolves it against the host root of the base URL
 * and drops any path segment the base URL carries.
 */
public interface UserCenterApiService {

    // 修改用户昵称
    @FormUrlEncoded
    @POST("/api/sysUser/setupUser")
    Observable<BeanLogin> setUserNickName(@FieldMap Map<String, Object> params);


    // 修改用户名
    @FormUrlEncoded
    @POST("/api/sysUser/updateHashId")
    Observable<BeanChangeID> getChangeID(@Field("hashId") String hashId);

    // 上传头像
    @Multipart
    @POST("/api/sysUser/setupUserImgs")
    Observable<BeanLogin> uploadUserImg(@Part MultipartBody.Part file);


    // 修改用户头像
    @FormUrlEncoded
    @POST("/api/sysUser/setupUserImgsV2")
    Observable<BeanLogin> updateAvatar(@Field("pathName") String pathName);

    //搜索用户
    @FormUrlEncoded
    @POST("/api/sysUser/searchUsers")
    Observable<BaseResponsesAsList<BeanFriendInfo>> searchUser(@Field("keyword") String keyword,
                                                           @Field("pageIndex") int pageIndex,
                                                           @Field("pageSize") int pageSize);

    // 具体的用户信息
    @POST("/api/sysUser/getUserInfo")
    Observable<BeanUserInfo> getUserInfo();

    //查询音频
    @GET("/api_v2/media/audio/searchAudio")
    Observable<BaseResponsesAsList<ChooseMusicBean>> searchAudio(@Query("name") String keyword);

    // 修改个人信息
    @FormUrlEncoded
    @POST("/api/sysUser/updateUserInfo")
    Observable<BaseResponse> updateUserInfo(@FieldMap Map<String, Object> params);

    // 注册成为达人
    @FormUrlEncoded
    @POST("/api/talent/record")
    Observable<BaseResponse> applyTalent(@FieldMap Map<String, Object> params);

    // 达人分类
    @GET("/api/talent/getTypes")
    Observable<BaseResponsesAsList<BeanCategory>> getTypes();

    // 达人申请进度
    @GET("/api/talent/getState")
    Observable<BaseResponsesAsList<BeanState>> getState();

    // 添加推荐关注
    @FormUrlEncoded
    @POST("/api/new_user_recommend/addRecommandFollow")
    Observable<BaseResponse> addRecommandFollow(@Field("followUserIds") String quareniaId);

    // 查询黑名单
    @GET("/api_v2/users/black/getUserStatus")
    Observable<BaseResponse> isBlock(@Query(value = "userId") String userId);

    // 检测头像
    @GET("/api_v2/users/Pornography/checkAvatar")
    Observable<BaseResponses<String>> checkAvatar(@Query(value = "fileUrl") String fileUrl);

    // 获取新用户分类列表
    @POST("/api/new_user_recommend/categoryList")
    Observable<BaseResponsesAsList<BeanCategory>> getCategoryList();

    // 根据分类获取用户
    @FormUrlEncoded
    @POST("/api/new_user_recommend/getUserWithCategory")
    Observable<BaseResponsesAsList<BeanCategoryUser>> getUserWithCategory(@Field("category_ids") String category_ids);

    // 获取未选择的分类用户
    @POST("/api/new_user_recommend/getUserNoCategory")
    Observable<BaseResponsesAsList<BeanCategoryUser.User>> getUserNoCategory();

    /**
     * This and the next three search methods share one shape: the search text, the "index" page
     * number and the page size go out as query parameters. They differ only in path and element
     * type.
     */
    @GET("/api_v2/users/search/findAllFamilyContent")
    Observable<BaseResponsesAsList<BeanSearchFamily>> searchToFamily(
            @Query(value = "searchContent") String searchContent, @Query(value = "index") int index, @Query(value = "pageSize") int pageSize);


    /**
     * Hashtag results, paged the same way as the family search above.
     */
    @GET("/api_v2/users/search/findAllTagsContent")
    Observable<BaseResponsesAsList<BeanSearchHashtag>> searchToHashtag(
            @Query(value = "searchContent") String searchContent, @Query(value = "index") int index, @Query(value = "pageSize") int pageSize);


    /**
     * Video results come back as UserVideoInfo, the same model the video feed and detail endpoints
     * use.
     */
    @GET("/api_v2/users/search/findAllMediaContent")
    Observable<BaseResponsesAsList<UserVideoInfo>> searchToVideo(
            @Query(value = "searchContent") String searchContent, @Query(value = "index") int index, @Query(value = "pageSize") int pageSize);

    /**
     * User results; a separate paged search from searchUser above, which POSTs form fields to
     * another path.
     */
    @GET("/api_v2/users/search/findAllUsersContent")
    Observable<BaseResponsesAsList<BeanSearchUsers>> searchToUser(
            @Query(value = "searchContent") String searchContent, @Query(value = "index") int index, @Query(value = "pageSize") int pageSize);

    /**
     * The combined search takes only the text, has no paging and returns one BeanSearchAll object
     * rather than a list.
     */
    @GET("/api_v2/users/search/findAllSearchContent")
    Observable<BaseResponses<BeanSearchAll>> searchAll(
            @Query(value = "searchContent") String searchContent);



    /**
     * The Java parameter is named index, but it goes out as "pageNo". The reply is a single
     * BeanHotHashTag wrapper, not a list.
     */
    @GET("/api_v2/users/search/getHotTagsListByPage")
    Observable<BaseResponses<BeanHotHashTag>> getHotTagsListByPage(@Query(value = "pageNo") int index, @Query(value = "pageSize") int pageSize);



    @FormUrlEncoded
    @POST("/api/audio/queryCategory")
    Observable<BaseResponsesAsList<ChooseMusicBean>> getMusicList(@FieldMap Map<String, Object> map);

    // 获取音乐分类
    @FormUrlEncoded
    @POST("/api/audio/category")
    Observable<BeanMusicTitleCategory> getMusicCategory(@Field("channel") String channel,@Field("pageIndex") int pageIndex);

    /**
     * 根据用户id获取用户分数
     */
    @FormUrlEncoded
    @POST("/api_v2/users/userInfo/calculateScore")
    Observable<BaseResponses<UserScoreBean>> getScoreByUId(@Field("userId") String userId);
}
