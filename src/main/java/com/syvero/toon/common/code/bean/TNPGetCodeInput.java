/*
 * Serializable request for generating a code. It carries the authorising app's id, its type and
 * sign type (defaulting to "app" and "md5"), the sign computed over these fields, and the plain
 * text to encode. GetToonCodeModel fills it field by field and sets the sign last.
 */
package com.syvero.toon.common.code.bean;

import java.io.Serializable;

public class TNPGetCodeInput implements Serializable{
    //授权方应用的APP ID
    private String authAppId;
    /**
     * These defaults stay in place unless a setter changes them, and they are part of the signed
     * parameters.
     */
    private String authAppType = "app";
    private String authSignType = "md5";
    private String authSign;
    //业务方加密后的文本
    private String plainText;

    public String getAuthAppId() {
        return authAppId;
    }

    public void setAuthAppId(String authAppId) {
        this.authAppId = authAppId;
    }

    public String getAuthAppType() {
        return authAppType;
    }

    public void setAuthAppType(String authAppType) {
        this.authAppType = authAppType;
    }

    public String getAuthSignType() {
        return authSignType;
    }

    public void setAuthSignType(String authSignType) {
        this.authSignType = authSignType;
    }

    public String getAuthSign() {
        return authSign;
    }

    public void setAuthSign(String authSign) {
        this.authSign = authSign;
    }

    public String getPlainText() {
        return plainText;
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }
}
