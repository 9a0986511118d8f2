/*
 * Carries one interest from the server's interest list, read only through getters; every field is
 * a boxed type, so each can be null when the reply leaves it out.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

/**
 * A common interest as the server lists it.
 */
public class TNPInterestListBean {
    private Long interestId;
    private String name;
    /**
     * type is an Integer here, while TNPInterest, the row type PersionalInterestDBMgr stores, sets
     * its type as a String.
     */
    private Integer type;
    private Integer status;
    private Integer displayOrder;
    private Long createTime;
    private Long updateTime;
    private String iconUrl;

    public Long getInterestId() {
        return interestId;
    }

    public String getName() {
        return name;
    }

    public Integer getType() {
        return type;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
