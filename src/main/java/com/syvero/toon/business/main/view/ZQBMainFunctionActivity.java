/*
 * Builds the five bottom tabs of the main screen (notifications, contacts, news home, trends and
 * workbench), restyles their icons and label colours when the skin changes, and maps indicator
 * events onto tab badges. refreshStyle loads the themed drawables on ThreadPool, then hands them
 * to showTabDrawable, which applies them on the UI thread. switchFragmentChanged switches the
 * status bar between light and dark text according to the selected tab. Each lifecycle override
 * first reports to the NBS agent and then delegates to the superclass.
 */
package com.syvero.toon.business.main.view;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.contact.view.ContactMainNewFragment;
import com.syvero.toon.R;
import com.syvero.toon.business.workbench.view.WorkBenchHomeFragment;
import com.syvero.toon.common.base.BaseSwitchActivity;
import com.syvero.toon.common.rxevent.RefreshIndicatorEvent;
import com.syvero.toon.common.ui.view.DragBubbleView;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.skin.SkinResourcesManager;
import com.syvero.toon.home.common.util.TitleCompatibilityUtil;
import com.syvero.toon.home.mainapp.view.fragment.MainHomeFragment;
import com.syvero.toon.message.notification.fragment.BusinessNoticeFragment;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.trends.view.TrendsMainFragment;
import com.tangxiaolv.router.AndroidRouter;

import java.util.List;

@NBSInstrumented
public class ZQBMainFunctionActivity extends MainFunctionActivity implements TraceFieldInterface {

	@Override
	public void initFragment(List<TabSwitch> mTabSwitch) {
		// Tabs are added in display order. The third argument runs 0 to 4 in that same order. The
		// field names do not match their content: tabTrend holds the contacts fragment and
		// tabDiscovery holds the trends fragment.
		tabNotification = new TabSwitch(R.string.main_app_notification,
				ThemeUtil.getDrawableSelector("main_app_notification_blue", "main_app_notification_gray"), 0, BusinessNoticeFragment.class);
		// Dragging the bubble off the notification tab clears every unread message through the
		// message provider route, then records an analytics event.
		tabNotification.setDragBubbleViewListener(new DragBubbleView.DragBubbleViewListener() {
			@Override
			public void dragBubble() {
				AndroidRouter.open("toon", "messageProvider", "/clearAllUnRead").call();
				SensorsDataUtils.track("MmessageTabbarBubble");
			}
		});
		mTabSwitch.add(tabNotification);
		tabTrend = new TabSwitch(R.string.main_app_address,
				ThemeUtil.getDrawableSelector("main_app_contact_blue", "main_app_contact_gray"), 1, ContactMainNewFragment.class);
		mTabSwitch.add(tabTrend);
		tabMain = new TabSwitch(R.string.main_text_tab_news,
		ThemeUtil.getDrawableSelector("main_app_social_blue", "main_app_social_gray"), 2, MainHomeFragment.class);
		mTabSwitch.add(tabMain);
		tabDiscovery = new TabSwitch(R.string.main_app_trends,
				ThemeUtil.getDrawableSelector("main_app_trends_blue", "main_app_trends_gray"), 3, TrendsMainFragment.class);
		mTabSwitch.add(tabDiscovery);
		tabMy = new TabSwitch(R.string.main_app_my,
				ThemeUtil.getDrawableSelector("main_app_my_blue", "main_app_my_gray"), 4, WorkBenchHomeFragment.class);
		mTabSwitch.add(tabMy);
	}

	@Override
	protected void refreshStyle() {
		// The five drawable selectors and the text colour list are built on a pool thread. Only
		// the view updates in showTabDrawable go back to the UI thread.
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				Drawable d1 = ThemeUtil.getDrawableSelector("main_app_notification_blue", "main_app_notification_gray");
				Drawable d2 = ThemeUtil.getDrawableSelector("main_app_contact_blue", "main_app_contact_gray");
				Drawable d3 = ThemeUtil.getDrawableSelector("main_app_social_blue", "main_app_social_gray");
				Drawable d4 = ThemeUtil.getDrawableSelector("main_app_trends_blue", "main_app_trends_gray");
				Drawable d5 = ThemeUtil.getDrawableSelector("main_app_my_blue", "main_app_my_gray");

				ColorStateList colorStateList = ThemeUtil.getTabTextSelector();

				showTabDrawable(d1, d2, d3, d4, d5, colorStateList);
			}
		});
		// This runs right after the task is queued, on the calling thread, so it does not wait for
		// the new icons to be applied.
		reFreshContactTab();
	}

	@Override
	public void showTabDrawable(final Drawable d1, final Drawable d2, final Drawable d3,
								final Drawable d4, final Drawable d5, final ColorStateList colorStateList) {
		// The parameters are positional. d1 to d5 go to the notification, contacts, home, trends
		// and workbench tabs, matching the order in which refreshStyle loads them.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tabNotification.getIconImageView().setImageDrawable(d1);
				tabTrend.getIconImageView().setImageDrawable(d2);
				tabMain.getIconImageView().setImageDrawable(d3);
				tabDiscovery.getIconImageView().setImageDrawable(d4);
				tabMy.getIconImageView().setImageDrawable(d5);

				tabNotification.getIconTextView().setTextColor(colorStateList);
				tabTrend.getIconTextView().setTextColor(colorStateList);
				tabMain.getIconTextView().setTextColor(colorStateList);
				tabDiscovery.getIconTextView().setTextColor(colorStateList);
				tabMy.getIconTextView().setTextColor(colorStateList);
			}
		});
	}

	/**
	 * 设置底部Radio的drawableTop的偏色
	 */
	public static ColorStateList getColorSelector(String pressedColor, String normalColor) {
		int iconTextPressedColor = SkinResourcesManager.getInstance().getColor(pressedColor);
		int iconTextNormalColor= SkinResourcesManager.getInstance().getColor(normalColor);
		ThemeUtil.getThemeColor();
		// ColorStateList returns the colour of the first state set that matches. The empty default
		// set matches every state, so it must stay last; if it came first, the selected colour
		// would never show.
		ColorStateList csl = new ColorStateList(
				new int[][]{
						new int[]{android.R.attr.state_selected},
						new int[]{}// default
				},
				new int[]{
						iconTextPressedColor,
						iconTextNormalColor
				});
		return csl;
	}

	@Override
	public void refreshIndicator(RefreshIndicatorEvent indicatorEvent) {
		// functionType picks the tab: 0 is notifications, 1 is tabDiscovery (trends), 2 is
		// tabTrend (contacts), 4 is workbench. The value 3 and any other value pick no tab, so the
		// event is ignored.
		if(indicatorEvent != null) {
			int functionType = indicatorEvent.getFunctionType();
			boolean isShowIndicator = indicatorEvent.isShowIndicator();
			String type = indicatorEvent.getType();
			TabSwitch iconIndicator = null;
			if (functionType == 0) {
				iconIndicator = tabNotification;
			}else if (functionType == 1) {
				iconIndicator = tabDiscovery;
			}else if (functionType == 2) {
				iconIndicator = tabTrend;
			}else if (functionType == 3) {
				iconIndicator = null;
			}else if (functionType ==4) {
				iconIndicator = tabMy;
			}
			if(iconIndicator != null) {
				// Type "0" shows or hides a plain dot. Any other type hides the dot and shows a
				// count instead, with negative counts clamped to zero; a count of -3, for example,
				// displays 0.
				if (TextUtils.equals(type, "0")) {
					iconIndicator.setIndicator(isShowIndicator);
				}else {
					iconIndicator.setIndicator(false);
					iconIndicator.setCornerNum(indicatorEvent.getCornerCount() < 0 ? 0 : indicatorEvent.getCornerCount());
				}
			}
		}
	}

	@Override
	public void switchFragment(int index) {
		super.switchFragment(index);
	}

	/**
	 * Index 2 is the news home tab, which gets light status-bar mode; every other tab gets dark
	 * mode. Exceptions from these window calls are caught, so a tab switch still completes.
	 */
	protected void switchFragmentChanged(int index) {
		try{
			if (index == 2){
				TitleCompatibilityUtil.StatusBarLightMode(getWindow());
			}else{
				TitleCompatibilityUtil.StatusBarDarkMode(getWindow());
			}
		}catch (Exception e){

		}

	}

	public void onPostCreate(Bundle savedInstanceState){
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	public void onPostResume(){
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
		super.onPostResume();
	}

	public void onStart(){
		com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}

	public void onStop(){
		com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
