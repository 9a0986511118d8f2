package com.syvero.search.bean;

/**
 * Input of /user/subscribe and /user/cancelSubscribe: which of my cards subscribes which topic.
 */
public class ClickSubscriptionOrCancelInput {
    private String feedId;
    private String topicId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
