package com.syvero.toon.business.frame.bean;

import java.util.List;

/**
 * The bubbles (unread prompts) of the feeds asked for: per feed, how many.
 */
public class FrameBubbleListBean {
    private List<Bubble> list;

    public List<Bubble> getList() {
        return list;
    }

    /**
     * One feed's bubble.
     */
    public static class Bubble {
        private String feedId;
        private int count;

        public String getFeedId() {
            return feedId;
        }

        public int getCount() {
            return count;
        }
    }
}
