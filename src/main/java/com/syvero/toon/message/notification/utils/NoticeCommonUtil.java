/*
 * Routes a tapped notification to a screen or a request according to its action type, and provides
 * string helpers for keyword search. jumpNextPage switches on the bean's action type and passes
 * the bean's fields to private helpers. Those helpers open activities through MessageModel or
 * ChatModel, open a URI, or send a request through ToonServiceProxy. Every path that opens a
 * screen casts the given Context to Activity, so callers must pass an Activity. The string helpers
 * stand apart: stringFilter strips punctuation, the pinyin methods use pinyin4j to map between Han
 * characters and their readings, and sqLiteEscape prefixes LIKE wildcard characters with a slash.
 */
package com.syvero.toon.message.notification.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.toon.im.process.notice.NoticeMessageBean;
import com.toon.im.utils.log.IMLog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class

NoticeCommonUtil {
	private static final String TAG = NoticeCommonUtil.class.getSimpleName();

	/**
	 * A null bean does nothing, and so does an action type with no case here, such as 8.
	 */
	public static void jumpNextPage(Context context, NoticeMessageBean bean) {
		if (bean != null) {
			switch (bean.getActionType()) {
				case 1://跳转APP
				case 6://跳转到APP
					jumpApplication(context, bean);
					break;
				case 2://跳转到沟通圈

					// When from is a "g_" group id and the head feed is empty, from becomes the
					// frame's second argument; otherwise the head feed does, even when it is
					// empty.
					if (!TextUtils.isEmpty(bean.getFrom()) && TextUtils.isEmpty(bean.getHeadFeed()) && bean.getFrom().startsWith("g_")) {
						jumpFrame(context, bean.getTo(), bean.getFrom());
					} else {
						jumpFrame(context, bean.getTo(), bean.getHeadFeed());
					}
					break;
				case 3://跳转收银台
					MessageModel.getInstance().openWalletCashiersActivity((Activity) context, new Gson().toJson(bean.getArgs()), bean.getTo(),-1);
					break;
				case 4://关系名片
					MessageModel.getInstance().openRelationOfCardActivity((Activity) context, bean.getHeadFeed(), bean.getMobilePhone(),null);
					break;
				case 5://打开toonUrl，跳转到好友推荐等页面
					jumpRecommendFriend(context, bean.getToonUrl());
					break;
				case 7://跳转聊天详情
					// args are serialized to JSON so that jumpSingleChat can read fromFeedId and
					// toFeedId from them.
					jumpSingleChat(context, new Gson().toJson(bean.getArgs()));
					break;
				case 9://请求接口
					sendPostToServer(bean);
					break;
				default:
					break;
			}
		}
	}

	private static void jumpUrl(Context context, String from, String to, String url) {
		if(!TextUtils.isEmpty(url)){
			MessageModel.getInstance().openCommonWebActivity(
					(Activity)context, url, from, to, "", -1);
		}
	}

	/**
	 * 跳转到沟通圈
	 */
	private static void jumpFrame(Context context, String from, String to) {
		String backTitle = "通知";
		// The first block needs from to be empty and the second needs it non-empty, so at most one
		// frame screen opens; an id starting with "g" is opened with "-1" as the first argument.
		if (!TextUtils.isEmpty(to) && to.startsWith("g_") && TextUtils.isEmpty(from)) {
			MessageModel.getInstance().openFrameActivity((Activity) context, "-1", to, backTitle);
		}
		if (!TextUtils.isEmpty(from)) {
			if (from.startsWith("g")) {
				MessageModel.getInstance().openFrameActivity((Activity) context, "-1", from, backTitle);
			} else {
				MessageModel.getInstance().openFrameActivity((Activity) context, from, to, backTitle);
			}
		}
	}

	/**
	 * 跳转到推荐好友
	 */
	private static void jumpRecommendFriend(Context context, String toonUrl) {
		try {
			if (!TextUtils.isEmpty(toonUrl)) {
				// Any exception from opening the URI is logged rather than propagated.
				MessageModel.getInstance().openUri((Activity) context, toonUrl);
			}
		} catch (Exception e) {
			IMLog.log_e(TAG, "jumpRecommendFriend.Exception: " + e.getMessage());
		}
	}

	/**
	 * 跳转APP
	 */
	private static void jumpApplication(Context context, NoticeMessageBean bean) {
		if (bean != null) {
			String from = bean.getTo();
			String nameSpace = bean.getNameSpace();
			String url = bean.getUrl();
			String argsJson = null;
			String backTitle = "通知";
			argsJson = new Gson().toJson(bean.getArgs());
			boolean isNewStack = true;
			String storeId = bean.getStoreId();
			String version = bean.getVersion();
			// 新建appDisplay数据
			OpenAppInfo appInfo = new OpenAppInfo(from, null, nameSpace, url, argsJson,
					backTitle, isNewStack, 1, storeId, version, "2");
			appInfo.visitType = 1;

			// appId comes from the bean's from, while the constructor's first argument was the
			// bean's to.
			appInfo.appId = bean.getFrom();
			MessageModel.getInstance().openAppDisplayActivity((Activity) context, appInfo);
		}
	}

	private static void jumpSingleChat(Context context, String args) {
		if (!TextUtils.isEmpty(args)) {
			try {
				JSONObject jsonObject = new JSONObject(args);
				// getString throws JSONException when either key is missing; the exception is
				// caught and logged, and no chat opens. The user's own feed is fromFeedId, which
				// is passed second.
				String myfeed = jsonObject.getString("fromFeedId");
				String otherFeed = jsonObject.getString("toFeedId");
				new ChatModel().openChatSingleActivity((Activity) context, otherFeed,myfeed, 1);
			} catch (JSONException e) {
				IMLog.log_e(TAG, "jumpSingleChat.Exception:" + e.getMessage());
			}
		}

	}

	private static void sendPostToServer(final NoticeMessageBean bean) {
		if(bean !=null ) {
			try {
				String url = bean.getUrl();
				Map<String, String> postEntity = new HashMap<>();
				postEntity.put("from", bean.getHeadFeed());
				postEntity.put("to", bean.getTo());
				String urlEncoder = URLEncoder.encode(new Gson().toJson(postEntity),"UTF-8");
				// The from/to map travels as one UTF-8 URL-encoded JSON value in the args query
				// parameter, sent with addGetStringRequest. For head feed f1 and to f2 the URL
				// becomes url?args= followed by the encoded {"from":"f1","to":"f2"}, with key
				// order following HashMap. Any failure is logged and nothing is sent.
				url = url + "?args=" + urlEncoder;
				ToonServiceProxy.getInstance().addGetStringRequest(null, url, null, null);
			} catch (Exception e) {
				IMLog.log_e(TAG, "sendPostToServer.Exception: " + e.getMessage());
			}
		}
	}

	/**
	 * 去掉特殊字符
	 *
	 * @throws PatternSyntaxException
	 */
	public static String stringFilter(String tempStr) throws PatternSyntaxException {
		// Matches one character from the listed ASCII and full-width punctuation. Every match is
		// removed and the result is trimmed, so "a_b！ " becomes "ab". A null input throws from
		// matcher.
		String regEx = "[_`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		return p.matcher(tempStr).replaceAll("").trim();
	}

	/**
	 * 第一个字符是汉字时，返回其拼音
	 */
	public static String ToPinYinString(String tempStr) {
		if (!TextUtils.isEmpty(tempStr)) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < tempStr.length(); i++) {

				if (Character.toString(tempStr.charAt(0))
						.matches("[\\u4E00-\\u9FA5]+")) {// 首先判断第一个字符是否是汉字

					String[] sArr = PinyinHelper.toHanyuPinyinStringArray(tempStr
							.charAt(i));
					// 如果返回的数组不为空，则取数组中的第一个元素

					if (sArr != null && sArr.length > 0) {
						sb.append(sArr[0]);
					}
					tempStr = sb.toString().replaceAll("\\d*", "");
					break;
				}
			}
		}

		return tempStr;
	}

	/**
	 * 支持拼音匹配，将数据重新组装，把汉字替换为拼音
	 *
	 * @param source 待组装的字符串
	 */
	public static String rebuildStringToPinyin(String source) {
		if (!TextUtils.isEmpty(source)
				&& !TextUtils.isEmpty(source.trim())) {
			int length = source.length();// 长度
			int startIndex = 0;// 开始索引
			char tempC;// 即时存储的变量
			StringBuilder pinyinBuilder = new StringBuilder();// 拼音组装器

			for (int index = startIndex; index < length; index++) {
				tempC = source.charAt(index);
				if (tempC >= 19968 && tempC <= 40869) {// 是中文
					// Trace of "张三": 张 adds "zhang" and then a trailing "|"; 三 adds a leading "|"
					// and "san". That gives "zhang||san", which the final replace turns into
					// "zhang  san". A non-Han prefix works the same way: "a张" becomes "a|zhang",
					// then "a zhang". Han characters with no reading are kept as they are.
					if (index != startIndex) {
						pinyinBuilder.append("|");
					}
					String[] tempArray = PinyinHelper
							.toHanyuPinyinStringArray(tempC);
					if (tempArray != null && tempArray.length > 0) {
						pinyinBuilder.append(tempArray[0].replaceAll(
								"\\d*", ""));
					} else {
						pinyinBuilder.append(tempC);
					}

					// 不是最后一个字符且末尾不是"|"时，追加"|"
					if (index != length - 1) {
						String endPin = "|";
						if (endPin.charAt(0) != pinyinBuilder
								.charAt(pinyinBuilder.length() - 1)) {
							pinyinBuilder.append(endPin);
						}
					}
				} else {
					pinyinBuilder.append(tempC);
				}
			}
			source = pinyinBuilder.toString().replaceAll("\\|", " ");
		}
		return source;
	}

	/**
	 * 是否只包含英文字母
	 */
	private static boolean isEnglish(String source) {
		return source.matches("^[a-zA-Z]*");
	}

	/**
	 * 通过拼音，获得关键字的汉字
	 */
	public static String getKeywordByPinyin(String source, String pinyin) {

		// pinyin must be non-empty and contain only letters; otherwise it is returned unchanged.
		if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(pinyin)
				&& isEnglish(pinyin)) {
			final char minC = 19968;
			final char maxC = 40869;

			char tempChar;
			StringBuilder keywordBuiler = new StringBuilder(
					pinyin);
			String[] array;
			String arr;
			// Each Han character in source whose first reading, tone digit included, starts with
			// the lowercased pinyin is appended after a "|". Source "张三" with pinyin "zh" yields
			// "zh|张", and a repeated character is appended each time it occurs.
			for (int i = 0; i < source.length(); i++) {
				tempChar = source.charAt(i);
				if (tempChar >= minC && tempChar <= maxC) {

					array = PinyinHelper
							.toHanyuPinyinStringArray(tempChar);

					if (array != null) {
						arr = array[0];
						if (!TextUtils.isEmpty(arr)
								&& arr.startsWith(pinyin.toLowerCase())) {
							keywordBuiler.append("|")
									.append(tempChar);
						}
					}
				}
			}
			pinyin = keywordBuiler.toString();
		}

		return pinyin;
	}

	public static String sqLiteEscape(String keyWord) {
		// Slashes are doubled first so that the slashes added by later replacements are not
		// doubled again. Single quotes are doubled in SQL style and the other characters get a "/"
		// prefix, so "50%_a" becomes "50/%/_a". A null keyWord throws.
		keyWord = keyWord.replace("/", "//");
		keyWord = keyWord.replace("'", "''");
		keyWord = keyWord.replace("[", "/[");
		keyWord = keyWord.replace("]", "/]");
		keyWord = keyWord.replace("%", "/%");
		keyWord = keyWord.replace("&", "/&");
		keyWord = keyWord.replace("_", "/_");
		keyWord = keyWord.replace("(", "/(");
		keyWord = keyWord.replace(")", "/)");
		return keyWord;
	}
}
