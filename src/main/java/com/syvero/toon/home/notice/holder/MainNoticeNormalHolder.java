/*
 * Binds one notice to a list row: its title, its formatted update time, an optional thumbnail and
 * an optional type tag. It also sets a click handler that forwards to the listener. Spacing
 * follows two cases, with or without a thumbnail, and the last row gets bottom padding and no
 * divider line. All sizes go through ScreenUtil.dp2px.
 */
package com.syvero.toon.home.notice.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.collections.util.UrlUtils;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.home.notice.bean.NewsNoticeRelease;
import com.syvero.toon.home.notice.listener.OnNoticeItemClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainNoticeNormalHolder extends BaseMainNoticeViewHolder {
    /**
     * This is the list size the adapter passed when the holder was created, and it is used only to
     * find the last row. Example: size 5 makes position 4 the last row.
     */
    int mCount;
    private final String mTitleType;
    private ImageView mPic;
    private TextView mContent;
    private TextView mTime;
    private View mLine;
    private TextView mTypeTag;
    private View mTimeTagRoot;
    /**
     * Each holder has one display config with memory and disk caching and no scaling. It uses
     * RGB_565 pixels, which take two bytes each.
     */
    private ToonDisplayImageConfig mConfig;

    public MainNoticeNormalHolder(View itemView, OnNoticeItemClickListener listener, int size, String titleType) {
        super(itemView, listener);
        mCount = size;
        mPic = (ImageView) itemView.findViewById(R.id.news_img);
        mContent = (TextView) itemView.findViewById(R.id.news_content);
        mTime = (TextView) itemView.findViewById(R.id.news_content_time);
        mLine = itemView.findViewById(R.id.line);
        mTypeTag = (TextView) itemView.findViewById(R.id.news_content_type_name);
        mTimeTagRoot = itemView.findViewById(R.id.root_time_layout);
        mTitleType = titleType;
        mConfig = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ToonImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public void bindHolder(final NewsNoticeRelease bean, final int position) {
        super.bindHolder(bean, position);
        // Without a thumbnail the image is hidden and cleared, so a recycled row does not keep the
        // previous item's picture.
        if (TextUtils.isEmpty(bean.getAnThumbnail())) {
            mPic.setVisibility(View.GONE);
            // Example with mCount 5: position 4 gets 15dp of padding at top and bottom, while
            // positions 0 to 3 get 15dp only at the top.
            if (position == mCount - 1) {
                mView.setPadding(0, ScreenUtil.dp2px(15), 0, ScreenUtil.dp2px(15));
            } else {
                mView.setPadding(0, ScreenUtil.dp2px(15), 0, 0);
            }
            setMargins(mTimeTagRoot, ScreenUtil.dp2px(15), ScreenUtil.dp2px(10), 0, 0);
            setMargins(mLine, ScreenUtil.dp2px(15), ScreenUtil.dp2px(15), 0, 0);
            mPic.setImageBitmap(null);
        } else {
            // With a thumbnail the padding shrinks to 10dp and the time row's top margin grows to
            // 20dp.
            ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(bean.getAnThumbnail()), mPic, mConfig);
            mPic.setVisibility(View.VISIBLE);
            setMargins(mTimeTagRoot, ScreenUtil.dp2px(15), ScreenUtil.dp2px(20), 0, 0);
            if (position == mCount - 1) {
                mView.setPadding(0, ScreenUtil.dp2px(10), 0, ScreenUtil.dp2px(10));
            } else {
                mView.setPadding(0, ScreenUtil.dp2px(10), 0, 0);
            }
            setMargins(mLine, ScreenUtil.dp2px(15), ScreenUtil.dp2px(10), 0, 0);
        }
        // Visibility is set on both branches because a recycled row may still carry the previous
        // item's state.
        if (position == mCount - 1) {
            mLine.setVisibility(View.GONE);
        } else {
            mLine.setVisibility(View.VISIBLE);
        }
        mContent.setText(!TextUtils.isEmpty(bean.getAnTitle()) ? bean.getAnTitle() : "");
        // A new formatter is made on each bind and uses the device's default time zone.
        mTime.setText(!TextUtils.isEmpty(bean.getUpdateTime()) ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(bean.getUpdateTime()))) : "");
        // The listener is replaced on every bind, so it captures this bind's position and item.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (mListener != null)
                    mListener.onItemClick(v, position, bean);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The tag shows only when the item's noticePType or this list's title type equals "1001"
        // and the type name is non-empty. The time then gets an 8dp left margin, and otherwise
        // none.
        if ("1001".equals(bean.getNoticePType()) || "1001".equals(mTitleType)) {
            if (TextUtils.isEmpty(bean.getNoticeTypeName())) {
                mTypeTag.setText("");
                mTypeTag.setVisibility(View.GONE);
                setMargins(mTime, ScreenUtil.dp2px(0), 0, 0, 0);
            } else {
                mTypeTag.setText(bean.getNoticeTypeName());
                mTypeTag.setVisibility(View.VISIBLE);
                setMargins(mTime, ScreenUtil.dp2px(8), 0, 0, 0);
            }
        } else {
            // Other items hide and clear the tag, so a recycled row never shows a stale one.
            mTypeTag.setVisibility(View.GONE);
            mTypeTag.setText("");
            setMargins(mTime, ScreenUtil.dp2px(0), 0, 0, 0);
        }
    }

}
