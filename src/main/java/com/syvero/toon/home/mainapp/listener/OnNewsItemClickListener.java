/*
 * Callback a news list uses to report a tapped view, its position and its NewsRelease.
 */
package com.syvero.toon.home.mainapp.listener;

import android.view.View;

import com.syvero.toon.home.mainapp.bean.NewsRelease;

public interface OnNewsItemClickListener {
    //点击的view  位置   列表某项
    void onItemClick(View v, int position,NewsRelease data);
}
