/*
 * Declares three callbacks for a panel's host: an item click with codes, data, package id and face
 * name, a shop jump, and an emoji download.
 */
package com.syvero.toon.message.chat.ipanel.interfaces;

import com.syvero.toon.message.chat.adapter.ChatEmojiGridViewAdapter;
import com.syvero.toon.message.chat.view.TextProgressBar;

public interface OnPanelItemClickListener {

    void onPanelItemClick(int requestCode, int resultCode, Object data, long packageId, String faceName);

    void onGotoFaceShop();

    void onEmojiDownloadClick(ChatEmojiGridViewAdapter adapter, TextProgressBar progressBar);
}
