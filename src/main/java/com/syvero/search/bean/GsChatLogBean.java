/*
 * Holds one chat-history search result for the result list. GsChatLogHolder reads type to pick
 * which id loads the avatar. It reads count to choose between showing the highlighted body of a
 * single message, whose click opens that message by seqId, and showing a match count, whose click
 * opens a detail screen keyed by talkerFeedId and myFeedId. Grouping and list-position fields come
 * from GsResultCommonBeanImpl.
 */
package com.syvero.search.bean;

import com.tangxiaolv.router.interfaces.IRouter;

public class GsChatLogBean extends GsResultCommonBeanImpl implements IRouter {
    /**
     * Used as the avatar id when type is "2".
     */
    private String msgId;
    /**
     * Sequence number that the single-match click passes on to open the conversation at that
     * message.
     */
    private long seqId;
    //type=1，群聊天记录  type=2，单人，及多人聊天记录
    private String type;
    private String talkerFeedId;
    private String myFeedId;
    private String body;
    /**
     * Number of matching messages in the conversation: 1 shows the body itself, more than 1 shows
     * only the count, and 0 or less leaves the row's subtitle and click untouched.
     */
    private long count;
    //头像id
    private String avatarId;
    private String title;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTalkerFeedId() {
        return talkerFeedId;
    }

    public void setTalkerFeedId(String talkerFeedId) {
        this.talkerFeedId = talkerFeedId;
    }


    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "GsChatLogBean{" +
                "msgId='" + msgId + '\'' +
                ", seqId=" + seqId +
                ", type='" + type + '\'' +
                ", talkerFeedId='" + talkerFeedId + '\'' +
                ", myFeedId='" + myFeedId + '\'' +
                ", body='" + body + '\'' +
                ", count=" + count +
                ", avatarId='" + avatarId + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
