/*
 * Groups the chat-log hits and group-chat hits of one local search into two lists, each read and
 * replaced whole through its own getter and setter.
 */
package com.syvero.search.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The local results of one search that the result tabs show.
 */
public class GsAllResultBean {
    /**
     * Both lists start empty rather than null, so callers can read or add before any setter runs;
     * a setter may still store null.
     */
    private List<GsChatLogBean> targetChatLogList = new ArrayList<>();
    private List<GsGroupChatBean2> targetGroupChatList = new ArrayList<>();

    public List<GsChatLogBean> getTargetChatLogList() {
        return targetChatLogList;
    }

    public void setTargetChatLogList(List<GsChatLogBean> targetChatLogList) {
        this.targetChatLogList = targetChatLogList;
    }

    public List<GsGroupChatBean2> getTargetGroupChatList() {
        return targetGroupChatList;
    }

    public void setTargetGroupChatList(List<GsGroupChatBean2> targetGroupChatList) {
        this.targetGroupChatList = targetGroupChatList;
    }
}
