/*
 * Tests the recommend audit screen, which lists the user's own cards so one can be chosen to
 * recommend another card. The screen is started through `RecommendModuleRouterFrame` from a bare
 * host activity, and the captured intent is replayed. The test then follows the selection marks in
 * the list, moves the choice to the second card, submits with the header's right button, and
 * expects a success toast and a finishing activity.
 */
package com.syvero.toon.business.recommend;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvero.recommend.R;
import com.syvero.toon.business.basicmodule.card.CardTests;
import com.syvero.toon.business.recommend.view.RecommendAuditActivity;
import com.syvero.toon.router.RecommendModuleRouterFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendAuditActivityTest {

    /**
     * Returns one character per list row, `x` when the row's corner mark is visible and `-`
     * otherwise; for two rows with the first chosen it returns `x-`. Each row is rebuilt from the
     * adapter with no view to recycle, so the marks come from the adapter's current state.
     */
    static String marked(ListView list) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            marks.append(row.findViewById(R.id.fr_corner).getVisibility() == View.VISIBLE ? "x" : "-");
        }
        return marks.toString();
    }

    @Test
    public void theChosenOfMyCardsRecommendsTheCard() {
        // Sets up the current user's cards; the two-row list asserted below matches the two
        // non-null ids given here.
        CardTests.myCards("c_1001", null, "c_1005", null);
        Activity frame = Robolectric.buildActivity(Activity.class).setup().get();
        // The router frame is expected to start the audit screen from `frame`; the intent it
        // started is then used to build the screen.
        new RecommendModuleRouterFrame().openRecommendAudit(frame, "c_1001", "c_1002", 0, true);
        RecommendAuditActivity activity = Robolectric.buildActivity(RecommendAuditActivity.class,
                shadowOf(frame).getNextStartedActivity()).setup().get();
        // The list is the first child of the content container.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(com.syvero.toon.R.id.content_container)).getChildAt(0);
        // Before any tap the first card is already chosen.
        assertEquals("x-", marked(list));
        // Clicking position 1 moves the single choice, so the first row loses its mark and the
        // second gains it.
        list.performItemClick(null, 1, 1);
        assertEquals("-x", marked(list));
        // The right header button submits the recommendation; success is shown as a toast and then
        // the screen finishes.
        activity.getHeader().getRightButton().performClick();
        assertEquals("推荐成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
