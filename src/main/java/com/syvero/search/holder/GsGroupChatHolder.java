/*
 * Binds one group-chat search result row: it casts the bean, loads the avatar, applies configured
 * text styles, then fills the name and subtitle according to the bean's type string and attaches a
 * row click that opens the group chat. bindViewHolder runs the base binding first and then
 * setGroupChatItem, which chooses among types "1", "2" and "3". setSubTitle and itemClick are
 * shared by all three branches.
 */
package com.syvero.search.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.customconfigs.ChangeUIUtils;
import com.syvero.search.R;
import com.syvero.search.adapter.GsCommonAdapter;
import com.syvero.search.bean.GsGroupChatBean2;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.ActivityUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.contact.ContactFeed;

/**
 * 群聊 V2版本
 */

public class GsGroupChatHolder extends GsBaseRvViewHolder {


    public GsGroupChatHolder(View convertView, boolean onetype, String searchKey, String postionKey, String type, GsCommonAdapter.OnSearchItemClickListener onSearchItemClickListener) {
        super(convertView, onetype, searchKey, postionKey, type, onSearchItemClickListener);
    }

    @Override
    public void bindViewHolder(GsResultCommonBeanImpl bean, int position, int resultCount) {
        super.bindViewHolder(bean, position, resultCount);
        setGroupChatItem(convertView, bean);
    }

    private void setGroupChatItem(ViewGroup rootView, GsResultCommonBeanImpl bean) {
        // The adapter must hand this holder a GsGroupChatBean2; any other GsResultCommonBeanImpl
        // fails this cast with a ClassCastException.
        GsGroupChatBean2 groupChatBean2 = (GsGroupChatBean2) bean;

        TextView nameText = rootView.findViewById(R.id.name);
        TextView subTittleTv = rootView.findViewById(R.id.subTitle);
        ShapeImageView imgeIv = rootView.findViewById(R.id.shapeIv);
        TextView lineTop = rootView.findViewById(R.id.lineBottom);
        String type = groupChatBean2.getType();
        String feedId = groupChatBean2.getFeedId();
        String groupId = groupChatBean2.getArgId();
        String headId = groupChatBean2.getGroupAvatarId();
        // The avatar is resolved from both the group id (getArgId) and the avatar id, so both are
        // read before any branch runs.
        GreatSearchRouter.setHeadImg(groupId, headId, imgeIv);

        ChangeUIUtils.getInstance().changeUI(nameText, "72_0_text_color_color", "72_0_text_font_font");
        ChangeUIUtils.getInstance().changeUI(subTittleTv, "72_0_text_subTitle_color_color", "72_0_text_subTitle_font_font");

        String title = groupChatBean2.getBody1();
        String groupName = groupChatBean2.getGroupName();

        // This localized string is the prefix placed before highlighted subtitle text in types "2"
        // and "3"; type "1" passes no prefix.
        String baohan = rootView.getContext().getString(R.string.groupChat_pre);
        //这个群聊的标题，包含这个搜索内容
        if ("1".equals(type)) {
            setSubTitle(false, subTittleTv);
            itemClick(groupChatBean2, rootView);
            ActivityUtil.hightLightKeyWordsWithPinyin(nameText, title, searchKey, null, 19);

        } else if ("2".equals(type)) {//群成员
            setSubTitle(true, subTittleTv);
            itemClick(groupChatBean2, rootView);
            nameText.setText(groupName);
            ActivityUtil.hightLightKeyWordsWithPinyin(subTittleTv, title, searchKey, baohan, 19);
        } else if ("3".equals(type)) {//群聊昵称
            //拿到备注名，如果备注名为空，就给一个 包含 开头
            String remarkName = "";
            // The lookup uses the user's own feed id plus the matched feed id; when it returns
            // null, remarkName stays empty and the plain prefix is used.
            ContactFeed contactFeedInfoById = GreatSearchRouter.getContactFeedInfoById(groupChatBean2.getMyFeedId(), feedId);
            if (contactFeedInfoById != null) {
                remarkName = contactFeedInfoById.getRemarkName();
            }
            if(!TextUtils.isEmpty(remarkName)){
                // With a remark name the matched text is wrapped in full-width parentheses after
                // it, e.g. remark "Li" and title "abc" give prefix baohan+"Li" and text "（abc）";
                // without one, the subtitle is baohan followed by "abc".
                title = "（" + title + "）";
            }
            String prefixString = TextUtils.isEmpty(remarkName) ? baohan : (baohan + remarkName);

            setSubTitle(true, subTittleTv);

            itemClick(groupChatBean2, rootView);
            nameText.setText(groupName);
            ActivityUtil.hightLightKeyWordsWithPinyin(subTittleTv, title, searchKey, prefixString, 19);
        }
    }

    private void itemClick(final GsGroupChatBean2 groupChatBean2, View rootView) {
        // The listener goes on the whole row, and the chat window call casts the holder's context
        // to Activity, so the row must be inflated with an Activity context.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the handler body so the tracing engine records
                // this click as one event.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                /**
                 * 53标示群聊
                 */
                GreatSearchRouter.openGroupChatWindow((Activity) convertView.getContext(), "53", groupChatBean2.getFeedId(), groupChatBean2.getArgId(), 1);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Visible subtitles are forced to one line with an end ellipsis; hidden ones use GONE so they
     * take no layout space.
     */
    private void setSubTitle(boolean visible, TextView subTittleTv) {
        if (visible) {
            subTittleTv.setVisibility(View.VISIBLE);
            subTittleTv.setMaxLines(1);
            subTittleTv.setEllipsize(TextUtils.TruncateAt.END);
            return;
        }
        subTittleTv.setVisibility(View.GONE);
    }
}
