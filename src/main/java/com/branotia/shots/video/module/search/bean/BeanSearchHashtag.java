/*
 * Holds one hashtag row of the search results and formats its counts for display. likeNum gets a "
 * likes" suffix and memberNum a " views" suffix, both through Utils.getFormatExp.
 */
package com.branotia.shots.video.module.search.bean;

import com.quarenia.common.utils.Utils;

/**
 * A hashtag found by search: its likes and how many took part.
 */
public class BeanSearchHashtag {
    private String id;
    private String name;
    private String coverImage;
    private int likeNum;
    private int memberNum;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String convertLikeNum() {
        return Utils.getFormatExp(likeNum) + " likes";
    }

    /**
     * The same text under getter naming, readable as the property convertLikeNum.
     */
    public String getConvertLikeNum() {
        return convertLikeNum();
    }

    public String convertMenberNum() {
        return Utils.getFormatExp(memberNum) + " views";
    }

    /**
     * The same text under getter naming, readable as the property convertMenberNum.
     */
    public String getConvertMenberNum() {
        return convertMenberNum();
    }
}
