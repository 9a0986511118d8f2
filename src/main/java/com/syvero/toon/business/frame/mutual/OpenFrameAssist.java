/*
 * Starts the frame operation, frame detail and report screens with Intents that carry their
 * arguments under fixed extra keys. The receiving screens must read the arguments under the same
 * keys. Three methods start their screen for a result, so the outcome returns to the calling
 * activity's onActivityResult. The detail screen is started with plain startActivity from any
 * Context.
 */
package com.syvero.toon.business.frame.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.frame.view.frame.FrameDetailActivity;
import com.syvero.toon.business.frame.view.frame.FrameOperateActivity;
import com.syvero.toon.business.frame.view.frame.ReportIntroduceActivity;
import com.syvero.toon.business.frame.view.frame.ReportListActivity;
import com.syvero.toon.router.provider.frame.FrameOperateBean;

import java.io.Serializable;

public class OpenFrameAssist {
    /**
     * The type argument is also the request code, so it comes back in onActivityResult and lets
     * the caller tell operations apart; on Android a negative code returns no result.
     */
    public void openFrameOperator(Activity activity, FrameOperateBean operateBean, int type) {
        Intent intent = new Intent(activity, FrameOperateActivity.class);
        intent.putExtra("operatebean", operateBean);
        activity.startActivityForResult(intent, type);
    }

    public void openFrameDetailActivity(Context context, Serializable data){
        Intent intent = new Intent(context, FrameDetailActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    public void openReportActivity(Activity activity, String myFeedId,String reportFeedId,String type,Object reportObject){
        Intent intent = new Intent();
        intent.setClass(activity, ReportListActivity.class);
        intent.putExtra("myFeedId",myFeedId);
        intent.putExtra("reportFeedId",reportFeedId);
        intent.putExtra("type",type);
        // The cast throws ClassCastException if reportObject is not Serializable; a null value
        // passes through.
        intent.putExtra("reportObject",(Serializable)reportObject);
        // Both report screens use request code 0, so a result alone cannot show which of them
        // returned.
        activity.startActivityForResult(intent,0);
    }

    /**
     * Carries the same extras as the report list plus the chosen reasonId.
     */
    public void openReportIntroduceActivity(Activity activity, String myFeedId,String reportFeedId,String type,String reasonId,Object reportObject){
        Intent intent = new Intent();
        intent.setClass(activity, ReportIntroduceActivity.class);
        intent.putExtra("myFeedId",myFeedId);
        intent.putExtra("reportFeedId",reportFeedId);
        intent.putExtra("type",type);
        intent.putExtra("reasonId",reasonId);
        intent.putExtra("reportObject",(Serializable)reportObject);
        activity.startActivityForResult(intent,0);
    }
}
