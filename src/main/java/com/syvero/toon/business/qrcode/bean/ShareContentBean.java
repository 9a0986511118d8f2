package com.syvero.toon.business.qrcode.bean;

/**
 * The share content the QR screens hand to the app's own channels (the share panel's bean).
 */
public class ShareContentBean extends com.syvero.toon.third.share.bean.ShareContentBean {
}
