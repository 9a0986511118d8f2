/*
 * Holds the list of hot groups, each given as a feed id, title, avatar id and member count,
 * exposed only through getters.
 */
package com.syvero.search.bean;

import java.util.List;

/**
 * The hot groups (forums).
 */
public class HotBbsBean {
    /**
     * Stays null until filled from outside; the getter returns it as it is, so callers see null
     * when no list was set.
     */
    private List<HotGroupdataBean> hotGroupdata;

    public List<HotGroupdataBean> getHotGroupdata() {
        return hotGroupdata;
    }

    /**
     * One hot group: its feed, name, logo and member count.
     */
    public static class HotGroupdataBean {
        private String feedId;
        private String title;
        private String avatarId;
        /**
         * Kept as text, not a number, so any arithmetic on it needs parsing first.
         */
        private String memberCount;

        public String getFeedId() {
            return feedId;
        }

        public String getTitle() {
            return title;
        }

        public String getAvatarId() {
            return avatarId;
        }

        public String getMemberCount() {
            return memberCount;
        }
    }
}
