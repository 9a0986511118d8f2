/*
 * Drives the card basic-info edit screen from the card provider route through to saving. The
 * fields load from the server, edits are saved to the server, the local card cache and the feed,
 * and the screen finishes with the feedId as its result. open starts the screen and waits until
 * its save button is enabled. answer passes a child screen's result back through receiveResult,
 * since the test builds the child screens directly. The last test walks through the checks the
 * screen makes before saving and before leaving with unsaved changes.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.toon.bean.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.business.basicmodule.card.CardTests;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCustomFieldInput;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.model.CardInfoDBMgr;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.router.provider.feed.TNPFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
        // The card loads after the screen starts, so the title is polled until it shows the
        // server's value. The sex and birthday set by createCard are shown by then.
        CardTests.waitFor(() -> "张三".equals(((EditText) screen.findViewById(R.id.setting_title)).getText().toString()));
        assertEquals("男", ((TextView) screen.findViewById(R.id.tv_value_sex)).getText().toString());
        assertEquals("1990-01-01", ((TextView) screen.findViewById(R.id.tv_value_birthday)).getText().toString());
        final List<RefreshWorkBenchEvent> events = new ArrayList<>();
        // Subscribing before saving catches the RefreshWorkBenchEvent that the save posts for this
        // card.
        RxBus.getInstance().toObservable(RefreshWorkBenchEvent.class).subscribe(new Action1<RefreshWorkBenchEvent>() {
            @Override
            public void call(RefreshWorkBenchEvent event) {
                events.add(event);
            }
        });

        ((EditText) screen.findViewById(R.id.setting_title)).setText("张小三");
        ((EditText) screen.findViewById(R.id.setting_value_school)).setText("第一中学");
        screen.findViewById(R.id.rl_sex).performClick();
        // Item 1 of the sex dialog is picked; the saved feed is then expected to carry the second
        // sex label.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The header's right button saves. With immediate schedulers the requests finish before
        // the click returns, so the checks below do not wait.
        screen.getHeader().getRightButton().performClick();

        assertEquals(screen.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertEquals("张小三", CardTests.serverCard(feedId).getTitle());
        assertEquals("第一中学", CardTests.serverCard(feedId).getSchool());
        assertEquals("张小三", CardInfoDBMgr.getInstance().getData1(feedId).getTitle());
        // The card's feed reads back as saved.
        TNPFeed feed = new FeedModuleRouter().getFeedById(feedId);
        assertEquals("张小三", feed.getTitle());
        assertEquals("女", feed.getSex());
        assertEquals(feedId, events.get(0).getBeVisitFeedId());
        // A successful save finishes the screen with RESULT_OK and puts the feedId in the result
        // intent.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(feedId, shadowOf(screen).getResultIntent().getStringExtra("feedId"));
    }

    private static CardBasicInfoActivity open(final String feedId) throws Exception {
        Activity host = CardTests.host();
        CardTests.route("/openCardBasicInfoActivity", host, feedId, 7);
        final CardBasicInfoActivity screen = CardTests.next(host);
        // The enabled save button is the sign that the screen has finished loading the card.
        CardTests.waitFor(() -> screen.getHeader().getRightButton().isEnabled());
        return screen;
    }

    /**
     * Runs the screen screenAt opened and hands its result back.
     */
    private static Activity answer(Activity screenAt, Activity opened) {
        // Takes the launch the screen made for a result and delivers the opened screen's result
        // code and intent back to it, which otherwise would never arrive.
        Intent request = shadowOf(screenAt).getNextStartedActivityForResult().intent;
        shadowOf(screenAt).receiveResult(request, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        return screenAt;
    }

    @Test
    public void addsAndDeletesACustomFieldOnItsOwnScreen() throws Exception {
        CardTests.signIn("u1");
        String feedId = CardTests.createCard("张三", "产品经理");
        CardBasicInfoActivity screen = open(feedId);
        ListView fields = (ListView) screen.findViewById(R.id.lv_custom_field);

        screen.findViewById(R.id.rl_add_social_info).performClick();
        // peek leaves the launch queued, so answer can take it from the queue afterwards.
        Intent add = shadowOf(screen).peekNextStartedActivityForResult().intent;
        // The field screen is built from the exact intent the edit screen sent, so it sees the
        // same extras.
        CardCustomFieldActivity field = org.robolectric.Robolectric.buildActivity(CardCustomFieldActivity.class, add).setup().get();
        ((EditText) field.findViewById(R.id.et_field_name)).setText("爱好");
        ((EditText) field.findViewById(R.id.et_field_value)).setText("围棋");
        field.getHeader().getRightButton().performClick();
        answer(screen, field);
        // Once the result arrives, the list shows one field, matching both the server and the
        // local cache.
        assertEquals(1, fields.getAdapter().getCount());
        assertEquals("围棋", CardTests.serverCard(feedId).getCustomFieldList().get(0).getFieldValue());
        assertEquals("爱好", CardInfoDBMgr.getInstance().getData1(feedId).getCustomFieldList().get(0).getFieldName());

        // Tapping the row opens the field screen again for editing; its delete button removes the
        // field from the list and from the server.
        fields.performItemClick(null, 0, 0);
        Intent edit = shadowOf(screen).peekNextStartedActivityForResult().intent;
        CardCustomFieldActivity editing = org.robolectric.Robolectric.buildActivity(CardCustomFieldActivity.class, edit).setup().get();
        editing.findViewById(R.id.tv_field_delete).performClick();
        answer(screen, editing);
        assertEquals(0, fields.getAdapter().getCount());
        assertTrue(CardTests.serverCard(feedId).getCustomFieldList().isEmpty());
    }

    @Test
    public void checksWhatIsSavedAndAsksBeforeLeavingChanges() throws Exception {
        CardTests.signIn("u1");
        String feedId = CardTests.createCard("张三", "产品经理");
        // Five custom fields are made up front so the add row hits its limit later.
        for (int i = 0; i < 5; i++) {
            TNPCustomFieldInput input = new TNPCustomFieldInput();
            input.setFeedId(feedId);
            input.setFieldName("字段" + i);
            new CardModel().createCustomField(input).toBlocking().first();
        }
        CardBasicInfoActivity screen = open(feedId);
        EditText name = (EditText) screen.findViewById(R.id.setting_title);

        name.setText("");
        // An empty name opens the required-field dialog naming the nickname; confirming it only
        // closes the dialog.
        screen.getHeader().getRightButton().performClick();
        Dialog required = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.dialog_hint_required, screen.getString(R.string.nickname)),
                ((TextView) required.findViewById(R.id.dialog_ask_title)).getText().toString());
        required.findViewById(R.id.dialog_ask_confirm).performClick();

        name.setText("Tom");
        // The name Tom is refused with its own toast, separate from the empty-name dialog.
        screen.getHeader().getRightButton().performClick();
        assertEquals(screen.getString(R.string.mycard_617_003), ShadowToast.getTextOfLatestToast());

        name.setText("张三");
        EditText email = (EditText) screen.findViewById(R.id.other_link_emails).findViewById(R.id.other_link_list_show_content);
        email.setText("zhangsan");
        // A value without an at sign fails the email check. It is cleared again so the later steps
        // start from a valid email.
        screen.getHeader().getRightButton().performClick();
        assertEquals(screen.getString(R.string.email_illegal), ShadowToast.getTextOfLatestToast());
        email.setText("");

        screen.findViewById(R.id.rl_add_social_info).performClick();
        // At five custom fields the add row only shows a toast and starts nothing.
        assertEquals(screen.getString(R.string.custom_field_max), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.rl_custom_interest).performClick();
        Intent interest = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The same interest comes back twice, and the second time it is refused as already
        // present.
        shadowOf(screen).receiveResult(interest, Activity.RESULT_OK, new Intent().putExtra("value", "围棋"));
        shadowOf(screen).receiveResult(interest, Activity.RESULT_OK, new Intent().putExtra("value", "围棋"));
        assertEquals(screen.getString(R.string.interest_exist), ShadowToast.getTextOfLatestToast());

        // With edits pending, back asks first. Cancel leaves without saving, and the screen
        // finishes with RESULT_CANCELED.
        screen.onBackPressed();
        Dialog back = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.click_save), ((TextView) back.findViewById(R.id.dialog_ask_title)).getText().toString());
        back.findViewById(R.id.dialog_ask_cancel).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
