/*
 * Wraps calls to other modules through AndroidRouter, all under the "toon" scheme, with a provider
 * name and a path for each call. Most methods pack their arguments into a map, then either read a
 * reply with getValue and cast it, or fire the call with call(); showDialog instead delivers the
 * user's choice to a Resolve callback. A single static location helper is kept so that starting
 * location again first stops the previous one.
 */
package com.syvero.doorguard.common;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.map.location.ToonLocationUtil;
import com.syvero.map.location.interfaces.LocationChangeListener;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Resolve;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DGCommonProvider {
	static class Providers {
		static DGCommonProvider INSTANCE = new DGCommonProvider();
	}

	public static DGCommonProvider getInstance() {
		return Providers.INSTANCE;
	}

	/**
	 * The scheme and a provider name form the first parts of each route; a path such as
	 * "/getFeedById" completes it.
	 */
	public static final String SCHEME = "toon";
	public static final String VIEW_PROVIDER = "viewProvider";
	public static final String FEED_PROVIDER = "feedProvider";
	public static final String BASIC_PROVIDER = "basicProvider";
	public static final String MAP_PROVIDER = "mapProvider";
	public static final String FEED_CARD_PROVIDER = "feedCardProvider";
	public static final String USER_PROVIDER = "userProvider";
	public static final String CONTACT_PROVIDER = "contactProvider";
	public static final String BEACON_PROVIDER = "beaconProvider";

	/**
	 * A null params map picks the router overload without parameters; either way the raw reply is
	 * returned, and a reply of the wrong type fails with ClassCastException at the caller's cast.
	 */
	public static Object getValue(String provider, String path, @Nullable Map<String, Object> params) {
		Object reply = null;
		if (params == null) {
			reply = AndroidRouter.open(SCHEME, provider, path).getValue();
		} else {
			reply = AndroidRouter.open(SCHEME, provider, path, params).getValue();
		}
		return reply;
	}

	/**
	 * No reply value is read, so any result has to come back through objects placed in params,
	 * such as a ModelListener.
	 */
	public static void invokeRouter(String provider, String path, Map<String, Object> params) {
		AndroidRouter.open(SCHEME, provider, path, params).call();
	}

	/**
	 * 公开方法 , 对 showAvatar TNPMediaModel 的相关处理, 通过对应ImageView 对象
	 *
	 * @param feedId        传递 feedId
	 * @param localCardType 若缺少 feedId 将使用 localCardType
	 * @param showView      传递显示 ImageView 对象
	 */
	public static void showAvatar(String feedId, String localCardType, String uri, ImageView showView) {
		// feedId wins over localCardType: with feedId empty and localCardType set, only
		// localCardType and uri are sent; with both empty the method returns without routing.
		Map<String, Object> map = new HashMap<>();
		if (TextUtils.isEmpty(feedId)) {
			if (TextUtils.isEmpty(localCardType)) {
				return;
			} else {
				map.put("localCardType", localCardType);
			}
		} else {
			map.put("feedId", feedId);
		}
		map.put("uri", uri);

		// Without an ImageView nothing is routed.
		if (showView != null) {
			map.put("showView", showView);
			AndroidRouter.open(SCHEME, FEED_PROVIDER, "/showAvatar", map).call();
		}
	}

	/**
	 * 通过类型获取我的卡列表
	 */
	public static List<TNPFeed> getMyCardsByType(String type) {
		Map<String, Object> map = new HashMap<>();
		map.put("type", type);
		// Unchecked generic cast: the element types are not verified here, only when elements are
		// used.
		return (List<TNPFeed>) getValue(FEED_CARD_PROVIDER, "/getMyCardsByType", map);
	}

	/**
	 * 根据卡片类型获取卡或者TOON的类型
	 *
	 * @return card or toon tag
	 */
	public static String getCardType(String feedId, String feedTag) {
		String cardType = null;
		Map<String, Object> map = new HashMap<>();
		// Returns null without routing when feedId is empty; the tag is sent only when it is
		// non-empty.
		if (!TextUtils.isEmpty(feedId)) {
			map.put("feedId", feedId);
			if (!TextUtils.isEmpty(feedTag)) {
				map.put("tag", feedTag);
			}
			cardType = (String) AndroidRouter.open(DGCommonProvider.SCHEME, DGCommonProvider.FEED_PROVIDER, "/getCardType", map)
					.getValue();
		}

		return cardType;
	}

	/**
	 * 获取TNPFeed对象通过卡片ID
	 */
	public static TNPFeed getFeedById(String feedId) {
		Map<String, Object> map = new HashMap<>();
		map.put("feedId", feedId);
		return (TNPFeed) getValue(FEED_PROVIDER, "/getFeedById", map);
	}

	/**
	 * 获取userId通过卡片ID
	 */
	public static String getUserIdById(String feedId) {
		Map<String, Object> map = new HashMap<>();
		map.put("feedId", feedId);
		return (String) getValue(FEED_PROVIDER, "/getUserIdById", map);
	}

	/**
	 * 根据 FeedId 获取 FeedObj 用以缓存Feed数据后续使用。
	 */
	public static void obtainFeed(String feedId, ModelListener modelListener) {
		Map<String, Object> params = new HashMap<>();
		params.put("feedId", feedId);
		// The feed is not returned here; the router passes modelListener on to the provider.
		params.put("modelListener", modelListener);
		DGCommonProvider.invokeRouter(DGCommonProvider.FEED_PROVIDER, "/obtainFeed", params);
	}

	/**
	 * 根据 FeedId 列表获取 FeedObj 用以缓存Feed数据后续使用。
	 */
	public static void obtainFeedList(List<String> feedList, ModelListener modelListener) {
		Map<String, Object> params = new HashMap<>();
		params.put("feedList", feedList);
		params.put("modelListener", modelListener);
		DGCommonProvider.invokeRouter(DGCommonProvider.FEED_PROVIDER, "/obtainFeedList", params);
	}

	/**
	 * 获取好友 通过MyfeedId
	 */
	public static List<TNPFeed> getFriendByMyFeedId(String myFeedId) {
		Map<String, Object> map = new HashMap<>();
		map.put("myFeedId", myFeedId);
		return (List<TNPFeed>) getValue(CONTACT_PROVIDER, "/getFriendByMyFeedId", map);
	}

	/**
	 * 获取同事 通过MyfeedId
	 */
	public static List<TNPFeed> getColleaguesByMyFeedId(String myFeedId) {
		Map<String, Object> map = new HashMap<>();
		map.put("myFeedId", myFeedId);
		return (List<TNPFeed>) getValue(CONTACT_PROVIDER, "/getColleaguesByMyFeedId", map);
	}

	/**
	 * 获取所有卡片列表
	 */
	public static List<TNPFeed> getAllMyCards(boolean isSort) {
		Map<String, Object> map = new HashMap<>();
		map.put("isSort", isSort);
		return (List<TNPFeed>) getValue(BASIC_PROVIDER, "/getAllMyCards", map);
	}

	/**
	 * Holds at most one location helper; start replaces it and stop clears it.
	 */
	private static ToonLocationUtil mToonLocationUtil = null;

	/**
	 * 开始定位
	 *
	 * @param context
	 */
	public static void startLocationGPS(Context context, LocationChangeListener locationChangeListener) {
		// Stopping first keeps two helpers from reporting to listeners at once when start is
		// called twice.
		stopLocationGPS();
		mToonLocationUtil = new ToonLocationUtil(context, locationChangeListener, 2000);
	}

	/**
	 * 停止定位
	 */
	public static void stopLocationGPS() {
		if (mToonLocationUtil != null) {
			mToonLocationUtil.stopLocation();
		}
		// Cleared even when already null, so calling stop twice has no further effect.
		mToonLocationUtil = null;
	}

	/**
	 * 跳转到地图页面
	 */
	public static void openLocation(Activity activity, int enterType, int requestCode) {
		Map<String, Object> params = new HashMap<>();
		params.put("activity", activity);
		params.put("enterType", enterType);
		params.put("requestCode", requestCode);
		DGCommonProvider.invokeRouter(DGCommonProvider.MAP_PROVIDER, "/openLocationMap", params);
	}

	/**
	 * 显示对话框
	 *
	 * @param context
	 * @param title           标题
	 * @param message         消息
	 * @param btnLeftContent  左侧按钮显示内容
	 * @param btnRightContent 右侧按钮显示内容
	 * @param isNotCancel     是否点灰色部分可以取消
	 * @param resolve         回调
	 */
	public static void showDialog(Context context, String title, String message, String btnLeftContent,
								  String btnRightContent, boolean isNotCancel, Resolve<Integer> resolve) {
		Map<String, Object> params = new HashMap<>();
		params.put("context", context);
		params.put("title", title);
		params.put("message", message);
		params.put("btnLeftContent", btnLeftContent);
		params.put("btnRightContent", btnRightContent);
		params.put("isNotCancel", isNotCancel);
		// The user's choice reaches resolve as an Integer; in BleUtil, 1 leads to a settings
		// screen or a permission request, 2 to a failure report, and 3 is ignored.
		AndroidRouter.open(SCHEME, VIEW_PROVIDER, "/dialogUtils", params).call(resolve);
	}

	/**
	 * 显示对话框，文字通过资源ID传入
	 *
	 * @param context
	 * @param title
	 * @param message
	 * @param btnLeftContent
	 * @param btnRightContent
	 * @param isNotCancel
	 * @param resolve
	 */
	public static void showDialog(Context context, int title, int message, int btnLeftContent, int btnRightContent, boolean isNotCancel, Resolve<Integer> resolve) {
		// Resolves all four strings from the context's resources before delegating; an invalid
		// resource ID throws Resources.NotFoundException here.
		showDialog(context,
				context.getResources().getString(title),
				context.getResources().getString(message),
				context.getResources().getString(btnLeftContent),
				context.getResources().getString(btnRightContent),
				isNotCancel,
				resolve);
	}
}
