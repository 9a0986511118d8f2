package com.syvero.toon.router.provider.group;

import java.util.List;

/**
 * Groups found by a search: each with its feed, number, name, logo and introduction.
 */
public class TNPGroupListOutput {
    private List<TNPGroupOutput> list;

    public List<TNPGroupOutput> getList() {
        return list;
    }

    /**
     * One group found.
     */
    public static class TNPGroupOutput {
        private String feedId;
        private String groupNo;
        private String name;
        private String groupLogo;
        private String spreadTitle;

        public String getFeedId() {
            return feedId;
        }

        public String getName() {
            return name;
        }

        public String getGroupLogo() {
            return groupLogo;
        }

        public String getSpreadTitle() {
            return spreadTitle;
        }
    }
}
