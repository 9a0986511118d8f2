/*
 * Binds a topic search result row that has a subscribe toggle. The constructor reads the user's
 * feed id list once and keeps its first entry. Each bind sets the image, highlighted title,
 * discussion count and button state, and stores in the shared feedId field the feed id used by
 * both click handlers. A subscribe-button click sends either the subscribe or the cancel request
 * and observes the result on the main thread. On status "1" it flips the bean and the button;
 * otherwise it shows an error toast. A row click opens the topic's article list.
 */
package com.syvero.search.holder;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.search.R;
import com.syvero.search.adapter.GsCommonAdapter;
import com.syvero.search.bean.ClickSubscriptionOrCancelInput;
import com.syvero.search.bean.ClickSubscriptionOrCancelOutput;
import com.syvero.search.bean.GreatSearchKeyWordResult;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.model.GreatSearchModel;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.ActivityUtil;
import com.syvero.search.util.OptionUtils;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class GsInfomationHolder extends GsBaseRvViewHolder {
    /**
     * This initializer runs after the superclass constructor, so itemView is already set when its
     * context is taken.
     */
    GreatSearchModel model = new GreatSearchModel(itemView.getContext());
    String myFirstFeedId;
    String feedId;


    public GsInfomationHolder(View convertView, boolean onetype, String searchKey, String postionKey, String type, GsCommonAdapter.OnSearchItemClickListener onSearchItemClickListener) {
        super(convertView, onetype, searchKey, postionKey, type, onSearchItemClickListener);

        // If the list is null or empty, myFirstFeedId stays null and unsubscribed rows later send
        // a null feed id.
        List<String> myFeedIdList = model.getMyFeedIdList();
        if(myFeedIdList!=null&&!myFeedIdList.isEmpty()){
            myFirstFeedId = myFeedIdList.get(0);
        }
    }

    @Override
    public void bindViewHolder(GsResultCommonBeanImpl bean, int position, int resultCount) {
        super.bindViewHolder(bean, position, resultCount);
        setInfomationItem(convertView, bean);
    }

    private void setInfomationItem(final ViewGroup rootView, GsResultCommonBeanImpl infoBean) {
        final GreatSearchKeyWordResult.InformationListBean informationListBean = (GreatSearchKeyWordResult.InformationListBean) infoBean;
        ShapeImageView shapeIv = rootView.findViewById(R.id.shapeIv);
        TextView nameTv = rootView.findViewById(R.id.name);
        TextView subTitleTv = rootView.findViewById(R.id.subTitle);
        final TextView subscribeTv = rootView.findViewById(R.id.subscribeTv);
        // The button's text color and border are tied to its selected state, which setSubscribeBtn
        // toggles.
        changeSubscribeTvUi(subscribeTv);

        String avartarId = informationListBean.getListImg();
        String title = informationListBean.getTitle();
        String sumTotalCount = informationListBean.getSumTotalCount();
        Boolean isSubscribe = informationListBean.getIsSubscribe();
        //设置头像形状
        shapeIv.changeShapeType(4);
        ToonImageLoader.getInstance().displayImage(avartarId, shapeIv, OptionUtils.options);
        setHighLight(title, nameTv, null, true);
        // An empty or null count is shown as zero, e.g. null gives "讨论 0" and "12" gives "讨论 12".
        subTitleTv.setText("讨论 " + (TextUtils.isEmpty(sumTotalCount) ? "0" : sumTotalCount));
        setSubscribeBtn(subscribeTv, isSubscribe);
        // feedId is an instance field overwritten on every bind, and the click handlers read it
        // only when clicked. Subscribed topics use the bean's subscription feed id; otherwise the
        // first own feed id from the constructor is used.
        feedId = myFirstFeedId;
        if(isSubscribe){
            feedId = informationListBean.getSubFeedId();
        }

        subscribeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The state is re-read from the bean on each click rather than taken from bind
                // time, so after a successful toggle the next click takes the opposite path. The
                // captured final value decides the toast text and the new state.
                final Boolean isSubscribe = informationListBean.getIsSubscribe();
                String apiMethodName2;
                if (isSubscribe) {
                    apiMethodName2 = "/user/cancelSubscribe";
                } else {
                    apiMethodName2 = "/user/subscribe";
                }
                ClickSubscriptionOrCancelInput input = new ClickSubscriptionOrCancelInput();
                input.setFeedId(feedId);
                input.setTopicId(informationListBean.getId());
                // Results are delivered on the Android main thread because onNext and onError
                // touch views and show toasts.
                model.clickSubscribeOrCancelSubscription(input, apiMethodName2)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ClickSubscriptionOrCancelOutput>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The error toast names the action that was attempted, chosen from
                                // the state captured before the request.
                                if (isSubscribe) {
                                    ToastUtil.showErrorToast(rootView.getContext().getString(R.string.infomation_cancle_subscribe_fail));
                                } else {
                                    ToastUtil.showErrorToast(rootView.getContext().getString(R.string.infomation_subscribe_fail));
                                }

                            }

                            @Override
                            public void onNext(ClickSubscriptionOrCancelOutput clickSubscriptionOrCancelOutput) {
                                String status = clickSubscriptionOrCancelOutput.getStatus();

                                // Only status "1" counts as success: the bean and button both
                                // flip, e.g. a captured true becomes false and the button shows
                                // "订阅". Any other status leaves the state unchanged and shows the
                                // same toast as onError.
                                if ("1".equals(status)) {
                                    informationListBean.setIsSubscribe(!isSubscribe);
                                    setSubscribeBtn(subscribeTv, isSubscribe ? false : true);
                                } else {
                                    if (isSubscribe) {
                                        ToastUtil.showErrorToast(rootView.getContext().getString(R.string.infomation_cancle_subscribe_fail));
                                    } else {
                                        ToastUtil.showErrorToast(rootView.getContext().getString(R.string.infomation_subscribe_fail));
                                    }
                                }
                            }
                        });
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        /**
         * 到资讯的文章结合数
         */
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                GreatSearchRouter.openTopicArticleListActivity((Activity) rootView.getContext(), informationListBean.getId(),feedId);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    private void changeSubscribeTvUi(TextView subTiTv){
        // Configured keys supply the unchecked and checked colors and borders, and the given
        // resources are the fallbacks; which one applies follows the view's selected state.
        ActivityUtil.setCustomSelectedColor(subTiTv, "95_0_button_unchecked_text_color_color", "95_0_button_checked_text_color_color", R.color.c1, R.color.c9);
        ActivityUtil.setCustomSelectedDrawable(subTiTv, "95_0_button_unchecked_border_color_color", "95_0_button_checked_border_color_color", R.drawable.rectangle_color1, R.drawable.rectangle_color_777e8c);
    }

    private void setSubscribeBtn(TextView subscribeTv, Boolean isSubscribe) {
        // The text and the selected flag change together, so the label always matches the colors
        // set in changeSubscribeTvUi.
        if (isSubscribe) {
            subscribeTv.setText("已订阅");
            subscribeTv.setSelected(true);
        } else {
            subscribeTv.setText("订阅");
            subscribeTv.setSelected(false);
        }
    }

    /**
     * Null or empty content becomes "" before the expression string is built. The keyword is the
     * part of the content matched without pinyin, falling back to the raw searchKey when that
     * match is empty. One-line callers pass 19 to the highlighter, and others pass 37.
     */
    private void setHighLight(String content, TextView textView, String pre, boolean isOneLine) {
        if (TextUtils.isEmpty(content))
            content = "";
        SpannableString expressionString = GreatSearchRouter.getExpressionStringByStringSync(content, GreatSearchModel.zhengze, null, null, 50);
        String keyword = ActivityUtil.getKeyWordsNoPinyin(content, searchKey);
        keyword = TextUtils.isEmpty(keyword) ? searchKey : keyword;
        if (!isOneLine) {
            ActivityUtil.hightLightKeyWordsNoPinyin(textView, content, expressionString, keyword, pre, 37);
        } else {
            ActivityUtil.hightLightKeyWordsNoPinyin(textView, content, expressionString, keyword, pre, 19);
        }

    }
}
