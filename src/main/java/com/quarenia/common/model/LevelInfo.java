package com.quarenia.common.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A user's level: number, icon and the two background colours ("#a,#b").
 */
public class LevelInfo implements Serializable {
    private int level;
    private String levelIcon;
    private String iconColorRange;

    public LevelInfo() {
    }

    public LevelInfo(int level, String levelIcon, String iconColorRange) {
        this.level = level;
        this.levelIcon = levelIcon;
        this.iconColorRange = iconColorRange;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public String getIconColorRange() {
        return iconColorRange;
    }

    /**
     * The background colours, or null when none are set.
     */
    public String[] getLevelBgColor() {
        return TextUtils.isEmpty(iconColorRange) ? null : iconColorRange.split(",");
    }
}
