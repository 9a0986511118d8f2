/*
 * Runs a search screen whose keyword field feeds a main-thread Handler: each edit is posted as a
 * short-delayed message, and the handler asks the presenter to pre-search or search, then picks
 * the recommendation panel, a hot-list panel or results. The presenter calls back into the public
 * show and hide methods, which switch visibility among combiRl, recommendSearchRL, hotSearchRl,
 * resultRl and erroRl. Typed-text searches are serialised by isSearchResutlBack and
 * MySearchResultCallBack, so that when a request returns, the newest typed key is sent if it
 * differs from the last one. getView builds everything in order: theming, then header and footer,
 * recycler views, listeners, and finally the intent data the presenter reads.
 */
package com.syvero.search.view.activities;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.customconfigs.ChangeUIUtils;
import com.syvero.customconfigs.configs.CustomStyleConfigs;
import com.syvero.search.R;
import com.syvero.search.adapter.FlowLayoutManager;
import com.syvero.search.adapter.SpaceItemDecoration;
import com.syvero.search.bean.ArgumentsBean;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.bean.ShowResultViewParams;
import com.syvero.search.databinding.ActivityGreatSearchBinding;
import com.syvero.search.mvp.view.IView;
import com.syvero.search.mvp.view.impl.BaseActivity;
import com.syvero.search.presenter.GreatSearchPresenter;
import com.syvero.search.util.ActivityUtil;
import com.syvero.search.util.BuriedPointUtil;
import com.syvero.search.util.PopupWindowUtils;
import com.syvero.search.view.views.ContentFilterView;
import com.syvero.search.view.views.SearchEditText;
import com.syvero.toon.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.animations.AnimationForViewUtil;
import com.syvero.toon.common.utils.animations.RotationParams;
import com.toon.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 全文检索核心页
 */
@NBSInstrumented
public class GreatSearchActivity extends BaseActivity<GreatSearchPresenter> implements IView, TraceFieldInterface {

    /**
     * Message codes for mHandler: a debounced text change, a delayed voice search in content mode,
     * and a results refresh carrying a ShowResultViewParams. They are public so they can be posted
     * through getmHandler.
     */
    public static final int MSG_TEXT_CHANGE = 0;
    public static final int MSG_PRE_SEARCH = 1;
    public static final int MSG_SHOW_RESULT = 2;
    /**
     * Log tag used by the panel-switching methods.
     */
    private String tag = "GreatSearchActivity";
    /**
     * Spacing decoration created in initHotWordRvManager. setHotRv removes it before re-adding it,
     * so it is never attached twice.
     */
    private SpaceItemDecoration itemDecoration;

    //最后一个输入框的字符
    private String finalS;
    /**
     * Last key sent by a typed search. The result callback compares it with finalS so the same key
     * is not sent again.
     */
    private String preKey;
    private ActivityGreatSearchBinding binding;
    public boolean arrowRlSelected;
    private ArgumentsBean resultBean;
    /**
     * Set by the back arrow and by setPressBack. When a bbs network search is cleared, this flag
     * makes the empty-text path show recommendations instead of the bbs empty view.
     */
    private boolean isPressBack;
    /**
     * First character of the text, captured once in beforeTextChanged.
     */
    private String firstInput;//第一个输入的词
    private List<GsResultCommonBeanImpl> contentKeyResult = new ArrayList<>();
    private RecyclerView.LayoutManager hotWordManager = null;
    /**
     * Linear manager reused by setHotRv each time the hot list shows bbs items.
     */
    private RecyclerView.LayoutManager hotBbsManager = null;

    //加载动画
    private ObjectAnimator objectAnimator;

    /**
     * The base header container is hidden because the layout has its own search bar. A Header is
     * still built because the base class expects one.
     */
    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        relativeLayout.setVisibility(View.GONE);
        return new Header.Builder(this, relativeLayout).build();
    }

    /**
     * Inflates into the base class container without attaching to it. init must run after binding
     * is assigned, because changeUI and getDatas both read it.
     */
    @Override
    public View getView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_great_search, container, false);
        init();
        return binding.getRoot();
    }

    /**
     * Theming runs before getDatas, so colours are set before listeners and presenter data touch
     * the views.
     */
    private void init() {
        changeUI();
        getDatas();
    }

    public Handler getmHandler() {
        return mHandler;
    }

    /**
     * Built while the activity is constructed, so the no-argument Handler uses that thread's
     * looper, the main thread for an activity. Every case therefore touches views directly.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TEXT_CHANGE:
                    // afterTextChanged always puts s.toString() in obj, so this cast holds for
                    // text-change messages.
                    CharSequence s = (String) msg.obj;
                    finalS = s.toString();
                    // Any non-empty text first gets a pre-search, whether or not a full search
                    // follows below.
                    if (!TextUtils.isEmpty(finalS)) {
                        getPresenter().setSearchKey(s.toString(), false);
                        getPresenter().preSearch();
                    }
                    // In-time mode is on exactly when the search type contains "bbs".
                    // showResuleView later reads it to decide on load-more and on the "no result"
                    // view.
                    getPresenter().setBbsIntimeSearch(getPresenter().getSearchType().contains("bbs"));

                    //网络搜索且不是简圈子时，下边的逻辑都不用走了
                    if (!(getPresenter().isNetSearch() && !getPresenter().getSearchType().contains("bbs"))) {
                        // Empty text resets the flag, so the next typed key is searched at once
                        // instead of waiting for a callback.
                        if (TextUtils.isEmpty(finalS)) {
                            isSearchResutlBack = true;
                            // Example: network search, type "bbs", another scene goes to the inner
                            // branch, showing the bbs empty view unless back was pressed. Network
                            // "bbs" in scene "findHome_v3.0", or any local search, shows
                            // recommendations.
                            if (getPresenter().isNetSearch() && !(getPresenter().getSearchType().contains("bbs") && getPresenter().getScene().equals("findHome_v3.0"))) {
                                if (getPresenter().getSearchType().contains("bbs")) {
                                    if (!isPressBack && !getPresenter().getScene().equals("findHome_v3.0")) {
                                        showEmptyViewInDiff(0, "bbs");
                                    } else {
                                        showRecommendView();
                                    }
                                }
                            } else {
                                showRecommendView();
                            }
                        } else {
                            // The callback is re-registered on every non-empty edit so the
                            // presenter can report when the pending request finishes.
                            getPresenter().setSearchKeyResultCallBack(mySearchResultCallBack);
                            // While a request is in flight, the newest text stays only in finalS.
                            // MySearchResultCallBack sends it when the result returns.
                            if (isSearchResutlBack && !TextUtils.isEmpty(finalS)) {
                                ToonLog.log_d("", "isSearchResutlBack语句中，上次请求结果回来了，继续请求" + s);
                                isSearchResutlBack = false;
                                if (!TextUtils.isEmpty(s)) {
                                    preKey = s.toString();
                                    // Records a "ClickSearch" analytics event with the scene and
                                    // key before the search is issued.
                                    BuriedPointUtil.sensorsDataBuried(getPresenter().getScene(), null, preKey, null, "ClickSearch");
                                    getPresenter().setSearchKey(s.toString(), false);
                                    getPresenter().clickKeyBoardToSearch();
                                }
                            }
                        }
                    }
                    break;
                case MSG_PRE_SEARCH:
                    // Voice text in content mode arrives here after a 500 ms delay. setKeyWord
                    // also fires the text watcher, which posts its own MSG_TEXT_CHANGE.
                    final String voiceTxt = (String) msg.obj;
                    binding.searchNode.hideSoftInput();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    setKeyWord(voiceTxt);
                    getPresenter().setSearchKey(voiceTxt, true);
                    getPresenter().clickKeyBoardToSearch();
                    break;
                case MSG_SHOW_RESULT:
                    // isLocalSearch is passed as showResuleView's onlyBbs argument.
                    final ShowResultViewParams params = (ShowResultViewParams) msg.obj;
                    showResuleView(params.getTypeCount(), params.isLocalSearch(), params.getSearchType());
                    break;
            }
        }
    };

    /**
     * Starts true so the first typed key searches at once. It is set false when a typed search is
     * sent, and back to true by the callback or by empty text.
     */
    private boolean isSearchResutlBack = true;//上次请求，上次的搜索结果是否回来了

    /**
     * On back(true), clears the in-flight flag and, if the user typed something new meanwhile,
     * sends it. Example: "a" is sent and preKey becomes "a"; the user types "ab", which the
     * handler holds because the flag is false; when back(true) arrives, "ab" differs from "a" and
     * is searched.
     */
    public class MySearchResultCallBack implements GreatSearchPresenter.SearchKeyResultCallBack {
        public void back(boolean b, String lastSearchKey) {
            if (b) {
                isSearchResutlBack = b;
                if (!TextUtils.isEmpty(finalS) && !finalS.equals(preKey)) {
                    preKey = finalS;
                    BuriedPointUtil.sensorsDataBuried(getPresenter().getScene(), null, preKey, null, "ClickSearch");
                    isSearchResutlBack = false;
                    ToonLog.log_d("", "setSearchKeyResultCallBack()上次请求结果回来了，继续请求:" + finalS);
                    getPresenter().setSearchKey(finalS.toString(), false);
                    getPresenter().clickKeyBoardToSearch();
                }
            }
        }
    }

    /**
     * Whole text seen on the first non-empty change; filled in once together with firstInput.
     */
    private String firstInputStr = "";
    private boolean countFirstInput = true; //标记是否获得第一个输入值
    /**
     * A single instance, so each re-registration in the handler hands the presenter the same
     * callback.
     */
    private MySearchResultCallBack mySearchResultCallBack = new MySearchResultCallBack();

    public EditText getKeyWordEdt() {
        return binding.keyword;
    }

    /**
     * setText fires the text watcher, so this also schedules a MSG_TEXT_CHANGE. The cursor goes to
     * the end so further typing appends.
     */
    public void setKeyWord(String keyword) {
        binding.keyword.setText(keyword);

        if (!TextUtils.isEmpty(keyword)) {
            binding.keyword.setSelection(keyword.length());
        }
    }

    /**
     * Created lazily by inflateHeader. showResuleView adds it as an adapter header only for
     * content results.
     */
    public ContentFilterView contentHeader;

    /**
     * Returns the single header, creating it on the first call.
     */
    public ContentFilterView inflateHeader() {
        if (contentHeader == null) {
            contentHeader = new ContentFilterView(this);
        }
        return contentHeader;
    }

    /**
     * Shown below results only when showResuleView gets onlyBbs true. Tapping it opens the
     * single-type search screen.
     */
    public View localSearchFooter;

    /**
     * Refreshable view of the pull-to-refresh widget, assigned in initRecyclerView. showResuleView
     * sets its adapter.
     */
    private RecyclerView rv;
    /**
     * Divider inside the footer, made visible only when exactly one type has results.
     */
    private RelativeLayout dividerRl;

    /**
     * Lazy, single-instance footer. showResuleView uses localSearchFooter and dividerRl without
     * null checks, so this must run first, as getDatas does.
     */
    public View inflateFooter() {
        if (localSearchFooter == null) {
            localSearchFooter = View.inflate(this, R.layout.footer_local_result, null);
            dividerRl = (RelativeLayout) localSearchFooter.findViewById(R.id.dividerRl);
            localSearchFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Trace hooks wrap the click so the monitoring agent records it.
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // Passes the presenter's current outer search type, key and scene.
                    GsSingleSearchActivity.startToGsSingleActivity(GreatSearchActivity.this, false,
                            getPresenter().getOuterSearchType(), getPresenter().getSearchKey(), getPresenter().getScene());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        return localSearchFooter;
    }

    /**
     * Applies configurable text, hint, icon and cursor colours from style keys.
     */
    private void changeUI() {
        ChangeUIUtils.getInstance().changeUI(binding.keyword, "1_0_text_color_color", "1_0_text_prompt_color_hintColor");
        ChangeUIUtils.getInstance().changeUI(binding.searchIcon, "m98_backgroundRes");
        binding.searchVoiceImg.setImageResource(getBackgroundRes("m99_backgroundRes"));
        //设置光标颜色
        ActivityUtil.setCursorDrawableColor(binding.keyword, "62_0_cursor_color_color");
    }

    /**
     * A config value may be a drawable name, resolved by getIdentifier in this package (0 if
     * unknown), or an Integer resource id. A non-positive id becomes 0; for example, -1 gives 0.
     */
    private int getBackgroundRes(String key) {
        Object object =  CustomStyleConfigs.getInstance().getBackgroundRes(key);
        int resourceIcon = 0;
        if(object instanceof String) {
            resourceIcon = getResources().getIdentifier((String ) object, "drawable", getPackageName());
        }else {
            int icon = (Integer) object;
            resourceIcon = icon > 0 ? icon : 0;
        }
        return resourceIcon;
    }

    /**
     * Each config value is a colour resource id that getColor turns into an ARGB int for the tab
     * indicator and the normal and selected text.
     */
    private void changeTabLayoutUi() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        int tabLine = getResources().getColor((int) ChangeUIUtils.getInstance().getChangeUIValue("73_0_selected_indicator_color_color"));
        tabLayout.setSelectedTabIndicatorColor(tabLine);

        int tabColorNormal = getResources().getColor((int) ChangeUIUtils.getInstance().getChangeUIValue("73_0_text_normal_color_color"));
        int tabColorSelected = getResources().getColor((int) ChangeUIUtils.getInstance().getChangeUIValue("73_0_text_seleced_color_color"));
        tabLayout.setTabTextColors(tabColorNormal, tabColorSelected);
    }

    public SearchEditText getSearchNode() {
        return binding.searchNode;
    }

    /**
     * Closes without a transition animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    public void setPressBack(boolean pressBack) {
        isPressBack = pressBack;
    }

    /**
     * The search listener itself comes from the presenter. The text watcher is added last, after
     * the voice, clear, cancel and back handlers.
     */
    private void setViewListner() {

        binding.searchNode.setOnSearchListener(getPresenter().getOnSearchListener());

        binding.searchNode.setOnVoiceResultListner(new SearchEditText.OnVoiceResultListner() {
            @Override
            public void onGetVoice(String voiceTxt) {
                // Content mode defers the search 500 ms through MSG_PRE_SEARCH. Other types search
                // now, but only network search calls clickKeyBoardToSearch directly. A local
                // search runs through the text-watcher path that setKeyWord triggers.
                if (TextUtils.equals(getPresenter().getSearchType(), "content")) {
                    Message message = mHandler.obtainMessage();
                    message.what = MSG_PRE_SEARCH;
                    message.obj = voiceTxt;
                    mHandler.sendMessageDelayed(message, 500);
                } else {
                    binding.searchNode.hideSoftInput();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    setKeyWord(voiceTxt);
                    getPresenter().setSearchKey(voiceTxt, true);
                    if (getPresenter().isNetSearch()) {
                        getPresenter().clickKeyBoardToSearch();
                    }
                }
            }
        });

        //点击叉删除内容后
        binding.searchNode.setClearWordBtnClickListner(new SearchEditText.ClearWordBtnClickListner() {
            @Override
            public void onClearWordBtnClick() {
                getPresenter().setBbsIntimeSearch(getPresenter().getSearchType().contains("bbs"));
                if (getPresenter().isNetSearch() && !(getPresenter().getSearchType().contains("bbs") && getPresenter().getScene().equals("findHome_v3.0"))) {
                    if (getPresenter().getSearchType().contains("bbs") && !getPresenter().getScene().equals("findHome_v3.0")) {
                        showEmptyViewInDiff(0, "bbs");
                    }
                } else {
                    showRecommendView();
                }
            }
        });
        // The keyboard is hidden before finishing so it does not linger over the previous screen.
        binding.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                binding.searchNode.hideSoftInput();
                finish();

                overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Leaves a type-specific panel: restores the inner search type and its hint, reopens the
        // keyboard and clears the field. setText("") only posts a message delayed by 10 ms, so
        // isPressBack is already true when the handler processes the empty text.
        binding.ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                showRecommendView();

                getPresenter().setSearchType(getPresenter().getInnerSearchType());
                getPresenter().setHintWhenPressBack(getPresenter().getInnerSearchType());
                binding.searchNode.showSoftInput(binding.keyword);
                binding.keyword.setText("");

                //标记已点返回
                isPressBack = true;
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        setSearchNodeWatcher();
    }

    public ArgumentsBean getArgs() {
        return resultBean;
    }

    /**
     * The footer and header must exist before any results, and listeners before the presenter
     * reads the intent. The keyboard is forced visible last.
     */
    private void getDatas() {
        inflateFooter();
        inflateHeader();
        //初始化recyclerview
        initRecyclerView();
        // 初始化热门搜索的布局管理器
        initHotWordRvManager();
        //设置各个view 的监听
        setViewListner();
        //获取传参
        getPresenter().getIntentData(getIntent());

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 初始化热门搜索的布局管理器
     */
    private void initHotWordRvManager() {
        // The flow layout wraps hot words onto new lines as needed.
        hotWordManager = new FlowLayoutManager();
        // 加上item的间距
        itemDecoration =
                new SpaceItemDecoration(ScreenUtil.dp2px(10));

        hotBbsManager = new LinearLayoutManager(this);
    }

    /**
     * Both pulls start disabled. showResuleView re-enables load-more only for bbs results that are
     * not from in-time search. A pull-up then asks the presenter for more with
     * getKeyWordSearchResult(3).
     */
    private void initRecyclerView() {
        //禁用下拉刷新和上拉加载
        binding.pullToRefresh.setPullRefreshEnabled(false);
        binding.pullToRefresh.setPullLoadEnabled(false);
        binding.pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

                getPresenter().getKeyWordSearchResult(3);


            }
        });

        rv = binding.pullToRefresh.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);


        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any drag or fling hides the keyboard. Only the idle state leaves it alone.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    binding.searchNode.hideSoftInput();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void setSearchNodeWatcher() {

        binding.keyword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captures the text once, on the first change made while the field is non-empty.
                // countFirstInput is never reset here.
                if (!TextUtils.isEmpty(s)) {
                    if (countFirstInput) {
                        firstInput = s.subSequence(0, 1).toString();
                        firstInputStr = s.toString();
                        countFirstInput = false;
                        System.out.println("可以拿到输入的第一个词。beforeChange:" + firstInputStr);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                ToonLog.log_d("", "输入的文字==>" + s + "<===");

                //取消尚未处理的输入消息
                mHandler.removeMessages(MSG_TEXT_CHANGE);
                // Together with removeMessages, the 10 ms delay collapses bursts of edits into one
                // message. For example, two edits within 10 ms leave only the second text to be
                // handled.
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_TEXT_CHANGE;
                msg.obj = s.toString();
                mHandler.sendMessageDelayed(msg, 10);


            }
        });
    }

    public void handleVoiceIcon() {
        binding.searchNode.handleVoiceIconWhithNoText();
    }


    /**
     * Three columns when there are three or more recommended items, otherwise two. For example, 1
     * item gives 2 columns.
     */
    public void setRvLayoutManager(int itemCount) {
        if (itemCount >= 3) {
            binding.recommendRv.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            binding.recommendRv.setLayoutManager(new GridLayoutManager(this, 2));
        }

        binding.recommendRv.setAdapter(getPresenter().getRecommendSearchAdapter());
    }

    /**
     * The decoration is removed first so repeated calls never stack spacing. bbs uses the shared
     * linear manager without spacing; other types get a fresh FlowLayoutManager with spacing.
     */
    public void setHotRv(String searchType) {
        binding.hotRv.removeItemDecoration(itemDecoration);
        if ("bbs".equals(searchType)) {
            binding.hotRv.setLayoutManager(hotBbsManager);

            binding.hotRv.setAdapter(getPresenter().getHotBbsRecommendAdapter());
        } else {
            binding.hotRv.addItemDecoration(itemDecoration);
            binding.hotRv.setLayoutManager(new FlowLayoutManager());
            binding.hotRv.setAdapter(getPresenter().getHotWordRecommendAdapter());
        }
    }

    public void setSearchNodeHintText(String type) {
        // Padding comes from SearchEditText's static values. The keyboard is reopened after the
        // hint changes.
        binding.keyword.setPadding(SearchEditText.leftPadding, 0, SearchEditText.rightPddingSmall, 0);
        binding.keyword.setHint(type);
        binding.searchNode.showSoftInput(binding.keyword);
    }

    @Override
    public GreatSearchPresenter bindPresenter() {
        return new GreatSearchPresenter(this);
    }

    /**
     * ALWAYS_HIDDEN here and ALWAYS_VISIBLE in showSoftInput keep the window's keyboard mode
     * matching the explicit call.
     */
    public void hideSoftInput() {
        binding.searchNode.hideSoftInput();
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void showSoftInput() {
        binding.searchNode.showSoftInput(binding.keyword);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * The back arrow and the voice icon are toggled as opposites by showRecommendView and
     * showEmptyViewInDiff.
     */
    public void showBackImg() {
        binding.ivBack.setVisibility(View.VISIBLE);
    }

    public void hideBackImg() {
        binding.ivBack.setVisibility(View.GONE);
    }

    public void showVoiceImg() {
        binding.searchVoiceImg.setVisibility(View.VISIBLE);
        binding.voiceLeftLine.setVisibility(View.VISIBLE);
    }

    public void hideVoiceImg() {
        binding.searchVoiceImg.setVisibility(View.GONE);
        binding.voiceLeftLine.setVisibility(View.GONE);
    }

    /**
     * 显示推荐搜索界面
     */
    public void showRecommendView() {
        // Resulting state: combiRl and recommendSearchRL visible; hot list, results and error
        // gone; back arrow hidden; voice icon and keyboard shown.
        ToonLog.log_d(tag, "显示推荐搜索界面");
        hideBackImg();
        showVoiceImg();
        binding.combiRl.setVisibility(View.VISIBLE);
        binding.recommendSearchRL.setVisibility(View.VISIBLE);
        binding.recommendTipTv.setText(getString(R.string.search_search_recommand_type));
        binding.hotSearchRl.setVisibility(View.GONE);
        binding.resultRl.setVisibility(View.GONE);
        binding.erroRl.setVisibility(View.GONE);
        showSoftInput();
    }

    /**
     * 点击推荐类型后显示对应界面：place隐藏整个推荐区域，其他类型显示热门搜索
     */
    public void clickRecommendItemShowView(final String searchType) {
        // "place" hides only combiRl and leaves the other panels as they were. Other types swap
        // the recommend panel for the hot list inside combiRl.
        if ("place".equals(searchType)) {
            binding.combiRl.setVisibility(View.GONE);
        } else {
            //置换热门搜索的标题样式

            if ("bbs".equals(searchType)) {
                binding.hotSearchTv.setText(getString(R.string.search_hot_bbs));
                binding.hotSearchTvRl.setBackgroundColor(getResources().getColor(com.syvero.common.R.color.c20));
                // setTextSize with one argument uses sp, so bbs titles are 17 sp and others 13 sp.
                binding.hotSearchTv.setTextSize(17);
                binding.lineWithHotBbs.setVisibility(View.VISIBLE);
            } else {
                binding.hotSearchTv.setText(getString(R.string.search_hot_word));
                binding.hotSearchTvRl.setBackgroundColor(getResources().getColor(com.syvero.common.R.color.c5));
                binding.hotSearchTv.setTextSize(13);

                binding.lineWithHotBbs.setVisibility(View.GONE);
            }

            binding.hotSearchRl.setVisibility(View.VISIBLE);
            binding.combiRl.setVisibility(View.VISIBLE);
            binding.recommendSearchRL.setVisibility(View.GONE);
            binding.resultRl.setVisibility(View.GONE);
            binding.erroRl.setVisibility(View.GONE);
        }
    }


    /**
     * 显示结果页面
     *
     * @param typeCount 有结果的type的数量.
     */
    public synchronized void showResuleView(int typeCount, boolean onlyBbs, String bbsOrContent) {
        ToonLog.log_d(tag, "显示结果页面");
        handleVoiceIcon();
        if (TextUtils.isEmpty(binding.keyword.getText())) {
            if (!getPresenter().isNetSearch()) {
                showRecommendView();
            }
            if (getPresenter().getSearchType().contains("bbs")) {
                if (getPresenter().getScene().equals("findHome_v3.0")) {
                    showRecommendView();
                } else {
                    showEmptyViewInDiff(0, "bbs");
                }
            }
        } else {
            if (!"bbs".equals(bbsOrContent) || getPresenter().getBbsIntimeSearch()) {
                //不是简圈子 或 是点一下搜索， 则禁用上啦加载
                binding.pullToRefresh.setPullLoadEnabled(false);
            } else {
                binding.pullToRefresh.setPullLoadEnabled(true);//设置允许上拉加载
            }
            // Ends any pending pull-up so the load-more footer leaves its loading state before new
            // data shows.
            binding.pullToRefresh.onPullUpRefreshComplete();
            binding.combiRl.setVisibility(View.GONE);
            binding.resultRl.setVisibility(View.VISIBLE);
            binding.erroRl.setVisibility(View.GONE);

            //获取adapter
            HeaderAndFooterRecyclerViewAdapter headerFooterAdapter = getPresenter().getHeaderFooterAdapter();
            // Hidden by default; only the typeCount == 1 branch shows it.
            dividerRl.setVisibility(View.GONE);
            if (typeCount == 0) {
                if (!(onlyBbs && getPresenter().getBbsIntimeSearch())) {
                    showErroView("无结果", 1);
                }
            } else if (typeCount == 1) {
                getPresenter().getGsCommonAdapter().setIsOneType(true, getPresenter().getSearchKey(), bbsOrContent);
                dividerRl.setVisibility(View.VISIBLE);
            } else if (typeCount > 1) {
                getPresenter().getGsCommonAdapter().setIsOneType(false, getPresenter().getSearchKey(), bbsOrContent);
            }
            localSearchFooter.setVisibility(View.GONE);

            // Removing before a possible re-add keeps at most one contentHeader in the adapter
            // across repeated calls.
            if (headerFooterAdapter.getHeaderViewsCount() > 0) {
                headerFooterAdapter.removeHeaderView(contentHeader);
            }

            // onlyBbs shows the footer and skips the header, even for content.
            if (onlyBbs) {
                localSearchFooter.setVisibility(View.VISIBLE);
            } else if ("content".equals(bbsOrContent)) {
                headerFooterAdapter.addHeaderView(contentHeader);
            }

            headerFooterAdapter.notifyDataSetChanged();
            // The adapter is set again after notifying, so rv shows the presenter's current
            // header-footer adapter.
            rv.setAdapter(headerFooterAdapter);
        }
    }

    /**
     * erroType 0 shows the network error with a coloured, tappable retry line. Any other value
     * shows the no-result image and text. onFail passes its code here as erroType.
     */
    public void showErroView(String str, int erroType) {
        ToonLog.log_d(tag, "显示错误页面");
        hideVoiceImg();

        binding.recommendSearchRL.setVisibility(View.GONE);
        binding.resultRl.setVisibility(View.GONE);
        binding.erroRl.setVisibility(View.VISIBLE);
        if (erroType == 0) {
            binding.erroImg.setImageResource(R.drawable.search_no_net);

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(getString(R.string.great_search_activity_no_net));

            SpannableString ss = new SpannableString(getString(R.string.great_search_activity_no_net_try_again));
            // The span covers the whole retry string, so only that part is drawn in colour c1.
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c1)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(ss);
            binding.erroInfo.setText(ssb);
            binding.erroInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    //点击重试
                    if (getPresenter().isNetSearch()) {
                        getPresenter().getKeyWordSearchResult(2);
                    } else {
                        getPresenter().clickKeyBoardToSearch();
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        } else {
            binding.erroImg.setImageResource(R.drawable.social_vicinity_search_not_data_ic);
            binding.erroInfo.setText(R.string.great_search_activity_no_result);
        }
    }

    /**
     * allTypeLength 1 keeps the voice icon and sets the hint to the search label plus the type's
     * name from the presenter's map. Any other value, such as the 0 that callers here pass, shows
     * the back arrow instead.
     */
    public void showEmptyViewInDiff(int allTypeLength, final String searchType) {
        if (allTypeLength == 1) {
            hideBackImg();
            showVoiceImg();
            binding.keyword.setHint(getString(R.string.search) + getPresenter().getSearchTypeHitMap().get(searchType));
        } else {
            showBackImg();
            hideVoiceImg();
        }
        clickRecommendItemShowView(searchType);

        setHotRv(searchType);

    }

    /**
     * ********************显示loading页面代码***********************
     **/
    public void showLoadingView() {
        binding.loadingView.setVisibility(View.VISIBLE);
        RotationParams parms = new RotationParams(binding.loadingProgress);
        parms.setDuration(2000);
        parms.setStartDegrees(0.0f);
        parms.setEndDegrees(360.0f);
        parms.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator = AnimationForViewUtil.rotationAsy(parms);

        PopupWindowUtils.backgroundAlpha(this, 0.5f);
    }


    /**
     * The progress view is stopped first. The animator is then cancelled directly, or posted to
     * the view's thread when the calling thread has no Looper.
     */
    private void clear() {
        binding.loadingProgress.stop();
        if (objectAnimator != null) {
            if (Looper.myLooper() == null) {
                //没有Looper的线程中，转到view所在线程取消动画
                binding.loadingProgress.post(new Runnable() {
                    public void run() {
                        objectAnimator.cancel();
                    }
                });
            } else {
                objectAnimator.cancel();
            }
        }
    }

    /**
     * Hides the overlay, stops the spinner and restores full window alpha, reversing
     * showLoadingView.
     */
    public void hideLoadingView() {
        binding.loadingView.setVisibility(View.GONE);
        clear();

        PopupWindowUtils.backgroundAlpha(this, 1f);
    }
    /**
     * ******************显示loading页面结束*********************
     **/

    @Override
    public void showLoadingDialog(boolean cancel) {
        showLoadingView();
    }

    @Override
    public void dismissLoadingDialog() {
        // Also ends both pull states so an interrupted pull-up or pull-down does not keep its
        // indicator.
        hideLoadingView();
        binding.pullToRefresh.onPullUpRefreshComplete();
        binding.pullToRefresh.onPullDownRefreshComplete();
    }

    @Override
    public void onShowLoading(int i) {

    }

    @Override
    public void onRefreshDatas() {

    }

    @Override
    public void onFail(int code, String msg) {
        showErroView(msg, code);
        dismissLoadingDialog();
        binding.pullToRefresh.onPullUpRefreshComplete();
        binding.pullToRefresh.onPullDownRefreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //返回结果要求关闭时，退出本activity
        if (requestCode == 10 && resultCode == RESULT_OK) {
            boolean isToDetailFinish = intent.getBooleanExtra("needFinish", false);
            if (isToDetailFinish) {
                finish();
            }
        }
    }

    @Override
    public void onBackaPressed() {
        super.onBackaPressed();
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    @Override
    protected void onDestroy() {
        // The no-op transition is applied when the activity is destroyed, so every exit path here
        // uses it.
        super.onDestroy();
        //统一管理转场动画。
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);

    }

    /**自动点击统计代码**/
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle hook below reports the class name to the monitoring agent before
        // delegating to super.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop events let the agent track when this screen is in the foreground.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
    /**自动点击统计代码**/

}
