package com.syvero.toon.business.qrcode.utils;

/**
 * Helpers of the QR code screens.
 */
public class QRCodeShowUtils {
    public static final String TAG = "QRCodeShowUtils";
}
