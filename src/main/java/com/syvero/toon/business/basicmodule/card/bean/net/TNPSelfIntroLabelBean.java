/*
 * Carries one self-description label from the server's list, read only through getters; every
 * field is boxed, so any of them can be null.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

/**
 * A self-description label as the server lists it, for one sex.
 */
public class TNPSelfIntroLabelBean {
    private Integer selfIntroLabelId;
    private String name;
    /**
     * sex is an Integer code of the same type that
     * CardBasicInfoContract.Model.getSelfDescriptionsBySex takes.
     */
    private Integer sex;
    private Integer status;
    private Integer displayOrder;
    private Long createTime;
    private Long updateTime;

    public Integer getSelfIntroLabelId() {
        return selfIntroLabelId;
    }

    public String getName() {
        return name;
    }

    public Integer getSex() {
        return sex;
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
}
