package com.branotia.shots.video.debugtool.item;

import java.util.ArrayList;
import java.util.List;

/**
 * One choice of a debug setting (e.g. a server address) with its description.
 */
public class DebugInfoItem {

    /**
     * The attributes of an item in the config file.
     */
    public enum KEY {
        TEXT, COMMENT
    }

    private final String text;
    private final String comment;

    public DebugInfoItem(String text, String comment) {
        this.text = text;
        this.comment = comment;
    }

    public String getText() {
        return text;
    }

    public String getComment() {
        return comment;
    }

    /**
     * The choices of one setting type.
     */
    public static class Items {
        private final List<DebugInfoItem> itemsList = new ArrayList<>();

        public List<DebugInfoItem> getItemsList() {
            return itemsList;
        }
    }
}
