package com.syvero.toon.router.provider.contact;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * A contact: another person's card as seen from one of my cards (myFeedId), with the remark name
 * I gave it.
 */
public class ContactFeed extends TNPFeed {
    private String myFeedId;
    private String remarkName;
    private String remarkNamePinyin;

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getRemarkNamePinyin() {
        return remarkNamePinyin;
    }

    public void setRemarkNamePinyin(String remarkNamePinyin) {
        this.remarkNamePinyin = remarkNamePinyin;
    }
}
