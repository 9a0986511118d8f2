/*
 * Builds the main home screen: a tab strip bound to a ViewPager of channel pages, a button that
 * opens a channel-management dialog, and a button that opens the notice-sending screen. As the
 * MainHomeContract view, it receives channel lists through setTabs and page fragments through
 * setupViewPager. It also receives empty-state, notice-entry and loading callbacks. The selected
 * channel list is kept index-aligned with the adapter's fragment list: the dialog's move callbacks
 * edit both and raise isChange, and a dismiss or an item click then refreshes the adapter,
 * restores the tab and saves the channels. Selecting the channel whose id is "1" switches the tab
 * bar to a dark theme, and any other tab uses the light theme.
 */
package com.syvero.toon.home.mainapp.view.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.support.design.widget.XinTabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.BaseSwitchActivity;
import com.syvero.toon.common.code.config.CustomConfig;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.home.common.widget.CardChangeLayout;
import com.syvero.toon.home.common.widget.channe.Channel;
import com.syvero.toon.home.common.widget.channe.ChannelDialogFragment;
import com.syvero.toon.home.common.widget.channe.OnChannelListener;
import com.syvero.toon.home.common.widget.colortrackview.ColorTrackTabLayout;
import com.syvero.toon.home.common.widget.colortrackview.ColorTrackView;
import com.syvero.toon.home.mainapp.adapter.MainHomeFragmentAdapter;
import com.syvero.toon.home.mainapp.contract.MainHomeContract;
import com.syvero.toon.home.mainapp.presenter.MainHomePresenter;
import com.syvero.toon.home.notice.view.fragment.MainNoticeHomeFragment;
import com.syvero.toon.router.CommonProvider;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.toon.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页首页
 */
@NBSInstrumented
public class MainHomeFragment extends BaseFragment implements MainHomeContract.View, View.OnClickListener
        , OnChannelListener {

    /**
     * Id of the channel whose tab, when selected, applies the dark theme.
     */
    private static final String CHANNEL_ID_SHUANG_CUANG = "1";
    private static final int DARK_THEME = 1;
    private static final int LIGHT_THEME = 2;

    private ColorTrackTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageView mChannelAdd;
    private View mCategory;
    private MainHomeContract.Presenter mPresenter;
    private MainHomeFragmentAdapter mAdapter;
    /**
     * Static, so it is shared by all instances and outlives the view. setupViewPager fills it with
     * the name of the id "1" channel, and tab selection compares tab text against it.
     */
    private static String CHANNEL_NAME_SHUANG_CUANG = "";

    /**
     * Selected channels in tab order; index i must describe the adapter's fragment i, or tabs and
     * pages drift apart.
     */
    public List<Channel> mSelectedDatas = new ArrayList<>();
    /**
     * Channels the user has not added, offered by the channel dialog.
     */
    public List<Channel> mUnSelectedDatas = new ArrayList<>();
    private static final String TAG_CHANNEL = "CHANNEL";
    private View mLine;
    /**
     * Tab position and channel id captured when the dialog opens, so the dismiss listener can
     * restore the selection after edits.
     */
    private int mSelectedTabPosition;
    /**
     * Set by each dialog move callback; cleared by onItemClick after saving and by every tab
     * selection.
     */
    private boolean isChange;
    private String mMyFeedId;
    private View mNoitceSend;
    private String mCurrentChanne;
    private TextView mEmpty;
    private int intdexNext;
    private boolean mEnterNewsClickable;
    /**
     * Last theme applied (DARK_THEME or LIGHT_THEME), reapplied after the dialog rebuilds the
     * tabs.
     */
    int themeStatus;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {

        // No header; the title view is hidden in onCreateContentView instead.
        return null;
    }

    @Override
    protected View onCreateContentView() {
        hideTitleView();
        mPresenter = new MainHomePresenter(this);

        //兼容4.4以上的通知栏沉浸式
        mViewTop.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);

        // The content root is inflated separately and appended inside the outer LinearLayout.
        LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.main_fragment_main_home, null);
        View contentRoot = LayoutInflater.from(getActivity()).inflate(R.layout.main_home_content_root_layout, null);
        view.addView(contentRoot);
        //初始化tab
        mTabLayout = (ColorTrackTabLayout) contentRoot.findViewById(R.id.layout_tab);
        mTabLayout.setTabPaddingLeftAndRight(ScreenUtil.dp2px(10f), ScreenUtil.dp2px(10f));
        mChannelAdd = (ImageView) contentRoot.findViewById(R.id.icon_category);
        mChannelAdd.setOnClickListener(this);

        mLine = contentRoot.findViewById(R.id.line_tab);
        mNoitceSend = contentRoot.findViewById(R.id.btn_to_notice_send);
        mNoitceSend.setOnClickListener(this);
        mViewPager = (ViewPager) contentRoot.findViewById(R.id.vp_main_content);

        // Pages are nested fragments, so the child fragment manager owns them.
        mAdapter = new MainHomeFragmentAdapter(getChildFragmentManager());

        mEmpty = (TextView) contentRoot.findViewById(R.id.empty_text);

        // The loading dialog stays up until dismissLoading runs; an exception from the activity
        // cast or a missing activity is swallowed so the view is still returned.
        mPresenter.getFeedIdEnable();
        try {
            ((BaseSwitchActivity)getActivity()).showLoadingDialog(true);
        } catch (Exception e) { }

        return view;

    }

    /**
     * 换名片布局
     */
    private void initCardChangeLayout(ViewGroup view) {
        // Builds the card switcher. The current feed id starts from shared preferences and is
        // replaced whenever a card is picked.
        CardChangeLayout cardChangeLayout = new CardChangeLayout(getActivity());
        cardChangeLayout.getAllCardList();
        if (cardChangeLayout.mFeed != null) {
            cardChangeLayout.setHeadInfo(cardChangeLayout.mFeed);
        }

        String feedId = SharedPreferencesUtil.getInstance().getObject(CustomConfig.CUSTOM_LOCAL_FEEDID, String.class);
        mMyFeedId = feedId;
        cardChangeLayout.setOnCardSelectedCallback(new CardChangeLayout.OnCardSelectedCallback() {
            @Override
            public void toSearch() {


            }

            @Override
            public void onFeedCardItemSelected(TNPFeed feed) {
                mMyFeedId = feed.getFeedId();
            }
        });
        view.addView(cardChangeLayout);
    }


    @Override
    public void setupViewPager(List<Channel> tabs, List<MainAppFragment> fragments) {
        // Fragments are added in list order, which must match the order of tabs.
        if (null != fragments) {
            for (MainAppFragment mainFragment : fragments) {
                mAdapter.addFragment(mainFragment);
            }
        }
        // Keeps up to 20 pages on each side alive, so switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(20);
        mViewPager.setAdapter(mAdapter);
        //关联viewPage
        mTabLayout.setupWithViewPager(mViewPager);

        // count becomes 1 only if the id "1" channel is the page currently shown. For example,
        // tabs [A, B(id "1")] with page 0 current give count 0 and the light theme. The loop stops
        // at the first match, and the name is recorded in either case.
        int count = 0;
        for (Channel channel : tabs) {
            if (CHANNEL_ID_SHUANG_CUANG.equals(channel.id)) {
                if (tabs.indexOf(channel) == mViewPager.getCurrentItem()) {
                    count++;
                }
                CHANNEL_NAME_SHUANG_CUANG = channel.name;
                break;
            }
        }
        if (count != 0) {
            setDarkTheme();
        } else {
            setLightTheme();
        }

        //切换主题
        mTabLayout.addOnTabSelectedListener(new XinTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XinTabLayout.Tab tab) {
                // The theme follows the tab's text, so a tab chosen by either a swipe or a tap is
                // matched by channel name.
                if (CHANNEL_NAME_SHUANG_CUANG.equals(tab.getText())) {
                    setDarkTheme();
                    if (isChange) {
                    }
                } else {
                    setLightTheme();
                }
                isChange = false;
                setSelectedStatus(tab.getText());
            }

            @Override
            public void onTabUnselected(XinTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XinTabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Releases the presenter before the base class tears the view down.
        mPresenter.onDestroyPresenter();
        super.onDestroyView();
    }

    @Override
    public void dismissLoading() {
        try {
            ((BaseSwitchActivity)getActivity()).cancelLoadingDialog();
        } catch (Exception e) { }
    }

    /**
     * 标记选中的栏目
     * @param text
     */
    private void setSelectedStatus(CharSequence text) {
        // Every channel whose name equals the text is marked, and all others are cleared.
        for (Channel c : mSelectedDatas) {
            c.isSelected = text.equals(c.name);
        }
    }



    /**
     * 提示可见，viewPager隐藏
     **/
    @Override
    public void showEmptyView() {
        mEmpty.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.GONE);
    }

    /**
     * 提示隐藏，viewPager显示
     **/
    @Override
    public void HideEmptyView() {
        mEmpty.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标签
     */
    @Override
    public void setTabs(List<Channel> selected, List<Channel> unSelected) {
        // selected must be non-empty, because get(0) marks the first channel as the selected one.
        // A null unSelected leaves the unselected list empty.
        mSelectedDatas.clear();
        mSelectedDatas.addAll(selected);
        for (Channel c : mSelectedDatas) {
            c.isSelected = false;
        }
        mSelectedDatas.get(0).isSelected = true;
        mUnSelectedDatas.clear();
        if (null != unSelected) {
            mUnSelectedDatas.addAll(unSelected);
        }
    }

    /**
     * 是否隐藏发通知入口
     *
     * @param hide
     */
    @Override
    public void setNoticeEnterHide(boolean hide) {
        mNoitceSend.setVisibility(hide ? View.GONE : View.VISIBLE);

    }

    @Override
    public void setPresenter(MainHomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            //点击打开频道管理
            case R.id.icon_category:
                // With no channels there is nothing to manage, so no dialog is shown.
                if (mSelectedDatas == null || mSelectedDatas.isEmpty()) {
                    break;
                }
                final ChannelDialogFragment dialogFragment = ChannelDialogFragment.newInstance(mSelectedDatas, mUnSelectedDatas);
                dialogFragment.setOnChannelListener(this);
                dialogFragment.show(getChildFragmentManager(), TAG_CHANNEL);

                // Recorded before any edits, so the dismiss listener knows which channel was
                // showing.
                mSelectedTabPosition = mTabLayout.getSelectedTabPosition();

                // An out-of-range position is only logged, which leaves the previous
                // mCurrentChanne in place.
                try {
                    mCurrentChanne = mSelectedDatas.get(mSelectedTabPosition).id;
                } catch (Exception e) {
                    ToonLog.log_e("dialogFragment", "show");
                }

                dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs only if a move happened and onItemClick has not already handled it.
                        if (isChange) {
                            mAdapter.notifyDataSetChanged();
                            // The theme methods colour each existing tab view, so they run again
                            // after the adapter refresh rebuilds the tabs.
                            if (themeStatus == DARK_THEME) {
                                setDarkTheme();
                            } else {
                                setLightTheme();
                            }

                            // If the previous channel is still selected, its new index is used. If
                            // it is gone and the old position is at or past the last index, the
                            // position is clamped to the last tab; otherwise the old position is
                            // kept. For example, with 5 tabs, tab 4 showing and its channel
                            // removed, 4 remain, 4 >= 3, so position becomes 3.
                            int position = mSelectedTabPosition;

                            int count = 0;
                            for (Channel c : mSelectedDatas) {
                                if (c.id.equals(mCurrentChanne)) {
                                    count++;
                                    position = mSelectedDatas.indexOf(c);
                                }
                            }
                            if (count == 0 && mSelectedTabPosition >= mSelectedDatas.size() - 1) {
                                position = mSelectedDatas.size() - 1;
                            }
                            mTabLayout.setCurrentItem(position);

                            setSelectedStatus(mSelectedDatas.get(position).name);

                            // Persists the edited lists only after the UI reflects them.
                            mPresenter.saveChannels(mSelectedDatas, mUnSelectedDatas);
                        }
                    }
                });
                break;
            case R.id.btn_to_notice_send:
                // Opens the notice home screen as a standalone fragment page.
                new CommonProvider().openSingleFragment(getActivity(), R.string.main_text_tab_name, null, MainNoticeHomeFragment.class);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    public void onItemMove(int starPos, int endPos) {
        // Both lists move identically, so page i still shows channel i.
        listMove(mSelectedDatas, starPos, endPos);
        listMove(mAdapter.getFregments(), starPos, endPos);
        isChange = true;
    }

    @Override
    public void onMoveToMyChannel(int starPos, int endPos) {
        Channel channel = mUnSelectedDatas.remove(starPos);
        mSelectedDatas.add(endPos, channel);
        // A new page is created for the channel just added to the selected list.
        mAdapter.addFragment(MainAppFragment.newInstance(channel));
        isChange = true;
    }

    @Override
    public void onMoveToOtherChannel(int starPos, int endPos) {
        // The page at the same index is dropped, so pages stay aligned with the shortened selected
        // list.
        mUnSelectedDatas.add(endPos, mSelectedDatas.remove(starPos));
        mAdapter.getFregments().remove(starPos);
        isChange = true;
    }

    @Override
    public void onItemClick(Channel channel) {
        // The adapter is refreshed before indexOf so the page order matches the reordered
        // channels. The channels are saved here, as clearing the flag means the dismiss listener
        // then skips its refresh, theme and save step.
        if (isChange) {
            mAdapter.notifyDataSetChanged();
            mPresenter.saveChannels(mSelectedDatas, mUnSelectedDatas);
            isChange = false;
        }
        // The tab is chosen by the channel's index in the current selected list.
        mTabLayout.setCurrentItem(mSelectedDatas.indexOf(channel));
    }

    /**
     * 移动数据位置
     *
     * @param datas
     * @param starPos
     * @param endPos
     */
    private void listMove(List datas, int starPos, int endPos) {
        // Removes before inserting, so endPos counts positions after the removal. For example,
        // [A,B,C] moved from 0 to 2 becomes [B,C,A].
        Object item = datas.get(starPos);
        datas.remove(starPos);
        datas.add(endPos, item);
    }


    /**
     * Applies the light theme to the status strip, indicator, tab background, every tab's text
     * colours and the add icon. It shows the divider line and records LIGHT_THEME.
     */
    void setLightTheme() {
        mViewTop.setBackgroundResource(R.color.tab_text_main_color_unselected);
        mChannelAdd.setActivated(false);
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.tab_text_main_color_unselected));
        mTabLayout.setBackgroundResource(R.color.f9f9f9);
        //更换tab文字颜色
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            ColorTrackView colorTrackView = mTabLayout.getColorTrackView(i);
            colorTrackView.setTextOriginColor(ContextCompat.getColor(getContext(), R.color.ff383838));
            colorTrackView.setTextChangeColor(ContextCompat.getColor(getContext(), R.color.tab_text_main_color_unselected));
        }
        // The add icon is recoloured by resource name to match the tab text.
        mChannelAdd.setImageDrawable(ThemeUtil.getDrawableWithColor("icon_channle_add", "ff383838"));
        mTabLayout.invalidate();
        mLine.setVisibility(View.VISIBLE);

        themeStatus = LIGHT_THEME;
    }

    /**
     * Dark counterpart: white indicator and text on the dark tab background, with the divider
     * hidden and DARK_THEME recorded.
     */
    void setDarkTheme() {
        mChannelAdd.setActivated(true);
        mViewTop.setBackgroundResource(R.color.tab_text_main_color_unselected);
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.white));
        mTabLayout.setBackgroundResource(R.drawable.shape_bg_tab_dark);
        //更换tab文字颜色
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            ColorTrackView colorTrackView = mTabLayout.getColorTrackView(i);
            colorTrackView.setTextOriginColor(ContextCompat.getColor(getContext(), R.color.white));
            colorTrackView.setTextChangeColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        // The icon turns white to stay visible on the dark background.
        mChannelAdd.setImageDrawable(ThemeUtil.getDrawableWithColor("icon_channle_add", "white"));
        mTabLayout.invalidate();
        mLine.setVisibility(View.GONE);
        themeStatus = DARK_THEME;
    }

}
