/*
 * List adapter that shows each TNPFeed as an avatar and a title. It marks with a corner view the
 * row whose feed id equals the selected id. setSelectFeedId changes that id and redraws the list,
 * so only one id is highlighted at a time.
 */
package com.syvero.toon.business.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.recommend.R;
import com.syvero.toon.adapter.InviteBaseAdapter;
import com.syvero.toon.business.recommend.router.RecommendModuleRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class NewRecommendAuditAdapter extends InviteBaseAdapter<TNPFeed> {

    /**
     * The selected feed id. The match uses TextUtils.equals, which also treats two nulls as equal.
     */
    private String mFeedId;

    public NewRecommendAuditAdapter(Context context, List<TNPFeed> arrayList,String feedId) {
        super(context, arrayList);
        this.mFeedId = feedId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view state below is reset on each call, not only when a row
        // is first inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_work_choice_view, null);
        }
        ShapeImageView contactsHead = (ShapeImageView) ViewHolder.get(convertView, R.id.header_shape_image_view);
        TextView tvName = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        View frCorner = ViewHolder.get(convertView, R.id.fr_corner);
        frCorner.setVisibility(View.GONE);
        contactsHead.setBackgroundResource(R.color.transparent);//设置背景为透明

        TNPFeed tnpFeed = dataList.get(position);

        // For a null entry, the title and avatar are left as the recycled row last showed them.
        if (tnpFeed != null) {
            tvName.setText(tnpFeed.getTitle());
            // The card type is looked up from the feed id and passed along with the avatar id to
            // load the image.
            String cardType = new RecommendModuleRouter().getCardType(tnpFeed.getFeedId());
            new RecommendModuleRouter().showAvatarId(tnpFeed.getFeedId(), cardType, tnpFeed.getAvatarId(), contactsHead);
        }
        // For example, with mFeedId "A", only the row whose entry has feed id "A" shows the
        // corner; every other row hides it.
        if(tnpFeed != null && TextUtils.equals(tnpFeed.getFeedId(),mFeedId)){
            frCorner.setVisibility(View.VISIBLE);
        }else{
            frCorner.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setSelectFeedId(String feedId){
        this.mFeedId = feedId;
        // notifyDataSetChanged makes the list call getView again for the visible rows, which moves
        // the corner marker to the new id.
        this.notifyDataSetChanged();
    }
}
