package com.syvero.toon.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.ClassBaseAdapter;
import com.syvero.toon.common.ui.view.MarkWordWrapView;
import com.syvero.toon.common.utils.ScreenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListHelpersTest {

    @Test
    public void everyRowOfTagsIsMeasuredAlike() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MarkWordWrapView tags = new MarkWordWrapView(activity);
        TextView probe = (TextView) View.inflate(activity, com.syvero.view.R.layout.item_word_wrap, null);
        int tag = (int) (probe.getPaint().measureText("标签") + ScreenUtil.dp2px(20)) + ScreenUtil.dp2px(5);
        // two tags and 3dp left on a row: the third doesn't fit on any row
        int width = 3 * tag + ScreenUtil.dp2px(3);
        tags.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        tags.showText("标签,标签,标签,标签,标签,标签");
        for (int i = 0; i < 50 && tags.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < tags.getChildCount(); i++) {
            rows.append(((LinearLayout) tags.getChildAt(i)).getChildCount());
        }
        assertEquals("222", rows.toString());
    }

    @Test
    public void lettersHeadTheirSectionsFirstRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ClassBaseAdapter.ContactsSectionIndexer indexer =
                new ClassBaseAdapter.ContactsSectionIndexer(new String[]{" A", "B"}, new int[]{2, 1});
        ClassBaseAdapter adapter = new ClassBaseAdapter(activity) {
            @Override
            public View getItemView(int position, View convertView, ViewGroup parent) {
                return convertView != null ? convertView : new TextView(context);
            }

            @Override
            public ClassBaseAdapter.ContactsSectionIndexer getSectionIndexer() {
                return indexer;
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            View row = adapter.getView(i, null, null);
            TextView header = (TextView) row.findViewWithTag("header");
            rows.append(header.getVisibility() == View.VISIBLE ? header.getText() : "-")
                    .append(row.findViewWithTag("shortLine").getVisibility() == View.VISIBLE ? "s" : "")
                    .append(row.findViewWithTag("normalLine").getVisibility() == View.VISIBLE ? "n" : "").append(' ');
        }
        assertEquals("A -s Bn ", rows.toString());
        assertEquals(1, adapter.getSectionIndex("B"));
        assertEquals(-1, adapter.getSectionIndex("C"));
    }
}
