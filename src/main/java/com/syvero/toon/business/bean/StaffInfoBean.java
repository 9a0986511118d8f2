package com.syvero.toon.business.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * A staff card in a pick list: the card, whether it is ticked, and whether it was picked before (then it stays ticked).
 */
public class StaffInfoBean {
    private TNPFeed tnpFeed;
    private boolean choosed;
    private boolean selected;

    public TNPFeed getTnpFeed() {
        return tnpFeed;
    }

    public void setTnpFeed(TNPFeed tnpFeed) {
        this.tnpFeed = tnpFeed;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
