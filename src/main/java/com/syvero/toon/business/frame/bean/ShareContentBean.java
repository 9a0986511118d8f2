package com.syvero.toon.business.frame.bean;

/**
 * The share content the card's "more" screen hands to the app's own channels.
 */
public class ShareContentBean extends com.syvero.toon.third.share.bean.ShareContentBean {
}
