package com.syvero.search.bean;

import java.util.List;

/**
 * Result of /bbsSearch/searchPost: the group's posts that hold the keyword.
 */
public class BbsResultBean {
    private List<PostBean> postList;

    public List<PostBean> getPostList() {
        return postList;
    }

    @Override
    public String toString() {
        return "BbsResultBean{postList=" + postList + '}';
    }

    /**
     * A post: its title and text.
     */
    public static class PostBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        @Override
        public String toString() {
            return title;
        }
    }
}
