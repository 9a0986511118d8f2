/*
 * Fills a card with one tappable icon-and-title item for each exhibit entry in dataList, and each
 * item opens its link through AppProvider. Entries with empty text are skipped, and the items
 * share the row width equally.
 */
package com.syvero.toon.home.mainapp.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.common.code.config.CodeConfig;
import com.syvero.toon.common.code.util.SpUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.home.mainapp.bean.NewsContent;
import com.syvero.toon.home.mainapp.bean.NewsRelease;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import syvero.com.app.presenter.AppProvider;

/**
 * 展会
 */
public class MainAppMeetingExhibitHolder extends BaseMainAppViewHolder {

    private LinearLayout mRootView;

    public MainAppMeetingExhibitHolder(View holderView) {
        super(holderView, null);
        mRootView = (LinearLayout) mView.findViewById(R.id.exhibit_root);
    }

    @Override
    public void bindHolder(final NewsRelease bean, int position) {
        super.bindHolder(bean, position);
        // With no entries there is nothing to lay out.
        if (bean.getDataList() == null || bean.getDataList().isEmpty())
            return;
        // Width 0 with weight 1 gives each item an equal share of the width, so three items each
        // take a third.
        final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        p.weight = 1;
        p.gravity = Gravity.CENTER;
        // The holder is reused across cards, so items from the previous bind are removed first.
        mRootView.removeAllViews();
        for (final NewsContent content : bean.getDataList()) {
            if (TextUtils.isEmpty(content.getContent())) {
                continue;
            }
            View contentRoot = LayoutInflater.from(itemView.getContext()).inflate(R.layout.main_app_item_meeting_exhibit_content, null);
            TextView titleText = (TextView) contentRoot.findViewById(R.id.text_plus);
            titleText.setText(content.getContent());
            //图片
            ImageView icon = (ImageView) contentRoot.findViewById(R.id.icon);
            ToonImageLoader.getInstance().displayImage(content.getImageUrl(), icon);
            // Keeps the link on the item view as its tag.
            contentRoot.setTag(content.getHref());

            //跳转
            mRootView.addView(contentRoot, p);
            // The listener captures this entry's content, so each item opens its own link.
            contentRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    OpenAppInfo tempInfo = new OpenAppInfo();
                    tempInfo.url = content.getHref();
                    tempInfo.appId = CodeConfig.INFORMATION_APP_ID;
                    // Opens the link as the information app, using the default feed id from
                    // SpUtils.
                    tempInfo.feedId = SpUtils.getInstance().getDefaultFeedId();
                    tempInfo.visitType = 1;
                    AppProvider appProvider = new AppProvider();
                    // The item view's context must be an Activity, or this cast throws.
                    appProvider.openAppDisplay((Activity) mView.getContext(), tempInfo);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }


}
