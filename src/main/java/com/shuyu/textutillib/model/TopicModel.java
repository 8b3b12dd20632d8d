package com.shuyu.textutillib.model;

import java.io.Serializable;

/**
 * A topic (#name) in a text; [keyword] is what was typed for it (e.g. "#fu") and is replaced.
 */
public class TopicModel implements Serializable {
    private String topicName;
    private String topicId;
    private String keyword;

    public TopicModel(String topicName, String topicId) {
        this(topicName, topicId, "#");
    }

    public TopicModel(String topicName, String topicId, String keyword) {
        this.topicName = topicName;
        this.topicId = topicId;
        this.keyword = keyword;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getKeyword() {
        return keyword;
    }
}
