package com.syvero.toon.business.main.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.syvero.toon.R;
import com.syvero.toon.business.workbench.view.WorkBenchHomeFragment;
import com.syvero.toon.home.mainapp.view.fragment.MainHomeFragment;
import com.syvero.toon.user.login.view.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZQBMainFunctionActivityTest {

    @Test
    public void launcherOpensTheMainScreenOnTheHomeTabAndTabsSwitch() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(ZQBMainFunctionActivity.class.getName(), next.getComponent().getClassName());

        ZQBMainFunctionActivity main = Robolectric.buildActivity(ZQBMainFunctionActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.main_tab_bar);
        assertEquals(5, bar.getChildCount());
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertTrue(home instanceof MainHomeFragment);
        assertTrue(bar.getChildAt(2).isSelected());

        bar.getChildAt(4).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(home.isHidden());
        assertTrue(bar.getChildAt(4).isSelected());
    }
}
