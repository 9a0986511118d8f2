/*
 * Robolectric tests of the settings list and the about screen it leads to. The rows helper
 * measures and lays out a RecyclerView at a fixed size and joins each child's name text, so each
 * list is compared as one comma-separated string. One test stores an empty user id and expects no
 * account row. It then clicks through to the about screen and its service agreement, checking each
 * started intent. The other test writes nothing to the preferences and expects the account row
 * first.
 */
package com.syvero.user.setting;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.user.setting.view.AboutToonActivity;
import com.syvero.user.setting.view.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import syvero.com.user.R;
import syvero.com.app.view.AppDisplayActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * RecyclerView only creates children during layout, so the list is measured (0, 0 passes
     * UNSPECIFIED specs) and laid out at 720 by 1280 first; only rows that fit in that height
     * become children and are read.
     */
    static String rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row needs a TextView with id common_setting_item_name, or the cast or getText
            // fails; the first row gets no leading comma.
            rows.append(i == 0 ? "" : ",").append(((TextView) list.getChildAt(i).findViewById(R.id.common_setting_item_name)).getText());
        }
        return rows.toString();
    }

    @Test
    public void settingsLeadToAboutWhichOpensTheAgreements() {
        // The empty user_id must be stored before the activity is built, since the rows expected
        // below depend on it.
        RuntimeEnvironment.getApplication().getSharedPreferences("toon_sp", Context.MODE_PRIVATE).edit()
                .putString("user_id", "").commit();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings list is taken as the first child of the content container from the toon
        // library's layout.
        RecyclerView list = (RecyclerView) ((ViewGroup) settings.findViewById(com.syvero.toon.R.id.content_container)).getChildAt(0);
        // no user signed in: no account row
        assertEquals("新消息通知,通用,帮助与反馈,关于中青通", rows(list));
        // Child 3 is the fourth row, 关于中青通; the click should start AboutToonActivity, which
        // Robolectric records instead of launching.
        list.getChildAt(3).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutToonActivity.class.getName(), about.getComponent().getClassName());

        // The recorded intent is used to build the about screen, so that screen receives whatever
        // extras the settings click put in it.
        AboutToonActivity activity = Robolectric.buildActivity(AboutToonActivity.class, about).setup().get();
        // Idling the main looper runs work posted during setup, which the title and list
        // assertions below expect to have run.
        shadowOf(getMainLooper()).idle();
        assertEquals("关于中青通", activity.getHeader().getTitleView().getText().toString());
        RecyclerView items = (RecyclerView) activity.findViewById(R.id.common_setting_list);
        assertEquals("用户协议,中青通服务协议", rows(items));
        // Child 1 is the service agreement row; its click should start AppDisplayActivity with an
        // OpenAppInfo extra carrying the agreement URL.
        items.getChildAt(1).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDisplayActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://t.cardshare.example/toon/service.html",
                ((OpenAppInfo) page.getSerializableExtra(AppDisplayActivity.OPEN_APP_INFO)).url);
    }

    @Test
    public void aSignedInUserHasTheAccountRow() {
        // Unlike the test above, nothing is written to the preferences first, and the list is
        // expected to include the account row.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView list = (RecyclerView) ((ViewGroup) settings.findViewById(com.syvero.toon.R.id.content_container)).getChildAt(0);
        assertEquals("账号与安全,新消息通知,通用,帮助与反馈,关于中青通", rows(list));
        // Child 2 is 通用 here; its arrow is expected to be INVISIBLE, which keeps its space in the
        // row, not GONE.
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.common_setting_item_arrow).getVisibility());
    }
}
