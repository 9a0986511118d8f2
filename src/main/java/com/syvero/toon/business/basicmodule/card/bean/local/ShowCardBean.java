/*
 * Carries the options for opening the my-card chooser. Being Serializable, it can be passed whole
 * wherever a Serializable is accepted, such as an Android Intent extra. All of its fields are
 * Strings and ints, which serialize as they are.
 */
package com.syvero.toon.business.basicmodule.card.bean.local;

import java.io.Serializable;

/**
 * What the my-card chooser is opened with: the card chosen first, why it is opened, which cards
 * it shows, and its texts and animations.
 */
public class ShowCardBean implements Serializable {
    /**
     * Id of the card selected when the chooser opens.
     */
    private String defaultId;
    private String jumpType;
    private String scannMessage;
    /**
     * Decides which of the cards the chooser lists; the values it takes are set by callers.
     */
    private String showCardType;
    /**
     * The chooser's texts, one for its content and one for its right button.
     */
    private String textContext;
    private String rightButText;
    /**
     * Animation values for this screen's own transition and the next screen's. Each int is 0 until
     * its setter is called.
     */
    private int outEnterAnim;
    private int outExitAnim;
    private int nextOutEnterAnim;
    private int nextOutExitAnim;

    public String getDefaultId() {
        return defaultId;
    }

    public void setDefaultId(String defaultId) {
        this.defaultId = defaultId;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setScannMessage(String scannMessage) {
        this.scannMessage = scannMessage;
    }

    public String getShowCardType() {
        return showCardType;
    }

    public void setShowCardType(String showCardType) {
        this.showCardType = showCardType;
    }

    public String getTextContext() {
        return textContext;
    }

    public void setTextContext(String textContext) {
        this.textContext = textContext;
    }

    public String getRightButText() {
        return rightButText;
    }

    public void setRightButText(String rightButText) {
        this.rightButText = rightButText;
    }

    public void setOutEnterAnim(int outEnterAnim) {
        this.outEnterAnim = outEnterAnim;
    }

    public void setOutExitAnim(int outExitAnim) {
        this.outExitAnim = outExitAnim;
    }

    public void setNextOutEnterAnim(int nextOutEnterAnim) {
        this.nextOutEnterAnim = nextOutEnterAnim;
    }

    public void setNextOutExitAnim(int nextOutExitAnim) {
        this.nextOutExitAnim = nextOutExitAnim;
    }
}
