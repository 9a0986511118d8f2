/*
 * Callback for a tap on one notice row, receiving the tapped view and its NewsNoticeRelease.
 */
package com.syvero.toon.home.notice.listener;

import android.view.View;

import com.syvero.toon.home.notice.bean.NewsNoticeRelease;

public interface OnNoticeItemClickListener {
    void onItemClick(View v, int p, NewsNoticeRelease item);
}
