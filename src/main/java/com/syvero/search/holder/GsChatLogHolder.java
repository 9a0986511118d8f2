/*
 * Fills a chat-history search row after the base holder has set its header, footer and dividers.
 * The row shows the conversation title, an avatar chosen by the bean's type, and either the
 * highlighted matching message or a count of matches. The same count decides whether a click opens
 * the conversation at that message by seqId or a detail list of the matches for the talker.
 */
package com.syvero.search.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.customconfigs.ChangeUIUtils;
import com.syvero.search.R;
import com.syvero.search.adapter.GsCommonAdapter;
import com.syvero.search.bean.GsChatLogBean;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.ActivityUtil;
import com.syvero.search.view.activities.GsChatLogDetailActivity;
import com.syvero.toon.common.ui.view.ShapeImageView;

public class GsChatLogHolder extends GsBaseRvViewHolder {
    public GsChatLogHolder(View itemView, boolean isOneType, String searchKey, String scene, String
            searchType, GsCommonAdapter.OnSearchItemClickListener listener) {
        super(itemView, isOneType, searchKey, scene, searchType, listener);
    }

    @Override
    public void bindViewHolder(GsResultCommonBeanImpl gsResultBean, int positon, int listSize) {
        super.bindViewHolder(gsResultBean, positon, listSize);
        setChatLogItem(convertView, gsResultBean);
    }

    private void setChatLogItem(View holder, GsResultCommonBeanImpl gsResultBean) {
        // The adapter must give this holder only GsChatLogBean items, or this cast throws
        // ClassCastException.
        final GsChatLogBean gsChatLogBean = (GsChatLogBean) gsResultBean;
        TextView name = (TextView) holder.findViewById(R.id.name);
        TextView subTitle = (TextView) holder.findViewById(R.id.subTitle);

        subTitle.setVisibility(View.VISIBLE);
        ShapeImageView headIcon = (ShapeImageView) holder.findViewById(R.id.shapeIv);
        ShapeImageView headType = (ShapeImageView) holder.findViewById(R.id.fromImg);
        TextView divider = (TextView) holder.findViewById(R.id.lineBottom);
        ChangeUIUtils.getInstance().changeUI(name, "72_0_text_color_color", "72_0_text_font_font");
        ChangeUIUtils.getInstance().changeUI(subTitle, "72_0_text_subTitle_color_color", "72_0_text_subTitle_font_font");
        //type 1是群 2是个人也是多人对话
        String type = gsChatLogBean.getType();
        String avatarId = gsChatLogBean.getAvatarId();
        // Type "1" loads the avatar by talkerFeedId and type "2" by msgId; any other type leaves
        // headIcon showing whatever it held before.
        if ("1".equals(type)) {
            //群id
            GreatSearchRouter.setHeadImg(gsChatLogBean.getTalkerFeedId(), avatarId, headIcon);
        } else if ("2".equals(type)) {
            GreatSearchRouter.setHeadImg(gsChatLogBean.getMsgId(), avatarId, headIcon);
        }
        String nameStr = gsChatLogBean.getTitle();
        name.setText(nameStr);
        // Limited to one line with an end ellipsis so a long message body stays on a single row.
        subTitle.setMaxLines(1);
        subTitle.setEllipsize(TextUtils.TruncateAt.END);
        long count = gsChatLogBean.getCount();
        // A count of 3, for example, shows "3" followed by the chatLogRelativeChatCount string. A
        // count of 0 or less changes neither the subtitle text nor the click listener, which may
        // still be one set on an earlier bind.
        if (1 == count) {
            ActivityUtil.hightLightKeyWordsWithPinyin(subTitle, gsChatLogBean.getBody(), searchKey, null, 0x13);
            itemClick(false, gsChatLogBean, holder);
        } else if (count > 1) {
            subTitle.setText(count + holder.getContext().getString(R.string.chatLogRelativeChatCount));
            itemClick(true, gsChatLogBean, holder);
        }
    }

    private void itemClick(boolean isMultiChatItem, final GsChatLogBean gsChatLogBean, View holder) {
        if (isMultiChatItem) {
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    GsChatLogDetailActivity.startToGroupChatDetailActivity(convertView
                            .getContext(), gsChatLogBean.getTalkerFeedId(), gsChatLogBean
                            .getMyFeedId(), searchKey);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Type "1" opens with "52" and type "2" with "53"; any other value keeps the
                    // default "52".
                    String type = "52";
                    String typeFlag = gsChatLogBean.getType();
                    if ("1".equals(typeFlag)) {
                        type = "52";
                    } else if ("2".equals(typeFlag)) {
                        type = "53";
                    }
                    // The context is cast to Activity, so the row must have been inflated with
                    // one.
                    GreatSearchRouter.openGroupChatActivityBySeqId((Activity) convertView
                            .getContext(), type, gsChatLogBean.getMyFeedId(), gsChatLogBean
                            .getTalkerFeedId(), 1, gsChatLogBean
                            .getSeqId());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
