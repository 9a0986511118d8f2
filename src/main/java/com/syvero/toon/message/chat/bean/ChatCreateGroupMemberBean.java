package com.syvero.toon.message.chat.bean;

/**
 * A card chosen as a member of a group chat being made.
 */
public class ChatCreateGroupMemberBean {
}
