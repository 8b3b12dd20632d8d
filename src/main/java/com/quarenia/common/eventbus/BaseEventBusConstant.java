/*
 * Holds string constants shared as event names and keys, so the code that sends an event and the
 * code that receives it compare against the same value. Each constant is a public static final
 * String, only its value matters, and no two constants here share a value, so an exact string
 * comparison tells them apart.
 */
package com.quarenia.common.eventbus;

public class BaseEventBusConstant {

    /**
     * H5页面任务类型
     */
    public static final String WEB_PAGE_TASK_TYPE = "web_page_task_type";

    /**
     * H5页面
     */
    public static final String WEB_PAGE_FINISH = "web_page_finish";

    /**
     * Its value differs from WEB_PAGE_FINISH, so a receiver matching one of these strings is not
     * triggered by the other.
     */
    public static final String WEB_PAGE_GO_BACK = "web_page_go_back";
    /**
     * 话题页面
     */
    public static final String TOPIC_PAGE_FINISH = "topic_page_finish";

    /**
     * 图片和视频选择页面
     */
    public static final String PIC_ADN_VIDEO_PAGE_FINISH = "pic_and_video_page_finish";

    /**
     * 编辑视频页面
     */
    public static final String EDIT_VIDEO_PAGE_FINISH = "edit_video_page_finish";
    /**
     * This pairs with EDIT_VIDEO_PAGE_FINISH, and the two values differ only in their last word.
     */
    public static final String EDIT_VIDEO_PAGE_PATH = "edit_video_page_path";
    /**
     * 本地视频
     */
    public static final String LOCAL_VIDEO_PAGE_FINISH = "local_video_page_finish";

    /**
     * This pairs with LOCAL_VIDEO_PAGE_FINISH in the same way as the edit video pair above.
     */
    public static final String LOCAL_VIDEO_PAGE_PATH = "local_video_page_path";
    /**
     * (录制)
     */
    public static final String RECORDER_PAGE_FINISH = "recorder_page_finish";

    // 更多点赞、评论、播放
    public static final String EVENT_LOOK_MORE = "event_lookMore";



    /**
     * The value carries the recorder page prefix but is a separate constant from
     * RECORDER_PAGE_FINISH.
     */
    public static final String RECORDER_PAGE_MUSIC = "recorder_page_music";

    /**
     * 视频播放
     */
    public static final String VIDEO_PLAYER_PAGE_FINISH = "video_player_page_finish";

    /**
     * 视频选择页面
     */
    public static final String SELECTOR_VIDEO_PAGE_FINISH = "selector_video_page_finish";


    /**
     * 刷新我发布的视频
     */
    public static final String REFRESH_MY_VIDEO_PUBLISH = "refresh_my_video_publish";

    /**
     * 选择视频
     */
    public static final String EVENT_SELECTOR_VIDEO = "event_selector_video";

    /**
     * H5页面布局类型
     */
    public static final String WEB_PAGE_ACTIVITY_TYPE = "web_page_activity_type";

    /**
     * 当前 Url 链接
     */
    public static final String WEB_PAGE_CURRENT_URL = "web_page_current_url";

    //播放音频---开始播放、停止、暂停、重新开始
    public static final String MEDIA_PLAYER_START = "media_player_start";
    /**
     * Each player command has its own string, so a receiver tells start, stop, pause and resume
     * apart only by exact match.
     */
    public static final String MEDIA_PLAYER_STOP = "media_player_stop";
    public static final String MEDIA_PLAYER_PAUSE = "media_player_pause";
    public static final String MEDIA_PLAYER_RESUME = "media_player_resume";
    //清除播放
    public static final String MEDIA_PLAYER_CLEAR = "media_player_CLEAR";

}
