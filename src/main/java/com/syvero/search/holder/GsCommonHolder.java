/*
 * Binds one result row of any bean kind by first reducing the bean to four strings (id, title,
 * subtitle, avatar id), then filling the avatar, name and subtitle views from them. The base
 * holder binds first and provides convertView, searchKey and listener. Only the group branch sets
 * bbsFeedId, and that value later picks the click action.
 */
package com.syvero.search.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.adapter.GsCommonAdapter;
import com.syvero.search.bean.GreatSearchKeyWordResult;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.bean.GsTNPFeed;
import com.syvero.search.bean.TNPCooperativeCardItem;
import com.syvero.search.bean.TNPCustomerCardItem;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.ActivityUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * Row for a card, a group or a server result: avatar, highlighted name (a card's remark, when I gave
 * it one, over its title) and subtitle. A group opens its main page; other rows go to the adapter's
 * listener.
 */
public class GsCommonHolder extends GsBaseRvViewHolder {

    public GsCommonHolder(View itemView, boolean isOneType, String searchKey, String scene, String searchType,
                          GsCommonAdapter.OnSearchItemClickListener listener) {
        super(itemView, isOneType, searchKey, scene, searchType, listener);
    }

    /**
     * The super call must come first, since the base sets up the shared fields this method reads.
     */
    @Override
    public void bindViewHolder(final GsResultCommonBeanImpl bean, int positon, int listSize) {
        super.bindViewHolder(bean, positon, listSize);
        String id;
        String title;
        String subtitle;
        String avatarId;
        String bbsFeedId = null;
        // For a feed, a non-empty remark becomes the title and the feed's own title drops to the
        // subtitle; with a null or empty remark the feed title is the title and there is no
        // subtitle. For example, remark "Boss" on title "Team A" shows "Boss" over "Team A".
        if (bean instanceof GsTNPFeed) {
            TNPFeed feed = ((GsTNPFeed) bean).getTnpFeed();
            // Checked in this order: contact, then customer, then partner card; any other feed
            // kind has no remark.
            String remark = feed instanceof ContactFeed ? ((ContactFeed) feed).getRemarkName()
                    : feed instanceof TNPCustomerCardItem ? ((TNPCustomerCardItem) feed).getCustRemarks()
                    : feed instanceof TNPCooperativeCardItem ? ((TNPCooperativeCardItem) feed).getPartRemarks() : null;
            id = feed.getFeedId();
            title = TextUtils.isEmpty(remark) ? feed.getTitle() : remark;
            subtitle = TextUtils.isEmpty(remark) ? null : feed.getTitle();
            avatarId = feed.getAvatarId();
        } else if (bean instanceof GreatSearchKeyWordResult.BbsBean) {
            GreatSearchKeyWordResult.BbsBean bbs = (GreatSearchKeyWordResult.BbsBean) bean;
            id = bbsFeedId = bbs.getFeedId();
            title = bbs.getTitle();
            subtitle = bbs.getSubtitle();
            avatarId = bbs.getAvatarId();
        } else {
            GreatSearchKeyWordResult.ItemBean item = (GreatSearchKeyWordResult.ItemBean) bean;
            id = item.getFeedId();
            title = item.getTitle();
            subtitle = item.getSubtitle();
            avatarId = item.getAvatarId();
        }
        GreatSearchRouter.setHeadImg(id, avatarId, (ShapeImageView) convertView.findViewById(R.id.shapeIv));
        TextView name = (TextView) convertView.findViewById(R.id.name);
        // When the highlight call returns false, the plain title is set instead, so the name view
        // still shows text.
        if (!ActivityUtil.hightLightKeyWordsWithPinyin(name, title, searchKey, null, ActivityUtil.CUTLENGTH_SINGLELINE)) {
            name.setText(title);
        }
        TextView subTitle = (TextView) convertView.findViewById(R.id.subTitle);
        // Visibility is set on every bind, because a reused row keeps its last state; setText runs
        // even when the subtitle is null or empty.
        subTitle.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        subTitle.setText(subtitle);
        // Copied to a final local so the anonymous listener can read it; each bind installs a new
        // listener, so a reused row acts on its current bean only.
        final String openFeedId = bbsFeedId;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A group row opens the group's main page directly, passing an empty string as the
                // second argument, and skips the listener; other rows do nothing when no listener
                // was given.
                if (openFeedId != null) {
                    GreatSearchRouter.openBbsMainActivity((Activity) v.getContext(), "", openFeedId);
                } else if (listener != null) {
                    listener.onSearchItemClick(bean);
                }
            }
        });
    }
}
