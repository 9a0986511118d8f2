package com.syvero.toon.business.company;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvero.backend.CompanyRoutes;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the company tests share: a signed-in user, admins and their cards in the backend, the
 * screens a screen opens, text typed, and dialog buttons.
 */
public class CompanyTests {
    private static final AtomicInteger NEXT = new AtomicInteger(1);

    /**
     * A mobile number no other test uses.
     */
    public static String newMobile() {
        return String.valueOf(13900000000L + ThreadLocalRandom.current().nextInt(99999999));
    }

    public static Application signIn(String mobile) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("toon_sp", Context.MODE_PRIVATE).edit().putString("mobile", mobile)
                .putString("user_id", "u" + mobile).commit();
        return app;
    }

    /**
     * An admin with the password, signed in (key "key-" + account), and an organisation card
     * when orgFeedId is given.
     */
    public static OrgAdminEntity admin(String account, String password, String orgFeedId) {
        long comId = 5000 + NEXT.getAndIncrement();
        String json = "{adminAccount:'" + account + "',adminPwd:'" + new CompanyManageUtil().encryptPwd(password)
                + "',authAdminKey:'key-" + account + "',comId:" + comId + ",orgFeedId:'" + (orgFeedId == null ? "" : orgFeedId) + "'}";
        CompanyRoutes.put("admin", json);
        if (orgFeedId != null) {
            CompanyRoutes.put("org", "{feedId:'" + orgFeedId + "',comId:" + comId + ",displayName:'Acme',exchangeMode:1}");
        }
        return new Gson().fromJson(json, OrgAdminEntity.class);
    }

    /**
     * A staff card of the admin's company.
     */
    public static String staff(OrgAdminEntity entity, String feedId, String name, int useStatus) {
        CompanyRoutes.put("staff", "{feedId:'" + feedId + "',comId:" + entity.getComId() + ",name:'" + name
                + "',department:'Dev',useStatus:" + useStatus + ",exchangeMode:2,userMobilePhone:'008613900000000',fieldList:[],customFieldList:[]}");
        return feedId;
    }

    /**
     * The screen `from` opened last, checked to be of the class, started with its intent.
     */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses a button (AlertDialog.BUTTON_POSITIVE is the right-hand one) of the dialog shown last.
     */
    public static void pressDialog(int which) {
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }
}
