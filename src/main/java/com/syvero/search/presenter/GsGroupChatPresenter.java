/*
 * Presents the group-chat tab of a search result. setArgs copies the target group chats from an
 * aggregated result bean into groupChatList and refreshes the lazily built adapter. Each row shows
 * the group avatar keyed by the group's arg id. The row type decides the text: type "1" highlights
 * the matched text in the name line and hides the subtitle, type "2" shows the group name with the
 * match in the subtitle, and type "3" does the same with a member's remark name in front. Those
 * three types also get a click handler that reports tracking and opens the group chat window.
 */
package com.syvero.search.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.customconfigs.ChangeUIUtils;
import com.syvero.search.R;
import com.syvero.search.adapter.databinding.rv.ViewHolder;
import com.syvero.search.adapter.rv.CommonAdapter;
import com.syvero.search.bean.GsAllResultBean;
import com.syvero.search.bean.GsGroupChatBean2;
import com.syvero.search.model.GreatSearchModel;
import com.syvero.search.mvp.presenter.impl.BasePresenter;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.ActivityUtil;
import com.syvero.search.util.BuriedPointUtil;
import com.syvero.search.view.fragments.GsGroupChatFragment;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.toon.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

public class GsGroupChatPresenter extends BasePresenter<GsGroupChatFragment, GreatSearchModel> {

    private CommonAdapter<GsGroupChatBean2> gsAdapter;
    String tag = "GsPlacePresenter";

    /**
     * Backing list given to the adapter at creation; setArgs refills it in place, and row indexes
     * in it drive the divider margins and the click position.
     */
    private List<GsGroupChatBean2> groupChatList = new ArrayList<>();
    private String searchKey;
    private String userId;
    private String scene;
    private String myFeedId;
    private int start = 0;
    /**
     * Tab label sent with every click tracking event.
     */
    public static final String tabName = "群聊";
    private static final String tabEnName = "group_chat_local";

    public GsGroupChatPresenter(Context context) {
        super(context);
        // The user id is read once, when the presenter is constructed.
        userId = SharedPreferencesUtil.getInstance().getUserId();

    }

    @Override
    public GreatSearchModel bindModel() {
        return new GreatSearchModel(getContext());
    }

    /**
     * Creates the adapter on the first call and returns the same instance after that, so setArgs
     * and the host view share it.
     */
    public CommonAdapter getGsAdapter() {
        if (gsAdapter == null) {
            gsAdapter = new CommonAdapter<GsGroupChatBean2>(getContext(), groupChatList, R.layout.item_card) {
                @Override
                public void convert(ViewHolder holder, GsGroupChatBean2 gsGroupChatBean) {//群聊实体类
                    ToonLog.log_d("", "item群聊实体类：" + gsGroupChatBean);
                    View itemView = holder.itemView;
                    TextView nameTv = (TextView) itemView.findViewById(R.id.name);
                    TextView subTitleTv = (TextView) itemView.findViewById(R.id.subTitle);
                    ShapeImageView shapeIv = (ShapeImageView) itemView.findViewById(R.id.shapeIv);
                    TextView lineBottom = (TextView) itemView.findViewById(R.id.lineBottom);

                    String type = gsGroupChatBean.getType();
                    String groupId = gsGroupChatBean.getArgId();
                    String avatarId = gsGroupChatBean.getGroupAvatarId();
                    // Every row type uses the arg id and group avatar id for its image.
                    GreatSearchRouter.setHeadImg(groupId, avatarId, shapeIv);

                    ChangeUIUtils.getInstance().changeUI(nameTv, "72_0_text_color_color", "72_0_text_font_font");
                    ChangeUIUtils.getInstance().changeUI(subTitleTv, "72_0_text_subTitle_color_color", "72_0_text_subTitle_font_font");

                    // body1 is the matched text for every type; groupName is only shown for types
                    // "2" and "3".
                    String title = gsGroupChatBean.getBody1();
                    String groupName = gsGroupChatBean.getGroupName();
                    // Type "1" highlights the match in the name line and hides the subtitle; any
                    // type outside "1" to "3" gets no text and no click handler in this bind.
                    if ("1".equals(type)) {//群名称直接取实体类返回的title
                        setSubTitle(false, subTitleTv);
                        itemClick(gsGroupChatBean, itemView);
                        ActivityUtil.hightLightKeyWordsWithPinyin(nameTv, title, searchKey, null, 19);
                    } else if ("2".equals(type)) {
                        setSubTitle(true, subTitleTv);
                        itemClick(gsGroupChatBean, itemView);
                        nameTv.setText(groupName);
                        // The match goes in the subtitle after a contains-style prefix, under the
                        // group name.
                        ActivityUtil.hightLightKeyWordsWithPinyin(subTitleTv, title, searchKey, "包含：", 19);

                    } else if ("3".equals(type)) {
                        String remarkName = "";
                        // The contact lookup uses the bean's own feed id and feed id; a null
                        // result leaves the remark name empty.
                        ContactFeed contactFeed = GreatSearchRouter.getContactFeedInfoById(gsGroupChatBean.getMyFeedId(),
                                gsGroupChatBean.getFeedId());
                        if (null != contactFeed) {
                            remarkName = contactFeed.getRemarkName();
                        }
                        // With a remark name, the text becomes remark plus the matched text in
                        // full-width brackets; for example remark "Ann" and body1 "Li" give
                        // "Ann（Li）".
                        if (!TextUtils.isEmpty(remarkName)) {
                            title = remarkName + "（" + title + "）";
                        }
                        setSubTitle(true, subTitleTv);
                        itemClick(gsGroupChatBean, itemView);
                        nameTv.setText(groupName);
                        ActivityUtil.hightLightKeyWordsWithPinyin(subTitleTv, title, searchKey, "包含：", 19);
                    }

                    // indexOf uses the bean's equals to find the row position for the last-row
                    // check.
                    int index = groupChatList.indexOf(gsGroupChatBean);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lineBottom.getLayoutParams();
                    // Stores the view's original margins once, so a recycled view that was last
                    // earlier can get them back.
                    if (lineBottom.getTag(R.id.lineBottom) == null) {
                        lineBottom.setTag(R.id.lineBottom, new int[]{layoutParams.leftMargin, layoutParams.topMargin,
                                layoutParams.rightMargin, layoutParams.bottomMargin});
                    }
                    int[] margins = (int[]) lineBottom.getTag(R.id.lineBottom);
                    // The last row's divider gets zero margins; every other row gets the saved
                    // ones.
                    if (index == groupChatList.size() - 1) {
                        layoutParams.setMargins(0, 0, 0, 0);
                    } else {
                        layoutParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
                    }
                    lineBottom.setLayoutParams(layoutParams);
                }

            };
        }
        return gsAdapter;
    }

    /**
     * Attaches the same group-chat opener for types "1", "2" and "3".
     */
    private void itemClick(GsGroupChatBean2 gsGroupChatBean, View itemView) {
        //添加点击事件，点击跳转到群聊会话窗口
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The position is computed at tap time from the current list; a bean no longer
                // present gives -1 + 1 = 0.
                BuriedPointUtil.resultItemBuried("SearchRListClick", "SearchRListClick", gsGroupChatBean.getArgId(),
                        tabName, groupChatList.indexOf(gsGroupChatBean) + 1);
                // Always opens with chat type "53", the bean's feed id and its arg id.
                GreatSearchRouter.openGroupChatWindow((Activity) getContext(), "53", gsGroupChatBean.getFeedId(), gsGroupChatBean.getArgId(), 1);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * True shows the subtitle as one end-ellipsized line; false hides it with GONE so it takes no
     * space.
     */
    private void setSubTitle(boolean b, TextView subTitleTv) {
        if (b) {
            subTitleTv.setVisibility(View.VISIBLE);
            subTitleTv.setMaxLines(1);
            subTitleTv.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            subTitleTv.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the list with the result bean's group chats. The bean and its group-chat list must
     * be non-null, since ArrayList.addAll throws NullPointerException on a null collection.
     */
    public void setArgs( GsAllResultBean gsResultBean ,String searchKey, String from, String myFeedId) {
        this.searchKey = searchKey;
        this.myFeedId = myFeedId;
        this.scene = from;
        groupChatList.clear();
        List<GsGroupChatBean2> localChatLogList = gsResultBean.getTargetGroupChatList();
        groupChatList.addAll(localChatLogList);
        getGsAdapter().notifyDataSetChanged();
        // Logs the key, scene, feed id and the refreshed list.
        ToonLog.log_d(tag, "=======关键字：" + this.searchKey + ",场景：" + this.scene + ",feedId:" + this.myFeedId + "上级传过来的groupChatList:" + groupChatList);
    }
}
