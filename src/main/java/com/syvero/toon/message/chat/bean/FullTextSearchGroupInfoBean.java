package com.syvero.toon.message.chat.bean;

/**
 * A group chat or group member as the full-text search lists it.
 */
public class FullTextSearchGroupInfoBean {
}
