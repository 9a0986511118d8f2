/*
 * Checks the main screen under Robolectric: the welcome activity clears the first-splash flag and
 * launches it, the five-tab bar starts on the home fragment at index 2, and switching tabs hides
 * that fragment. RxBus indicator events mark tabs by function type with a dot or a corner count.
 * Dragging the first tab's count bubble away marks all unread messages and notices read. Unread
 * data is seeded before the activity is built, so the counts exist at setup.
 */
package com.syvero.toon.business.main.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.db.dao.entity.ChatSingleMessageDao;
import com.syvero.toon.R;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.rxevent.RefreshIndicatorEvent;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.home.mainapp.view.fragment.MainHomeFragment;
import com.syvero.toon.message.MessageTests;
import com.syvero.toon.message.notification.dao.ChatNoticeMsgDBMgr;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.user.login.view.WelcomeActivity;
import com.toon.im.process.utils.MsgUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZQBMainFunctionActivityTest {

    @Test
    public void launcherOpensTheMainScreenOnTheHomeTabAndTabsSwitch() {
        // The flag is set at the start of the test, and building the welcome screen clears it.
        assertTrue(SharedPreferencesUtil.getInstance().isFirstSplashDisplay());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertFalse(SharedPreferencesUtil.getInstance().isFirstSplashDisplay());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(ZQBMainFunctionActivity.class.getName(), next.getComponent().getClassName());

        ZQBMainFunctionActivity main = Robolectric.buildActivity(ZQBMainFunctionActivity.class, next).setup().get();
        // Idling a second of looper time runs delayed work before the fragment and tab state are
        // read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.main_tab_bar);
        assertEquals(5, bar.getChildCount());
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertTrue(home instanceof MainHomeFragment);
        // The home tab is the middle of the five, at index 2.
        assertTrue(bar.getChildAt(2).isSelected());

        bar.getChildAt(4).performClick();
        shadowOf(getMainLooper()).idle();
        // Switching tabs hides the home fragment and does not remove it, so the same instance
        // stays in the fragment manager.
        assertTrue(home.isHidden());
        assertTrue(bar.getChildAt(4).isSelected());
    }

    @Test
    public void indicatorEventsMarkTheirTabWithADotOrACountNeverBelowZero() {
        ZQBMainFunctionActivity main = Robolectric.buildActivity(ZQBMainFunctionActivity.class).setup().get();
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.main_tab_bar);
        RxBus.getInstance().send(new RefreshIndicatorEvent(0, "0", true, 0));
        RxBus.getInstance().send(new RefreshIndicatorEvent(1, "0", true, 0));
        // Type 2 carries a count of 5 and type 4 carries -3; these two tabs are the ones whose
        // corner counts are checked below.
        RxBus.getInstance().send(new RefreshIndicatorEvent(2, "1", true, 5));
        RxBus.getInstance().send(new RefreshIndicatorEvent(3, "0", true, 0));
        RxBus.getInstance().send(new RefreshIndicatorEvent(4, "1", true, -3));
        // function types 0, 1, 2, 4 name the tabs at 0, 3, 1, 4; type 3 marks none
        assertEquals(View.VISIBLE, bar.getChildAt(0).findViewById(R.id.tab_indicator).getVisibility());
        assertEquals(View.VISIBLE, bar.getChildAt(3).findViewById(R.id.tab_indicator).getVisibility());
        // Index 2 is the home tab, and no type maps to it, so its dot stays gone.
        assertEquals(View.GONE, bar.getChildAt(2).findViewById(R.id.tab_indicator).getVisibility());
        TextView contacts = (TextView) bar.getChildAt(1).findViewById(R.id.tab_corner_num);
        assertEquals("5", contacts.getText().toString());
        assertEquals(View.VISIBLE, contacts.getVisibility());
        TextView workbench = (TextView) bar.getChildAt(4).findViewById(R.id.tab_corner_num);
        // The -3 is shown as 0 and the count view is hidden.
        assertEquals("0", workbench.getText().toString());
        assertEquals(View.GONE, workbench.getVisibility());
    }

    @Test
    public void draggingTheNoticeBubbleAwayMarksEveryMessageAndNoticeRead() {
        // One single-chat message plus one notice gives the session unread count of 2 asserted
        // below.
        MessageTests.message(ChatSingleMessageDao.TABLENAME, "m1", "ann", "me", 1, 1, "hi");
        ChatNoticeMsgDBMgr.getInstance().addNoticeMessage(MsgUtils.buildNoticeWithContent(null, "{msgId:'n1',from:'app1',to:'me'}"));
        assertEquals(2, new BusinessNoticeModel().getSessionUnReadCount());

        ZQBMainFunctionActivity main = Robolectric.buildActivity(ZQBMainFunctionActivity.class).setup().get();
        View bubble = ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(0).findViewById(R.id.tab_corner_num);
        // Down at the origin, a move to (300, 300) and an up there drag the bubble well away from
        // its start, which dismisses it.
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 300, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 300, 0));
        // Both the seeded message and the notice now count as read.
        assertEquals(0, new BusinessNoticeModel().getSessionUnReadCount());
    }
}
