/*
 * Opens the door-guard user screens: the community list, card detail, card distribution and
 * authorization, friend picker, history and card chooser. Each method builds an explicit Intent to
 * one activity, packs the extras that screen reads, and starts it. Screens that return a result
 * use a fixed request code (201, 202, 2006) or a caller-supplied one. The starting Activity's
 * onActivityResult must match on that code. The presenters reach the instance methods through the
 * shared instance from getInstance; openChooseCardCommonActivity is static.
 */
package com.syvero.doorguard.user.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.manager.view.DoorGuardChooseFriendActivity;
import com.syvero.doorguard.user.bean.TNPBeaconOpenChooseCardInputForm;
import com.syvero.doorguard.user.view.DoorGuardCardDistributeAndAuthorizeActivity;
import com.syvero.doorguard.user.view.DoorGuardCardDistributeAndAuthorizeHistoryActivity;
import com.syvero.doorguard.user.view.DoorGuardCardKeyDetailActivity;
import com.syvero.doorguard.user.view.DoorGuardChooseCardActivity;
import com.syvero.doorguard.user.view.DoorGuardCommunityActivity;
import com.syvero.toon.log.TNLLogger;

@NBSInstrumented
public class OpenDoorGuardUserAssist {
    /**
     * Shared instance, created lazily by getInstance and kept for the life of the process.
     */
    private static OpenDoorGuardUserAssist mInstance;

    /**
     * Builds the instance on the first call and returns the same object on every later call; the
     * class lock is taken only while the field is still null.
     */
    public static OpenDoorGuardUserAssist getInstance() {
        if (null == mInstance) {
            synchronized (OpenDoorGuardUserAssist.class) {
                mInstance = new OpenDoorGuardUserAssist();
            }
        }
        return mInstance;
    }

    /**
     * 打开申请门禁（小区列表）页
     *
     * @param activity activity
     */
    public void openApplyDoorGuard(Activity activity) {
        // Submits an operation log entry for this page open before the screen is launched.
        TNLLogger.OptInfoSubmit(activity, "", "1", "YMJ0005", "", "", "4");
        Intent intent = new Intent(activity, DoorGuardCommunityActivity.class);
        // Request code 201 is what the caller's onActivityResult sees when the community list
        // closes.
        activity.startActivityForResult(intent, 201);
    }

    public void openWelcomeActivity(Context mcontext) {

    }

    /**
     * 打开门卡详情
     *
     * @param context       上下文
     * @param tacticName    被点击的门卡名字
     * @param cardTypeName  门卡类型
     * @param customerId    门卡CustomerId
     * @param communityName 小区名称
     */
    public void openDoorGuardCardKeyDetailActivity(Context context, String tacticName, String cardTypeName, String customerId, String communityName) {
        // These extras use different key names from openGiveOutOrAuthorize for the same fields
        // ("card_name" vs "tactic_name"). A key renamed here must also be renamed where the detail
        // page reads it.
        Intent intent = new Intent(context, DoorGuardCardKeyDetailActivity.class);
        intent.putExtra("customer_id", customerId);
        intent.putExtra("card_name", tacticName);
        intent.putExtra("card_type_name", cardTypeName);
        intent.putExtra("community_name", communityName);
        // Started without a request code, so nothing is reported back to the caller when the
        // detail page closes.
        context.startActivity(intent);
    }

    /**
     * 跳转到门卡派发、授权页
     *
     * @param activity     activity
     * @param tacticName   被点击的门卡名字
     * @param cardTypeName 门卡类型
     * @param customerId   门卡CustomerId
     * @param destType     门卡派发入口类型
     */
    public void openGiveOutOrAuthorize(Activity activity, String tacticName, String cardTypeName, String customerId, int destType, final String cardFeedId) {
        // The presenter passes a "tactic - community" title as tacticName, so "tactic_name" may
        // hold more than the bare card name.
        Intent intent = new Intent(activity, DoorGuardCardDistributeAndAuthorizeActivity.class);
        intent.putExtra("entrance_type", destType);
        intent.putExtra("tactic_name", tacticName);
        intent.putExtra("card_type_name", cardTypeName);
        intent.putExtra("customer_id", customerId);
        intent.putExtra("card_feed_id", cardFeedId);
        // Request code 202 routes the distribution page's result back to the calling Activity.
        activity.startActivityForResult(intent, 202);
    }

    /**
     * 跳转到选择好友页面
     *
     * @param activity 启动者的activity
     * @param cardFeedId 门卡feedId
     */
    public void openSelectContact(Activity activity, String cardFeedId) {
        Intent intent = new Intent(activity, DoorGuardChooseFriendActivity.class);
        intent.putExtra("title", "\u9009\u62e9\u597d\u53cb");
        intent.putExtra("feedId", cardFeedId);
        // "source" is always true and "backTitle" always empty from this entry point; the picker
        // reads them together with the card feedId.
        intent.putExtra("source", true);
        intent.putExtra("backTitle", "");
        // Request code 2006 identifies the friend picker's result in the caller's
        // onActivityResult.
        activity.startActivityForResult(intent, 2006);
    }

    /**
     * 跳转到历史记录
     *
     * @param activity activity
     * @param destType 门卡派发类型
     */
    public void openViewHistory(Activity activity, int destType, String customerId) {
        Intent intent = new Intent(activity, DoorGuardCardDistributeAndAuthorizeHistoryActivity.class);
        intent.putExtra("customer_id", customerId);
        intent.putExtra("entrance_type", destType);
        // Fire-and-forget: the history page returns no result to the caller.
        activity.startActivity(intent);
    }


    /**
     * @param activity  启动者的activity
     * @param inputForm 入参信息
     */
    public static void openChooseCardCommonActivity(Activity activity, TNPBeaconOpenChooseCardInputForm inputForm) {
        Intent intent = new Intent(activity, DoorGuardChooseCardActivity.class);
        // The whole input form travels as one JSON string, so the chooser must parse it back with
        // Gson into the same bean type; fields Gson cannot serialize are lost on the way.
        intent.putExtra(DGConstants.INTENT_KEY_INPUT_FORM, new Gson().toJson(inputForm));
        // A request code of -1 means no result is wanted and a plain start is used. Any other
        // value, for example 7, calls startActivityForResult(intent, 7) so the choice comes back
        // under 7.
        if (inputForm.getRequestCode() == -1) {
            activity.startActivity(intent);
            return;
        }
        activity.startActivityForResult(intent, inputForm.getRequestCode());
    }
}
