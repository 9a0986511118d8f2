/*
 * Shows recommended apps as a title and an icon, and sizes each icon to a square derived from the
 * screen.
 */
package com.syvero.toon.business.company.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;

import java.util.List;

public class RecommendAppAdapter extends BaseAdapter<TNPGetAppInfoOutput> {

    /**
     * Fraction of the first value from ScreenUtil.getScreenInfo() that is used as the icon side.
     */
    private static final double RATEITEM = 0.141;

    /**
     * Computed once per adapter; for example, 1080 × 0.141 = 152.28, truncated to 152 pixels.
     */
    private int itemLength = (int) (ScreenUtil.getScreenInfo()[0] * RATEITEM);

    public RecommendAppAdapter(Context context, List<TNPGetAppInfoOutput> list) {
        super(context, list, R.layout.company_recommend_item_app);
    }

    @Override
    public void onBind(ItemHolder holder, TNPGetAppInfoOutput tnpGetAppInfoOutput, int viewType, int posiiton) {
        TextView recommendApp = (TextView) holder.getView(R.id.tv_recommend_app);
        ImageView recommendAppIcon = (ImageView) holder.getView(R.id.iv_icon);
        // New square params are set on every bind and centred horizontally within the LinearLayout
        // row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemLength, itemLength);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        recommendAppIcon.setLayoutParams(params);
        recommendApp.setText(tnpGetAppInfoOutput.getAppTitle());
        ImageRouter.DisplayImage(recommendAppIcon, tnpGetAppInfoOutput.getAppIcon());
    }
}
