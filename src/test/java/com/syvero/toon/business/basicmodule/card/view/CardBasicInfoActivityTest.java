package com.syvero.toon.business.basicmodule.card.view;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.toon.bean.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.business.basicmodule.card.CardTests;
import com.syvero.toon.business.basicmodule.card.model.CardInfoDBMgr;
import com.syvero.toon.common.base.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardBasicInfoActivityTest {

    @Test
    public void editsMyCardOpenedFromTheCardProvider() throws Exception {
        CardTests.signIn("u1");
        final String feedId = CardTests.createCard("张三", "产品经理");
        Activity host = CardTests.host();
        CardTests.route("/openCardBasicInfoActivity", host, feedId, 7);
        final CardBasicInfoActivity screen = CardTests.next(host);
        CardTests.waitFor(() -> "张三".equals(((EditText) screen.findViewById(R.id.setting_title)).getText().toString()));
        assertEquals("男", ((TextView) screen.findViewById(R.id.tv_value_sex)).getText().toString());
        assertEquals("1990-01-01", ((TextView) screen.findViewById(R.id.tv_value_birthday)).getText().toString());
        final List<RefreshWorkBenchEvent> events = new ArrayList<>();
        RxBus.getInstance().toObservable(RefreshWorkBenchEvent.class).subscribe(new Action1<RefreshWorkBenchEvent>() {
            @Override
            public void call(RefreshWorkBenchEvent event) {
                events.add(event);
            }
        });

        ((EditText) screen.findViewById(R.id.setting_title)).setText("张小三");
        ((EditText) screen.findViewById(R.id.setting_value_school)).setText("第一中学");
        screen.getHeader().getRightButton().performClick();

        assertEquals(screen.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertEquals("张小三", CardTests.serverCard(feedId).getTitle());
        assertEquals("第一中学", CardTests.serverCard(feedId).getSchool());
        assertEquals("张小三", CardInfoDBMgr.getInstance().getData1(feedId).getTitle());
        assertEquals(feedId, events.get(0).getBeVisitFeedId());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(feedId, shadowOf(screen).getResultIntent().getStringExtra("feedId"));
    }
}
