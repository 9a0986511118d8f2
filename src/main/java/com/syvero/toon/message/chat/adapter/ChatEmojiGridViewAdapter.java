package com.syvero.toon.message.chat.adapter;

import android.widget.BaseAdapter;

/**
 * The grid of an emoji pack in the chat input panel.
 */
public abstract class ChatEmojiGridViewAdapter extends BaseAdapter {
}
