package com.syvero.toon.message.chat.bean;

/**
 * The group chats a server reply lists.
 */
public class TNPFeedGroupChatList {
}
