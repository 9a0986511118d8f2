/*
 * Shows the circle search result screen. When the view is built, the intent goes to the presenter
 * and the result request starts. setArguments then wraps the result, search text and feed id in an
 * FBbsArgBean, hides the tab strip and builds one tab and page per presenter TabBean; getArgs
 * returns that bean. Failures replace the content with an error area. For failure type 0 the error
 * text is tappable and runs the request again.
 */
package com.syvero.search.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.search.R;
import com.syvero.search.adapter.GreatSearchPagerAdapter;
import com.syvero.search.bean.BbsResultBean;
import com.syvero.search.bean.FBbsArgBean;
import com.syvero.search.bean.TabBean;
import com.syvero.search.databinding.ActivityBbsResultBinding;
import com.syvero.search.mvp.view.IView;
import com.syvero.search.mvp.view.impl.BaseActivity;
import com.syvero.search.presenter.BbsResultPresenter;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

public class BbsResultActivity extends BaseActivity<BbsResultPresenter> implements IView {

    /**
     * Extra key for the circle feed id. The launcher stores the search text under the literal key
     * searchKey instead.
     */
    public static final String BBS_FEED_ID = "bbsFeedId";
    ActivityBbsResultBinding binding;
    GreatSearchPagerAdapter vpAdapter;
    /**
     * Stays null until setArguments runs, so getArgs returns null before the first result arrives.
     */
    FBbsArgBean data;

    @Override
    public View getView() {
        // binding is assigned before initDatas, because setArguments and showFailView read it if
        // the request calls back into them.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_bbs_result, container, false);
        // The request starts from here, during view creation, so it fires once for each view
        // build.
        initDatas();
        return binding.getRoot();
    }

    /**
     * The intent is handed over first, so the presenter already holds the search text and feed id
     * when getBbsResult runs.
     */
    private void initDatas() {
        //从intent中获取数据
        getPresenter().getIntentData(getIntent());
        //请求数据
        getPresenter().getBbsResult();
    }

    /**
     * Each call appends one tab per TabBean and creates a new adapter. A second setArguments
     * therefore adds the tabs again rather than replacing them.
     */
    private void initTabAndViewPager() {
        List<TabBean> tabList = getPresenter().getTabList();
        int size = tabList.size();
        for (int i = 0; i < size; i++) {
            TabBean tabBean = tabList.get(i);
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tabBean.getName()));
        }
        //创建viewPager的适配器
        vpAdapter = new GreatSearchPagerAdapter(getSupportFragmentManager(), tabList, getPresenter().getFragmentList());
        binding.viewPager.setAdapter(vpAdapter);
        // Links the tab strip to the pager after the adapter is set, so tab selection and page
        // swipes stay in step.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    public BbsResultPresenter bindPresenter() {
        return new BbsResultPresenter(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // The header is made visible with a back button that finishes this screen and a fixed
        // result title.
        container.setVisibility(View.VISIBLE);
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setTitle(getString(R.string.search_result));
        return builder.build();
    }

    /**
     * 设置参数
     * @param bbsResultBean
     * @param searchContent
     */
    public void setArguments(BbsResultBean bbsResultBean, String searchContent, String bbsFeedId) {
        // Each call replaces the previous argument bean. The tab strip and its divider are hidden
        // before the pager is rebuilt.
        data = new FBbsArgBean(bbsResultBean, searchContent, bbsFeedId);
        hideTabLayout();//隐藏tabLayout

        initTabAndViewPager();
    }

    public FBbsArgBean getArgs() {
        return data;
    }

    /**
     * 隐藏tab
     */
    public void hideTabLayout() {
        //去除tabLayout
        binding.tabLayout.setVisibility(View.GONE);
        binding.tabLine.setVisibility(View.GONE);
    }


    /**
     * 跳转到圈搜索结果页面(BbsResultActivity)
     *
     * @param context
     * @param searchContent 搜索内容
     * @param bbsFeedId     圈feedId
     */
    public static void startToBbsResultActivity(Context context, String searchContent, String bbsFeedId) {
        // The context is cast to Activity for the transition, so a non-Activity context throws
        // ClassCastException after startActivity has already run.
        Intent intent = new Intent(context, BbsResultActivity.class);
        intent.putExtra("searchKey", searchContent);
        intent.putExtra(BBS_FEED_ID, bbsFeedId);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(com.syvero.common.R.anim.out_left_in, com.syvero.common.R.anim.out_left_out);
    }

    @Override
    public void onShowLoading(int method) {
        // The method argument is ignored, and the loading dialog is always shown with the blank
        // layout flag set.
        showLoadingDialog(true);
    }

    @Override
    public void onRefreshDatas() {

    }

    @Override
    public void onFail(int failType, String method) {
        // The method name is ignored; only failType selects the error view.
        showFailView(failType);
    }

    private void showFailView(int failType) {
        // 0 is the no-network case. Every other value shows the bare error area with no image
        // change and no retry handler.
        switch (failType) {
            case 0:
                // 无网络
                binding.contentFbl.setVisibility(View.GONE);
                binding.erroRl.setVisibility(View.VISIBLE);
                binding.erroImg.setImageResource(R.drawable.icon_empty_non_net);
                // The message is the no-network text followed by the retry text, and only the
                // retry part is coloured c1, from index 0 to its own length.
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(getString(R.string.great_search_activity_no_net));
                SpannableString ss = new SpannableString(getString(R.string.great_search_activity_no_net_try_again));
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c1)), 0, ss.length(), Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(ss);
                binding.erroInfo.setText(ssb);
                // The whole text view is the retry target. The content stays hidden until
                // something else makes it visible again.
                binding.erroInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().getBbsResult();//重试
                    }
                });
                break;
            default:
                binding.contentFbl.setVisibility(View.GONE);
                binding.erroRl.setVisibility(View.VISIBLE);
                break;
        }
    }
}
