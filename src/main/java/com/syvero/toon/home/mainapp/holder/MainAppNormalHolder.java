/*
 * Binds one news item into one of three inflated layouts, chosen by how many image entries the
 * bean carries. Three or more entries give a three-image row, one or two give a row with a single
 * image, and none gives a text-only row. The holder keeps a reference to the adapter's whole news
 * list and reads the neighbouring items from it by position. The previous item decides whether the
 * section header shows, and the next item decides whether the bottom separator shows. A tap on the
 * content opens the item's href through the app provider, using a fixed information app ID and the
 * default feed ID.
 */
package com.syvero.toon.home.mainapp.holder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.common.code.config.CodeConfig;
import com.syvero.toon.common.code.util.SpUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.home.common.widget.RoundCornerImageView;
import com.syvero.toon.home.common.widget.TimeTextView;
import com.syvero.toon.home.mainapp.bean.NewsRelease;
import com.syvero.toon.home.mainapp.listener.OnNewsItemClickListener;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.trends.util.UrlUtils;

import java.util.LinkedList;

import syvero.com.app.presenter.AppProvider;

public class MainAppNormalHolder extends BaseMainAppViewHolder {
    private final View mbigTitleRoot;
    private final TextView mbigTitleText;
    /**
     * The header logic compares this against one fixed title type; any other value keeps the
     * section header hidden for every item.
     */
    private final String mTitleType;
    private final LinearLayout rootContentRoot;
    /**
     * One image config, built once per holder, shared by every image load in this holder.
     */
    private final ToonDisplayImageConfig mConfig;
    private final View mLine;
    private final View mBottomRoot;
    private final RecyclerView mRecyclerView;
    /**
     * Must be the same list the adapter binds from, because position is used to index it for the
     * neighbour show-type checks.
     */
    private LinkedList<NewsRelease> mNewsReleases;

    public MainAppNormalHolder(View itemView, OnNewsItemClickListener onNewsItemClickListener, LinkedList<NewsRelease> newsReleaseList, String titleType, RecyclerView recyclerView) {
        super(itemView, onNewsItemClickListener);
        mbigTitleRoot = itemView.findViewById(R.id.big_title_root);
        mbigTitleText = (TextView) itemView.findViewById(R.id.big_title_);
        mNewsReleases = newsReleaseList;
        rootContentRoot = (LinearLayout) itemView.findViewById(R.id.rootContentRoot);
        mTitleType = titleType;
        // Caches in memory and on disk, shows the default background when the URL is empty or
        // loading fails, and decodes as RGB_565, which uses 2 bytes per pixel instead of the 4 of
        // ARGB_8888.
        mConfig = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .showImageOnFail(R.drawable.default_iamge_bg)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.default_iamge_bg)
                .imageScaleType(ToonImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mLine = itemView.findViewById(R.id.line);
        mRecyclerView = recyclerView;
        mBottomRoot = itemView.findViewById(R.id.root_time_layout);
    }

    @Override
    public void bindHolder(final NewsRelease bean, int position) {
        super.bindHolder(bean, position);
        // For this title type the section header appears only on the first item of each run of
        // consecutive items sharing a show type. Other title types never show the header.
        if (mTitleType.equals("双创会")) {
            if (position == 0) {
                mbigTitleRoot.setVisibility(View.VISIBLE);
            } else if (!TextUtils.equals(mNewsReleases.get(position - 1).getShowType(), bean.getShowType())) {
                mbigTitleRoot.setVisibility(View.VISIBLE);
            } else {
                mbigTitleRoot.setVisibility(View.GONE);
            }
        } else {
            mbigTitleRoot.setVisibility(View.GONE);
        }
        // Clearing the text when the title is empty matters because a recycled holder would
        // otherwise keep the previous bean's title.
        if (!TextUtils.isEmpty(bean.getBigTit())) {
            mbigTitleText.setText(bean.getBigTit());
        } else {
            mbigTitleText.setText("");
        }
        // Each bind adds exactly one inflated layout, so the old one is removed first to keep a
        // single child.
        rootContentRoot.removeAllViews();
        if (bean.getDataList() != null && !bean.getDataList().isEmpty()) {
            // The three-image layout is used from 3 entries up; a list of 7 still shows only as
            // many images as the layout's image row has children.
            if (bean.getDataList().size() >= 3) {
                View mRootTextRice3 = LayoutInflater.from(rootContentRoot.getContext()).inflate(R.layout.main_app_item_layout_img3, null);
                TextView mInfoContent3 = (TextView) mRootTextRice3.findViewById(R.id.info_content);
                LinearLayout mImg3Root3 = (LinearLayout) mRootTextRice3.findViewById(R.id.img_3_root);
                TextView mInfoSource3 = (TextView) mRootTextRice3.findViewById(R.id.info_source);
                TimeTextView mInfoTime3 = (TimeTextView) mRootTextRice3.findViewById(R.id.info_time);
                if (!TextUtils.isEmpty(bean.getInfoTitle())) {
                    mInfoContent3.setVisibility(View.VISIBLE);
                    mInfoContent3.setText(bean.getInfoTitle());
                } else {
                    // INVISIBLE keeps the title's space in the layout, while the source below uses
                    // GONE and collapses when empty.
                    mInfoContent3.setVisibility(View.INVISIBLE);
                    mInfoContent3.setText("");
                }
                if (TextUtils.isEmpty(bean.getInfoSource())) {
                    mInfoSource3.setText("");
                    mInfoSource3.setVisibility(View.GONE);
                } else {
                    mInfoSource3.setText(bean.getInfoSource());
                    mInfoSource3.setVisibility(View.VISIBLE);
                }
                // The time string must be numeric; an empty string is replaced by 0 before
                // parsing.
                mInfoTime3.setTime(!TextUtils.isEmpty(bean.getInfoTime()) ? Long.parseLong(bean.getInfoTime()) : 0);
                // Loads one image per child of the image row, indexing the data list by child
                // position, so the row must have no more children than the list has entries.
                for (int i = 0; i < mImg3Root3.getChildCount(); i++) {
                    ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(bean.getDataList().get(i).getImageUrl()),
                            mImg3Root3.getChildAt(i), mConfig);
                }
                rootContentRoot.addView(mRootTextRice3);
            } else {
                View mRootTextRice = LayoutInflater.from(rootContentRoot.getContext()).inflate(R.layout.main_app_item_layout_rice, null);
                TextView mInfoContent = (TextView) mRootTextRice.findViewById(R.id.info_content);
                RoundCornerImageView mImg1Count = (RoundCornerImageView) mRootTextRice.findViewById(R.id.news_img);
                LinearLayout mImg3Root = (LinearLayout) mRootTextRice.findViewById(R.id.img_3_root);
                TextView mInfoSource = (TextView) mRootTextRice.findViewById(R.id.info_source);
                TimeTextView mInfoTime = (TimeTextView) mRootTextRice.findViewById(R.id.info_time);
                // This layout holds both image forms; the three-image row is hidden so that only
                // the single rounded image shows.
                mImg3Root.setVisibility(View.GONE);
                mImg1Count.setVisibility(View.VISIBLE);
                // Only the first entry's image is used, even when the list has two entries.
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(bean.getDataList().get(0).getImageUrl()),
                        mImg1Count, mConfig);
                if (!TextUtils.isEmpty(bean.getInfoTitle())) {
                    mInfoContent.setVisibility(View.VISIBLE);
                    mInfoContent.setText(bean.getInfoTitle());
                } else {
                    mInfoContent.setVisibility(View.INVISIBLE);
                    mInfoContent.setText("");
                }
                if (TextUtils.isEmpty(bean.getInfoSource())) {
                    mInfoSource.setText("");
                    mInfoSource.setVisibility(View.GONE);
                } else {
                    mInfoSource.setText(bean.getInfoSource());
                    mInfoSource.setVisibility(View.VISIBLE);
                }
                mInfoTime.setTime(!TextUtils.isEmpty(bean.getInfoTime()) ? Long.parseLong(bean.getInfoTime()) : 0);
                rootContentRoot.addView(mRootTextRice);
            }
        } else {
            // Used when the data list is null or empty; it carries only title, source and time,
            // with no image.
            View mRootText = LayoutInflater.from(rootContentRoot.getContext()).inflate(R.layout.main_app_item_layout_text_single, null);
            TextView infotextSingle = (TextView) mRootText.findViewById(R.id.info_content1);
            TextView infoSourceSingle = (TextView) mRootText.findViewById(R.id.info_source1);
            TimeTextView mInfoTimeSingle = (TimeTextView) mRootText.findViewById(R.id.info_time1);
            //渲染数据
            if (!TextUtils.isEmpty(bean.getInfoTitle())) {
                infotextSingle.setVisibility(View.VISIBLE);
                infotextSingle.setText(bean.getInfoTitle());
            } else {
                infotextSingle.setVisibility(View.INVISIBLE);
                infotextSingle.setText("");
            }
            if (TextUtils.isEmpty(bean.getInfoSource())) {
                infoSourceSingle.setText("");
                infoSourceSingle.setVisibility(View.GONE);
            } else {
                infoSourceSingle.setText(bean.getInfoSource());
                infoSourceSingle.setVisibility(View.VISIBLE);
            }
            mInfoTimeSingle.setTime(!TextUtils.isEmpty(bean.getInfoTime()) ? Long.parseLong(bean.getInfoTime()) : 0);
            rootContentRoot.addView(mRootText);
        }

        // The separator is shown only between two consecutive items of the same show type.
        // Example: show types A, A, B give positions 0, 1, 2 the states visible, gone, gone.
        if (position == mNewsReleases.size() - 1) {
            mLine.setVisibility(View.GONE);
        } else {
            if (!TextUtils.equals(mNewsReleases.get(position + 1).getShowType(), bean.getShowType())) {
                mLine.setVisibility(View.GONE);
            } else {
                mLine.setVisibility(View.VISIBLE);
            }
        }
        // A listener is attached to the content container on each bind, and each one captures that
        // bind's bean.
        rootContentRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                OpenAppInfo openAppInfo = new OpenAppInfo();
                openAppInfo.url = bean.getInfoHref();
                openAppInfo.appId = CodeConfig.INFORMATION_APP_ID;
                // The feed ID comes from the shared preferences helper at tap time, not at bind
                // time.
                openAppInfo.feedId = SpUtils.getInstance().getDefaultFeedId();
                openAppInfo.visitType = 1;
                AppProvider appProvider = new AppProvider();
                // The holder view's context is cast to Activity, so the list must be hosted
                // directly in an Activity context.
                appProvider.openAppDisplay((Activity) mView.getContext(), openAppInfo);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
