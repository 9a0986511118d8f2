/*
 * Holds the reply of a keyword search: one list per result category, plus types, which names the
 * categories that came back. Each element extends GsResultCommonBeanImpl, so it can go straight
 * into the shared result list. Most categories share ItemBean's id, feed, title, subtitle and
 * avatar. ContentSearchResultBean adds a kind, and InformationListBean adds topic and subscription
 * data. BbsBean has its own larger field set with setters, so it can also be built field by field.
 */
package com.syvero.search.bean;

import java.util.List;

/**
 * Result of /bigSearch/search: per type the rows found (each a result row of the list), and the
 * kinds of content found.
 */
public class GreatSearchKeyWordResult {
    /**
     * The top-level lists have no initial value and no setters, so any getter can return null;
     * check before iterating.
     */
    private List<MyTrendsBean> myTrends;
    private List<PlaceBean> place;
    private List<MyActivityBean> myActivity;
    private List<FavouriteBean> favourite;
    private List<AppToonBean> app_toon;
    private List<BbsBean> bbs;
    private List<BbsPostBean> bbsPost;
    /**
     * colleagueTrends, personalTrends and contentSearchResult share ContentSearchResultBean, whose
     * type field tells rows apart once they are mixed in one list.
     */
    private List<ContentSearchResultBean> colleagueTrends;
    private List<InformationListBean> informationList;
    private List<InformationPostListBean> informationPostList;
    private List<ContentSearchResultBean> personalTrends;
    private List<ContentSearchResultBean> contentSearchResult;
    /**
     * Plain category names, not row beans, so they say which categories came back without holding
     * any rows.
     */
    private List<String> types;

    public List<MyTrendsBean> getMyTrends() {
        return myTrends;
    }

    public List<PlaceBean> getPlace() {
        return place;
    }

    public List<MyActivityBean> getMyActivity() {
        return myActivity;
    }

    public List<FavouriteBean> getFavourite() {
        return favourite;
    }

    public List<AppToonBean> getApp_toon() {
        return app_toon;
    }

    public List<BbsBean> getBbs() {
        return bbs;
    }

    public List<BbsPostBean> getBbsPost() {
        return bbsPost;
    }

    public List<ContentSearchResultBean> getColleagueTrends() {
        return colleagueTrends;
    }

    public List<InformationListBean> getInformationList() {
        return informationList;
    }

    public List<InformationPostListBean> getInformationPostList() {
        return informationPostList;
    }

    public List<ContentSearchResultBean> getPersonalTrends() {
        return personalTrends;
    }

    public List<ContentSearchResultBean> getContentSearchResult() {
        return contentSearchResult;
    }

    public List<String> getTypes() {
        return types;
    }

    /**
     * A row of a searched type: its id, feed, title, subtitle and image.
     */
    public static class ItemBean extends GsResultCommonBeanImpl {
        /**
         * ItemBean fields have getters only, so their values come solely from however the bean is
         * filled; nothing here can change them.
         */
        private String id;
        private String feedId;
        private String title;
        private String subtitle;
        private String avatarId;

        public String getId() {
            return id;
        }

        public String getFeedId() {
            return feedId;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getAvatarId() {
            return avatarId;
        }
    }

    /**
     * These empty subclasses add no fields. Each one only gives a category's list its own element
     * type while sharing ItemBean's fields.
     */
    public static class MyTrendsBean extends ItemBean {
    }

    public static class PlaceBean extends ItemBean {
    }

    public static class MyActivityBean extends ItemBean {
    }

    public static class FavouriteBean extends ItemBean {
    }

    public static class AppToonBean extends ItemBean {
    }

    public static class BbsPostBean extends ItemBean {
    }

    public static class InformationPostListBean extends ItemBean {
    }

    /**
     * A content row; type is its kind ("personalTrends", "colleagueTrends", "bbsPost",
     * "informationPost").
     */
    public static class ContentSearchResultBean extends ItemBean {
        private String type;

        public String getType() {
            return type;
        }
    }

    /**
     * A topic: its image, title, how many took part, and whether (and with which card) I
     * subscribe it.
     */
    public static class InformationListBean extends ItemBean {
        private String listImg;
        /**
         * The count is held as text, not a number, so any arithmetic or comparison needs parsing
         * first.
         */
        private String sumTotalCount;
        /**
         * A boxed Boolean, so it can be null as well as true or false; unboxing it directly, as in
         * an if, throws on null. The setter lets the shown subscription state change in place
         * after a subscribe or cancel.
         */
        private Boolean isSubscribe;
        private String subFeedId;

        public String getListImg() {
            return listImg;
        }

        public String getSumTotalCount() {
            return sumTotalCount;
        }

        public Boolean getIsSubscribe() {
            return isSubscribe;
        }

        public void setIsSubscribe(Boolean isSubscribe) {
            this.isSubscribe = isSubscribe;
        }

        public String getSubFeedId() {
            return subFeedId;
        }
    }

    /**
     * A group (forum), from the server or from the forums I joined.
     */
    public static class BbsBean extends GsResultCommonBeanImpl {
        /**
         * Unlike ItemBean, every field has a setter, so rows for joined forums can be built one
         * field at a time. Only feedId, title, subtitle and avatarId can be read back here.
         */
        private String id;
        private String feedId;
        private String cardFeedId;
        private String title;
        private String subtitle;
        private String avatarId;
        private String status;
        private String permissionType;
        /**
         * Counts, times and states are held as strings like the rest, with no parsing or checking
         * when they are set.
         */
        private String memberCount;
        private String backgroundId;
        private String dissolutionType;
        private String dissolutionReason;
        private String operateTime;
        private String showStatus;
        private String readedNum;
        private String unReadNum;
        private String updateTime;

        public void setId(String id) {
            this.id = id;
        }

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public void setCardFeedId(String cardFeedId) {
            this.cardFeedId = cardFeedId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getAvatarId() {
            return avatarId;
        }

        public void setAvatarId(String avatarId) {
            this.avatarId = avatarId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setPermissionType(String permissionType) {
            this.permissionType = permissionType;
        }

        public void setMemberCount(String memberCount) {
            this.memberCount = memberCount;
        }

        public void setBackgroundId(String backgroundId) {
            this.backgroundId = backgroundId;
        }

        public void setDissolutionType(String dissolutionType) {
            this.dissolutionType = dissolutionType;
        }

        public void setDissolutionReason(String dissolutionReason) {
            this.dissolutionReason = dissolutionReason;
        }

        public void setOperateTime(String operateTime) {
            this.operateTime = operateTime;
        }

        public void setShowStatus(String showStatus) {
            this.showStatus = showStatus;
        }

        public void setReadedNum(String readedNum) {
            this.readedNum = readedNum;
        }

        public void setUnReadNum(String unReadNum) {
            this.unReadNum = unReadNum;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
