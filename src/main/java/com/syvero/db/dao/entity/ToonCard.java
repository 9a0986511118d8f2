/*
 * A plain holder for one toon_card row: its row id, the card's feed id, its use status and its
 * card type, all nullable.
 */
package com.syvero.db.dao.entity;

/**
 * One of my cards as toon_card keeps it.
 */
public class ToonCard {
    private Long id;
    private String feedId;
    private String useStatus;
    /**
     * The card type is held as text, like the Type column, not as a number.
     */
    private String type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
