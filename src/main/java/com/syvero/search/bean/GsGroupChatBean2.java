package com.syvero.search.bean;

/**
 * A group-chat hit: in group argId, type "1" the group's name matched, "2" a member's name, "3" a
 * member's nickname in the group (body1 is the matched text, feedId the member). Hits sort by
 * order, the type's number.
 */
public class GsGroupChatBean2 extends GsResultCommonBeanImpl implements Comparable<GsGroupChatBean2> {
    private String argId;
    private String type;
    private String body1;
    private String feedId;
    private String myFeedId;
    private String groupName;
    private String groupAvatarId;
    private int order;

    public GsGroupChatBean2(String argId, String type, String body1, String feedId) {
        this.argId = argId;
        this.type = type;
        this.body1 = body1;
        this.feedId = feedId;
    }

    public String getArgId() {
        return argId;
    }

    public String getType() {
        return type;
    }

    public String getBody1() {
        return body1;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupAvatarId() {
        return groupAvatarId;
    }

    public void setGroupAvatarId(String groupAvatarId) {
        this.groupAvatarId = groupAvatarId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int compareTo(GsGroupChatBean2 other) {
        return order - other.order;
    }

    @Override
    public String toString() {
        return "GsGroupChatBean2{argId='" + argId + "', type='" + type + "', body1='" + body1 + "'}";
    }
}
