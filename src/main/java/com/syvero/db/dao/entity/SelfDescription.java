/*
 * A plain holder for one self_description row, with a getter and a setter for each column that
 * SelfDescriptionDao declares.
 */
package com.syvero.db.dao.entity;

/**
 * A self-description label as self_description keeps it.
 */
public class SelfDescription {
    /**
     * Every field is a boxed type, so a column that was never read or set stays null rather than
     * 0. selfIntroLabelId matches the table's primary key.
     */
    private Long selfIntroLabelId;
    private String name;
    private Integer sex;
    private Integer status;
    private Integer displayOrder;
    /**
     * createTime and updateTime are kept as Long values exactly as stored, and this class does no
     * conversion.
     */
    private Long createTime;
    private Long updateTime;

    public Long getSelfIntroLabelId() {
        return selfIntroLabelId;
    }

    public void setSelfIntroLabelId(Long selfIntroLabelId) {
        this.selfIntroLabelId = selfIntroLabelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
