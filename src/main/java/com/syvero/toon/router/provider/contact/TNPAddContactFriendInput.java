package com.syvero.toon.router.provider.contact;

import java.util.List;

/**
 * Asks phone contacts to be friends of one of my cards.
 */
public class TNPAddContactFriendInput {
    private List<mobileContactSetBean> mobileContactSet;
    private String mobilePhone;
    private String feedId;
    private String title;
    private String addComment;
    private int fromWhere;

    public void setMobileContactSet(List<mobileContactSetBean> mobileContactSet) {
        this.mobileContactSet = mobileContactSet;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddComment(String addComment) {
        this.addComment = addComment;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    /**
     * One phone contact: the number, the name it has in the phone book and its user id.
     */
    public static class mobileContactSetBean {
        private String mobileNick;
        private String mobilePhone;
        private Integer userId;

        public void setMobileNick(String mobileNick) {
            this.mobileNick = mobileNick;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }
    }
}
