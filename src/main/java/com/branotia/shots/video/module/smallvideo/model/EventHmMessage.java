/*
 * Event payload naming a tab to switch to (1 or 2 below) and an integer operation to run.
 */
package com.branotia.shots.video.module.smallvideo.model;

public class EventHmMessage {
    public static final int TAB_CATEGORY_SMALL_VIDEO = 1; //短视频
    public static final int TAB_CATEGORY_MINE = 2; //我的

    //需要切换使用哪个TAB
    public int tabCategory;

    //需要执行的操作
    public int operation;
}
