/*
 * Lists an organisation's apps, links or tags, with one extra "add" row at the end. The tag string
 * given to the constructor decides how data rows are read: "link" and "app" expect
 * TNPGetListRegisterAppOutput, and "tag" expects OrgIntroductionOutput. It also picks the label on
 * the add row. getCount, getItem and onBind agree that the last position is the add row, and
 * setCustomStyle turns on ChangeUIUtils styling for the title text and arrow.
 */
package com.syvero.toon.business.company.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customconfigs.ChangeUIUtils;
import com.syvero.org.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.business.bean.toontnp.OrgIntroductionOutput;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.List;

/**
 * 展示运营中的应用或者链接
 */

public class AppOrLinkDisplayAdapter<T> extends BaseAdapter<T> {
    /**
     * Off by default; it must be set before rows are bound for the styling to apply.
     */
    private boolean customStyle = false;
    /**
     * Used in switch statements, so it must not be null; values other than "link", "app" or "tag"
     * leave rows without text.
     */
    private final String tag;

    public AppOrLinkDisplayAdapter(Context context, String tag) {
        super(context, null, R.layout.item_app_or_link_view);
        this.tag = tag;
    }

    public AppOrLinkDisplayAdapter(Context context, List<T> list, String tag) {
        super(context, list, R.layout.item_app_or_link_view);
        this.tag = tag;
    }

    @Override
    public int getCount() {
        if (mDatas != null && mDatas.size() > 0) {
            // For example, three items give a count of four: positions 0 to 2 are data and
            // position 3 is the add row.
            return mDatas.size() + 1;//默认多一个是添加应用
        }
        // A null or empty list still yields one row, the add row.
        return 1;//默认显示一个添加item
    }

    @Override
    public T getItem(int position) {
        // Returns null for the add position, and for any position when the list is empty.
        return mDatas != null && mDatas.size() > 0 && position < mDatas.size() ?
                mDatas.get(position) : null;
    }

    private void showItemView(T itemInfo, TextView title, ImageView icon) {
        if (itemInfo == null) {
            return;
        }
        // Each branch sets the icon's visibility itself because rows are recycled and an earlier
        // bind may have hidden or shown it.
        switch (tag) {
            case "link":
            case "app":
                icon.setVisibility(View.VISIBLE);
                if (itemInfo instanceof TNPGetListRegisterAppOutput) {
                    TNPGetListRegisterAppOutput itemBean = (TNPGetListRegisterAppOutput) itemInfo;
                    title.setText(itemBean.getConsoleTitle() != null ? itemBean.getConsoleTitle() : "");
                    ImageRouter.DisplayImageWithLoadCache(icon, itemBean.getConsoleIcon(),
                            R.drawable.default_app_iamge,
                            R.drawable.default_app_iamge, true);
                }
                break;
            case "tag":
                if (itemInfo instanceof OrgIntroductionOutput) {
                    OrgIntroductionOutput tagInfo = (OrgIntroductionOutput) itemInfo;
                    // The image is cleared as well as hidden, so a recycled row does not keep an
                    // old app icon.
                    icon.setImageDrawable(null);
                    icon.setVisibility(View.GONE);
                    title.setText(tagInfo.getIntroductionValue());
                }
                break;
        }
    }

    private void showAddItemView(TextView title, ImageView icon) {
        icon.setVisibility(View.VISIBLE);
        if(customStyle){
            applyAddItemStyle(title, icon);
        }
        // A value of 0 from ChangeUIUtils means no configured image, so the bundled add icon is
        // used instead.
        int imgRes = (Integer) ChangeUIUtils.getInstance().getChangeUIValue("m4_backgroundRes");
        if(imgRes == 0){
           imgRes = R.drawable.app_link_tag_add_icon;
        }
        ImageRouter.DisplayImageWithLoadCache(icon, "drawable://" + imgRes,
                R.drawable.default_app_iamge,
                R.drawable.default_app_iamge, true);
        switch (tag) {
            case "link":
                title.setText(R.string.company_add_link);
                break;
            case "app":
                title.setText(R.string.company_add_app);
                break;
            case "tag":
                title.setText(R.string.company_add_tag);
                break;
        }
    }

    /**
     * 应用列表添加按钮样式的改变
     */
    private void applyAddItemStyle(TextView title, ImageView icon){
        ChangeUIUtils.getInstance().changeUI(title, "4_0_text_color_color");
        ChangeUIUtils.getInstance().changeUI(title, "4_0_text_font_font");
    }

    /**
     * 应用列表项样式的改变
     */
    private void applyItemCustomStyle(TextView title, ImageView arrow){
        ChangeUIUtils.getInstance().changeUI(title, "4_0_text_color_color");
        ChangeUIUtils.getInstance().changeUI(title, "4_0_text_font_font");
        ChangeUIUtils.getInstance().changeUI(arrow, "m1_backgroundRes");
    }

    @Override
    public void onBind(ItemHolder holder, T output, int viewType, int position) {
        TextView title = (TextView) holder.getView(R.id.tv_event_edit_item_name);
        ImageView icon = (ImageView) holder.getView(R.id.tv_event_edit_item_icon);
        View divider = holder.getView(R.id.tv_divider);
        ImageView arrow = (ImageView) holder.getView(R.id.iv_arrow);

        // getCount() - 1 is the add row; for example, with two items positions 0 and 1 are data
        // and position 2 is the add row, which also hides its divider.
        if (position < getCount() - 1) {
            if(customStyle){
                applyItemCustomStyle(title, arrow);
            }
            showItemView(output, title, icon);
            divider.setVisibility(View.VISIBLE);
        } else {
            showAddItemView(title, icon);
            divider.setVisibility(View.GONE);
        }
    }

    public void setCustomStyle(boolean customStyle){
        this.customStyle = customStyle;
    }
}
