/*
 * Carries what opens the relation-of-card screen. The constructor fixes the two cards, the entry
 * type, the origin and the join method, and these have only getters. mobilePhone alone can be set
 * afterwards. reMobilePhone, phoneList, itemMap and userIdMap have getters but nothing in this
 * class assigns them, so on a freshly constructed bean they are null and callers must check before
 * use.
 */
package com.syvero.toon.router.provider.card;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * What the relation-of-card screen is opened with: my card, the other card, the entry type, where
 * it came from, the join method and the phone contacts of a phone exchange.
 */
public class RelationOfCardBean implements Serializable {
    /**
     * Neither card id can change after construction, because there is no setter, so a different
     * pair of cards means building a new bean.
     */
    private String fromFeedId;
    private String toFeedId;
    private int entryType;
    private String fromWhere;
    private String joinMethod;
    private String mobilePhone;
    private String reMobilePhone;
    private List<String> phoneList;
    /**
     * Both maps are declared as HashMap, a Serializable type, rather than Map. A bean whose maps
     * are filled with String keys and String or Integer values therefore still serializes as a
     * whole.
     */
    private HashMap<String, String> itemMap;
    private HashMap<String, Integer> userIdMap;

    public RelationOfCardBean(String fromFeedId, String toFeedId, int entryType, String fromWhere, String joinMethod) {
        this.fromFeedId = fromFeedId;
        this.toFeedId = toFeedId;
        this.entryType = entryType;
        this.fromWhere = fromWhere;
        this.joinMethod = joinMethod;
    }

    public String getFromFeedId() {
        return fromFeedId;
    }

    public String getToFeedId() {
        return toFeedId;
    }

    public int getEntryType() {
        return entryType;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public String getJoinMethod() {
        return joinMethod;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * This is the only setter, so mobilePhone is the one value a caller can add after the
     * constructor has run.
     */
    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getReMobilePhone() {
        return reMobilePhone;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public HashMap<String, String> getItemMap() {
        return itemMap;
    }

    public HashMap<String, Integer> getUserIdMap() {
        return userIdMap;
    }
}
