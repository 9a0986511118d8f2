package com.syvero.search.bean;

import java.util.List;

/**
 * A scene's search types (/app/getSearchType): the categories recommended on the search page,
 * and the inner types searched when none is chosen. Both sort by their sort number.
 */
public class RecommandSearchType30 {
    private List<RecommendSearchTypeBean> recommendSearchType;
    private List<InnerSearchTypeBean> innerSearchType;

    public List<RecommendSearchTypeBean> getRecommendSearchType() {
        return recommendSearchType;
    }

    public List<InnerSearchTypeBean> getInnerSearchType() {
        return innerSearchType;
    }

    @Override
    public String toString() {
        return "RecommandSearchType30{recommendSearchType=" + recommendSearchType + ", innerSearchType="
                + innerSearchType + '}';
    }

    /**
     * A search type: its code (such as "bbs" or "card_local"), name and place.
     */
    public static class SearchTypeBean {
        private String code;
        private String name;
        private int sort;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public int getSort() {
            return sort;
        }

        @Override
        public String toString() {
            return code;
        }
    }

    public static class RecommendSearchTypeBean extends SearchTypeBean implements Comparable<RecommendSearchTypeBean> {
        @Override
        public int compareTo(RecommendSearchTypeBean other) {
            return getSort() - other.getSort();
        }
    }

    public static class InnerSearchTypeBean extends SearchTypeBean implements Comparable<InnerSearchTypeBean> {
        @Override
        public int compareTo(InnerSearchTypeBean other) {
            return getSort() - other.getSort();
        }
    }
}
