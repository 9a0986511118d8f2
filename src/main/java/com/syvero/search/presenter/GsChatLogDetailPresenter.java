/*
 * Drives a screen that lists the chat messages matching a search key inside one conversation.
 * getIntentData reads the talker, own feed id and key from the launching intent and asks the model
 * for matching log entries. Its callback refills chatLogList, refreshes the adapter, and pushes a
 * title and a count line to the view. The lazily built adapter binds each entry to a card row,
 * highlights the key in the message body, and on tap opens the conversation at that message's
 * sequence id. The adapter and the callback share chatLogList, searchKey and myFeedId, so
 * getIntentData must run before rows are meaningful.
 */
package com.syvero.search.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.customconfigs.ChangeUIUtils;
import com.syvero.search.R;
import com.syvero.search.adapter.databinding.rv.ViewHolder;
import com.syvero.search.adapter.rv.CommonAdapter;
import com.syvero.search.bean.GsChatLogBean;
import com.syvero.search.model.GreatSearchModel;
import com.syvero.search.mvp.presenter.impl.BasePresenter;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.ActivityUtil;
import com.syvero.search.view.activities.GsChatLogDetailActivity;
import com.syvero.toon.common.ui.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class GsChatLogDetailPresenter extends BasePresenter<GsChatLogDetailActivity, GreatSearchModel> {

    /**
     * Backing list handed to the adapter when it is created, and refilled in place by the result
     * callback. Row indexes in it also decide which row loses its divider margins.
     */
    List<GsChatLogBean> chatLogList = new ArrayList<>();
    private CommonAdapter<GsChatLogBean> gsAdapter;
    /**
     * Passed as the own-feed argument when a row opens its conversation.
     */
    private String myFeedId;

    public GsChatLogDetailPresenter(Context context) {
        super(context);
    }

    @Override
    public GreatSearchModel bindModel() {
        return new GreatSearchModel(getContext());
    }

    private String talkerId;
    /**
     * Read by the adapter at bind time for highlighting, as well as sent to the model query.
     */
    String searchKey;

    public void getIntentData(Intent intent) {
        talkerId = intent.getStringExtra("talkerId");
        myFeedId = intent.getStringExtra("myFeedId");
        searchKey = intent.getStringExtra("searchKey");
        // The result arrives through a callback, so the list, adapter and view are updated inside
        // it rather than after this call returns.
        getModel().getChatLog2(searchKey, talkerId, myFeedId, new GreatSearchModel.ResultCallBack<List<GsChatLogBean>>() {
            @Override
            public void getResult(List<GsChatLogBean> chatLogBeans) {
                // Cleared first so that a new result replaces earlier rows instead of appending to
                // them.
                chatLogList.clear();
                // A null or empty result reports failure code 1 with a no-results message and
                // leaves the list empty.
                if (null == chatLogBeans || chatLogBeans.isEmpty()) {
                    getView().onFail(1, "无结果");
                } else {
                    chatLogList.addAll(chatLogBeans);
                    getGsAdapter().notifyDataSetChanged();
                    // Taking the first entry is safe only because this branch runs when the list
                    // is non-empty.
                    getView().setTitle(chatLogList.get(0).getTitle());
                    // For example, 3 entries for key "abc" produce a line stating 3 records
                    // related to "abc".
                    getView().setTipMsg("共" + chatLogList.size() + "条与“" + searchKey + "”相关的聊天记录");
                }
                // Runs on both branches, so the loading dialog closes whether or not results came
                // back.
                getView().dismissLoadingDialog();
            }
        });

    }

    private String tipMsg;
    String title;

    public String getTipMsg() {
        return tipMsg;
    }

    public void setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Builds the adapter on the first call and returns the same instance afterwards, so any caller
     * and the callback notify the same adapter.
     */
    public CommonAdapter getGsAdapter() {
        if (gsAdapter == null) {
            gsAdapter = new CommonAdapter<GsChatLogBean>(getContext(), chatLogList, R.layout.item_card) {
                @Override
                public void convert(ViewHolder holder, GsChatLogBean bean) {
                    View itemView = holder.itemView;
                    TextView nameTv = (TextView) itemView.findViewById(R.id.name);
                    TextView subTitleTv = (TextView) itemView.findViewById(R.id.subTitle);
                    ShapeImageView shapeIv = (ShapeImageView) itemView.findViewById(R.id.shapeIv);
                    TextView lineBottom = (TextView) itemView.findViewById(R.id.lineBottom);


                    String type = bean.getType();
                    String avatarId = bean.getAvatarId();
                    // Type "1" keys the avatar by the talker's feed id and type "2" by the message
                    // id; any other type sets no avatar in this bind.
                    if ("1".equals(type)) {//个人聊天记录展示对方自己的头像
                        GreatSearchRouter.setHeadImg(bean.getTalkerFeedId(), avatarId, shapeIv);
                    } else if ("2".equals(type)) {//群聊记录展示群聊头像
                        GreatSearchRouter.setHeadImg(bean.getMsgId(), avatarId, shapeIv);
                    }

                    // Applies configured color and font keys to the name and subtitle views.
                    ChangeUIUtils.getInstance().changeUI(nameTv, "72_0_text_color_color", "72_0_text_font_font");
                    ChangeUIUtils.getInstance().changeUI(subTitleTv, "72_0_text_subTitle_color_color", "72_0_text_subTitle_font_font");

                    String title = bean.getTitle();
                    nameTv.setText(title);

                    String chatRecord = bean.getBody();
                    // Makes the subtitle visible, single-line and end-ellipsized before the
                    // highlighted body is set into it.
                    setSubTitle(true, subTitleTv);

                    ActivityUtil.hightLightKeyWordsWithPinyin(subTitleTv, chatRecord, searchKey, null, 19);

                    //添加点击事件，点击跳转至1对1或群聊窗口
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // Type "1" gives "52", type "2" gives "53", and any other type keeps
                            // the default "52".
                            String chatType = "52";
                            if ("1".equals(type)) {
                                chatType = "52";
                            } else if ("2".equals(type)) {
                                chatType = "53";
                            }
                            // The sequence id lets the chat open at the matched message; the own
                            // feed id comes from the intent, not the bean.
                            GreatSearchRouter.openGroupChatActivityBySeqId((Activity) getContext(), chatType, myFeedId,
                                    bean.getTalkerFeedId(), 1, bean.getSeqId());
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });

                    // indexOf relies on the bean's equals, and the result decides whether this row
                    // is the last one.
                    int index = chatLogList.indexOf(bean);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lineBottom.getLayoutParams();
                    // The view's original margins are stored once in a tag, so a recycled view
                    // that was last earlier can get them back.
                    if (lineBottom.getTag(R.id.lineBottom) == null) {
                        lineBottom.setTag(R.id.lineBottom, new int[]{layoutParams.leftMargin, layoutParams.topMargin,
                                layoutParams.rightMargin, layoutParams.bottomMargin});
                    }
                    // The last row draws its divider with zero margins; every other row restores
                    // the saved margins. Example: a view bound as row 4 of 5 keeps its margins,
                    // then when reused as row 5 of 5 it gets 0,0,0,0.
                    if (index == chatLogList.size() - 1) {
                        layoutParams.setMargins(0, 0, 0, 0);
                    } else {
                        int[] margins = (int[]) lineBottom.getTag(R.id.lineBottom);
                        layoutParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
                    }
                    lineBottom.setLayoutParams(layoutParams);
                }

            };
        }
        return gsAdapter;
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

}
