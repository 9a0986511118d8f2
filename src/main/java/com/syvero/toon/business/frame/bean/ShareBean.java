package com.syvero.toon.business.frame.bean;

/**
 * The share panel's channels as the card's "more" screen fills them (the share panel's bean).
 */
public class ShareBean extends com.syvero.toon.business.qrcode.bean.ShareBean {
}
