/*
 * Presents the chat-log tab of a search result. setArgs copies the target chat logs out of an
 * aggregated result bean into chatLogList and refreshes the lazily built adapter. Each row shows
 * the conversation's avatar and title; an entry with a count of 1 shows its matched body
 * highlighted and opens the conversation at that message, while a count above 1 shows a count line
 * and opens the detail screen for that conversation. Every click also reports a tracking event
 * with the tab name and the row's position.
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
import com.syvero.search.bean.GsChatLogBean;
import com.syvero.search.model.GreatSearchModel;
import com.syvero.search.mvp.presenter.impl.BasePresenter;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.ActivityUtil;
import com.syvero.search.util.BuriedPointUtil;
import com.syvero.search.view.activities.GsChatLogDetailActivity;
import com.syvero.search.view.fragments.GsChatLogFragment;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.toon.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

public class GsChatLogPresenter extends BasePresenter<GsChatLogFragment, GreatSearchModel> {

    private CommonAdapter<GsChatLogBean> gsAdapter;
    String tag = "GsPlacePresenter";

    /**
     * Backing list given to the adapter at creation; setArgs refills it in place and row indexes
     * in it drive the divider margins and the click position.
     */
    private List<GsChatLogBean> chatLogList = new ArrayList<>();
    private String searchKey;
    private String userId;
    private String scene;
    private String myFeedId;
    private int start = 0;
    /**
     * Tab label sent with every click tracking event.
     */
    public static final String tabName = "聊天记录";
    private static final String tabEnName = "chatLog_local";

    public GsChatLogPresenter(Context context) {
        super(context);
        // The user id is read once, when the presenter is constructed.
        userId = SharedPreferencesUtil.getInstance().getUserId();

    }

    @Override
    public GreatSearchModel bindModel() {
        return new GreatSearchModel(getContext());
    }

    /**
     * Creates the adapter on the first call and returns that same instance on later calls, so
     * setArgs and the host view share one adapter.
     */
    public CommonAdapter getGsAdapter() {
        if (gsAdapter == null) {
            gsAdapter = new CommonAdapter<GsChatLogBean>(getContext(), chatLogList, R.layout.item_card) {
                @Override
                public void convert(ViewHolder holder, GsChatLogBean bean) {
                    ToonLog.log_d("", "item群聊实体类：" + bean);
                    View itemView = holder.itemView;
                    TextView nameTv = (TextView) itemView.findViewById(R.id.name);
                    TextView subTitleTv = (TextView) itemView.findViewById(R.id.subTitle);
                    // The subtitle is always shown in this tab; its text depends on the count
                    // below.
                    subTitleTv.setVisibility(View.VISIBLE);
                    ShapeImageView shapeIv = (ShapeImageView) itemView.findViewById(R.id.shapeIv);
                    ShapeImageView fromImg = (ShapeImageView) itemView.findViewById(R.id.fromImg);
                    TextView lineBottom = (TextView) itemView.findViewById(R.id.lineBottom);

                    ChangeUIUtils.getInstance().changeUI(nameTv, "72_0_text_color_color", "72_0_text_font_font");
                    ChangeUIUtils.getInstance().changeUI(subTitleTv, "72_0_text_subTitle_color_color", "72_0_text_subTitle_font_font");

                    String type = bean.getType();
                    String avatarId = bean.getAvatarId();
                    // Type "1" keys the avatar by the talker's feed id and type "2" by the message
                    // id; any other type sets no avatar.
                    if ("1".equals(type)) {
                        GreatSearchRouter.setHeadImg(bean.getTalkerFeedId(), avatarId, shapeIv);
                    } else if ("2".equals(type)) {
                        GreatSearchRouter.setHeadImg(bean.getMsgId(), avatarId, shapeIv);
                    }

                    String title = bean.getTitle();
                    nameTv.setText(title);

                    subTitleTv.setMaxLines(1);
                    subTitleTv.setEllipsize(TextUtils.TruncateAt.END);


                    // The count picks both the subtitle text and which click handler is attached;
                    // a count of 0 or less sets neither in this bind.
                    long count = bean.getCount();
                    if (1 == count) {
                        ActivityUtil.hightLightKeyWordsWithPinyin(subTitleTv, bean.getBody(), searchKey, null, 19);
                        itemClick(false, bean, itemView);
                    } else if (count > 1) {
                        // For example, a count of 5 shows "5" followed by the related-records
                        // text, and tapping leads to the detail list.
                        subTitleTv.setText(count + "条相关聊天记录");
                        itemClick(true, bean, itemView);
                    }

                    // indexOf uses the bean's equals to find the row's position for the last-row
                    // check.
                    int index = chatLogList.indexOf(bean);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lineBottom.getLayoutParams();
                    // Stores the view's original margins once, so a recycled view that was last
                    // earlier can get them back.
                    if (lineBottom.getTag(R.id.lineBottom) == null) {
                        lineBottom.setTag(R.id.lineBottom, new int[]{layoutParams.leftMargin, layoutParams.topMargin,
                                layoutParams.rightMargin, layoutParams.bottomMargin});
                    }
                    int[] margins = (int[]) lineBottom.getTag(R.id.lineBottom);
                    // The last row's divider gets zero margins; other rows get the saved ones.
                    // Example: with 3 entries only index 2 is zeroed.
                    if (index == chatLogList.size() - 1) {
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
     * The tracking call runs when a row is clicked. Its position is
     * 1-based, so the first row reports 1.
     */
    private void itemClick(boolean isMultiChatItem, GsChatLogBean bean, View itemView) {
        // Multi-match rows open the detail screen, passing the talker feed id, the bean's own feed
        // id and the current search key so that screen can repeat the query.
        if (isMultiChatItem) {
            //点击跳转至聊天记录详情页面
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The position is computed when the tap happens, from the current list; a bean
                    // no longer in the list gives -1 + 1 = 0.
                    BuriedPointUtil.resultItemBuried("SearchRListClick", "SearchRListClick", bean.getTalkerFeedId(),
                            tabName, (chatLogList.indexOf(bean) + 1));
                    GsChatLogDetailActivity.startToGroupChatDetailActivity(getContext(), bean.getTalkerFeedId(), bean.getMyFeedId(), searchKey);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            //添加点击事件，点击跳转至1对1或群聊窗口
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    BuriedPointUtil.resultItemBuried("SearchRListClick", "SearchRListClick", bean.getTalkerFeedId(),
                            tabName, (chatLogList.indexOf(bean) + 1));
                    // Type "1" gives "52", type "2" gives "53", and any other type keeps the
                    // default "52".
                    String chatType = "52";
                    String type = bean.getType();
                    if ("1".equals(type)) {
                        chatType = "52";
                    } else if ("2".equals(type)) {
                        chatType = "53";
                    }
                    // Uses the own feed id stored on the bean rather than the presenter's myFeedId
                    // field.
                    GreatSearchRouter.openGroupChatActivityBySeqId((Activity) getContext(), chatType, bean.getMyFeedId(),
                            bean.getTalkerFeedId(), 1, bean.getSeqId());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * True shows the subtitle as one end-ellipsized line; false hides it with GONE.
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
     * Replaces the whole list with the result bean's chat logs. The bean and its chat-log list
     * must be non-null, since ArrayList.addAll throws NullPointerException on a null collection.
     */
    public void setArgs( GsAllResultBean gsResultBean ,String searchKey, String from, String myFeedId) {
        this.searchKey = searchKey;
        this.myFeedId = myFeedId;
        this.scene = from;
        chatLogList.clear();
        List<GsChatLogBean> localChatLogList = gsResultBean.getTargetChatLogList();
        chatLogList.addAll(localChatLogList);
        getGsAdapter().notifyDataSetChanged();
        // Logs the key, scene, feed id and the list as it now stands.
        ToonLog.log_d(tag, "=======聊天记录关键字：" + this.searchKey + ",场景：" + this.scene + ",feedId:" + this.myFeedId + "上级传过来的chatLogList:" + chatLogList);
    }

}
