/*
 * Describes what choosing a share channel runs: a router address with parameters, plus a second
 * address and a logging address with their own parameters. CommonSharePanel reads only the main
 * address and its parameters.
 */
package com.syvero.toon.third.share.bean;

/**
 * What a share channel does when chosen: the router address to open and its parameters, plus the
 * addresses for another action and for the share log.
 */
public class ShareOperatorBean {
    private String shareOperatorUrl;
    /**
     * Typed Object; the panel passes it to the router only when it is a Map, and otherwise opens
     * the address with no parameters.
     */
    private Object shareOperatorParams;
    /**
     * The other-action and logger pairs have setters but no getters here.
     */
    private String shareOtherOperatorUrl;
    private Object shareOtherOperatorParams;
    private String shareOperatorLoggerUrl;
    private Object shareOperatorLoggerParams;

    public String getShareOperatorUrl() {
        return shareOperatorUrl;
    }

    public void setShareOperatorUrl(String shareOperatorUrl) {
        this.shareOperatorUrl = shareOperatorUrl;
    }

    public Object getShareOperatorParams() {
        return shareOperatorParams;
    }

    public void setShareOperatorParams(Object shareOperatorParams) {
        this.shareOperatorParams = shareOperatorParams;
    }

    public void setShareOtherOperatorUrl(String shareOtherOperatorUrl) {
        this.shareOtherOperatorUrl = shareOtherOperatorUrl;
    }

    public void setShareOtherOperatorParams(Object shareOtherOperatorParams) {
        this.shareOtherOperatorParams = shareOtherOperatorParams;
    }

    public void setShareOperatorLoggerUrl(String shareOperatorLoggerUrl) {
        this.shareOperatorLoggerUrl = shareOperatorLoggerUrl;
    }

    public void setShareOperatorLoggerParams(Object shareOperatorLoggerParams) {
        this.shareOperatorLoggerParams = shareOperatorLoggerParams;
    }
}
