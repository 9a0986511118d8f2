/*
 * Builds a bottom-sheet share dialog. show hands a copy of the channel maps to the subclass's
 * dealData, which fills the two UI lists and the content and operator maps; addItems then turns
 * each UI list into a row of labelled icons. A tap dismisses the dialog and calls share, which
 * opens the channel's operator address through the router, or falls back to an SMS for the message
 * channel.
 */
package com.syvero.toon.third.share.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.third.share.bean.ShareContentBean;
import com.syvero.toon.third.share.bean.ShareOperatorBean;
import com.syvero.toon.third.share.bean.ShareShowUIBean;
import com.tangxiaolv.router.AndroidRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The share panel: a sheet at the bottom listing the share channels (a first row, then the
 * others), built by dealData from one map per channel. Choosing a channel opens its operator's
 * router address with its parameters; the SMS channel sends its text and link by message.
 */
public abstract class CommonSharePanel {
    /**
     * Entries for the second row; shareShowUIListFirst fills the first row.
     */
    protected List<ShareShowUIBean> shareShowUIList = new ArrayList<>();
    protected List<ShareShowUIBean> shareShowUIListFirst = new ArrayList<>();
    protected Map<String, ShareContentBean> shareContentMap = new HashMap<>();
    protected Map<String, ShareOperatorBean> shareOperatorMap = new HashMap<>();
    /**
     * Each channel's own icon and label, used when its map gives none.
     */
    protected Map<String, ShareShowUIBean> shareShowUIMap = new HashMap<>();

    /**
     * Replaced on every show; the cancel and item listeners dismiss whichever dialog the latest
     * show made.
     */
    private Dialog mDialog;

    public CommonSharePanel() {
        // Eight channel keys with their labels; each key gets the same icon drawable.
        String[][] channels = {
                {"shareToon", "Toon好友"}, {"shareToonForum", "话题"}, {"shareWeChat", "微信"},
                {"shareWeChatCircle", "朋友圈"}, {"shareQQ", "QQ"}, {"shareQQSpace", "QQ空间"},
                {"shareWeiBo", "微博"}, {"shareMessage", "短信"}};
        for (String[] channel : channels) {
            shareShowUIMap.put(channel[0], new ShareShowUIBean(R.drawable.share_channel_icon, channel[1]));
        }
    }

    /**
     * Fills the UI lists and the content and operator maps from the channels' maps.
     */
    protected abstract void dealData(List<Map<String, Object>> list);

    public void show(final Activity activity, List<Map<String, Object>> list) {
        // A null list becomes an empty one and any other list is copied, so dealData may change it
        // without touching the caller's list.
        dealData(list == null ? new ArrayList<Map<String, Object>>() : new ArrayList<>(list));
        mDialog = new Dialog(activity);
        View view = View.inflate(activity, R.layout.common_share_panel, null);
        // The first row is filled before the second.
        addItems(activity, (LinearLayout) view.findViewById(R.id.share_first_row), shareShowUIListFirst);
        addItems(activity, (LinearLayout) view.findViewById(R.id.share_row), shareShowUIList);
        view.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(view);
        // Bottom gravity with MATCH_PARENT width pins the dialog across the foot of the screen,
        // its height wrapping the rows.
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.show();
    }

    private void addItems(final Activity activity, LinearLayout row, List<ShareShowUIBean> items) {
        // GONE rather than INVISIBLE, so an empty row takes no space.
        row.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        for (final ShareShowUIBean item : items) {
            TextView itemView = (TextView) View.inflate(activity, R.layout.common_share_item, null);
            itemView.setText(item.getShareTitle());
            itemView.setCompoundDrawablesWithIntrinsicBounds(0, item.getShareImageId(), 0, 0);
            itemView.setTag(item.getShareType());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first, whether or not the chosen channel then does
                    // anything.
                    mDialog.dismiss();
                    share(activity, item.getShareType());
                }
            });
            // Width 0 with weight 1 splits the row evenly: four items each take a quarter of its
            // width.
            row.addView(itemView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @SuppressWarnings("unchecked")
    private void share(Activity activity, String channel) {
        ShareOperatorBean operator = shareOperatorMap.get(channel);
        ShareContentBean content = shareContentMap.get(channel);
        // An operator with a non-empty address wins over the SMS fallback, even for the message
        // channel.
        if (operator != null && !TextUtils.isEmpty(operator.getShareOperatorUrl())) {
            Object params = operator.getShareOperatorParams();
            // Only Map parameters are passed on; any other parameter object is dropped and the
            // address opens bare.
            if (params instanceof Map) {
                AndroidRouter.open(operator.getShareOperatorUrl(), (Map<String, Object>) params).call();
            } else {
                AndroidRouter.open(operator.getShareOperatorUrl()).call();
            }
        } else if ("shareMessage".equals(channel) && content != null) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            // Text and link are joined with no separator: content "Hi" and url "abc" give the body
            // "Hiabc".
            intent.putExtra("sms_body", content.getShareContent() + content.getShareUrl());
            activity.startActivity(intent);
        }
    }
}
