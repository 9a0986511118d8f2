/*
 * Robolectric tests for the screen where a user picks one of their cards, either to exchange with
 * another card or to join a group. The open helper routes a RelationOfCardBean from the
 * application context. The notice test reaches the same screen through NoticeCommonUtil from a
 * relation notice. The tests check the header title, the list of the user's cards with a
 * create-card row at the end, whether a comment box shows, and the toast and finish after sending.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.CardTests;
import com.syvero.toon.message.notification.utils.NoticeCommonUtil;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.contact.ContactProvider;
import com.toon.im.process.utils.MsgUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RelationOfCardActivityTest {

    private static RelationOfCardActivity open(String toFeedId, int entryType) {
        // Routes from the application context rather than from a host activity. Only the target
        // feed id and the entry type vary between tests: 1 is used for cards, 2 for a group.
        CardTests.route("/openRelationOfCard", RuntimeEnvironment.getApplication(),
                new RelationOfCardBean("", toFeedId, entryType, "3", ""));
        return CardTests.next(null);
    }

    @Test
    public void offersMyCardsToExchangeWithACardThatTakesRequests() {
        CardTests.signIn("u1");
        CardTests.myCards("c_501", "张三", "s_502", "张三 研发部");
        RelationOfCardActivity screen = open("c_9002", 1);
        assertEquals(screen.getString(R.string.relation_of_card_exchange_card), screen.getHeader().getTitleView().getText());
        ListView cards = (ListView) screen.findViewById(R.id.lv_my_cards);
        // Two cards plus the create-new-card row at the end make three items.
        assertEquals(3, cards.getCount());
        assertEquals(screen.getString(R.string.relation_of_card_create_new_card), cards.getItemAtPosition(2));
        // The card asks for requests (join method 2), so a comment goes with it.
        EditText comment = (EditText) screen.findViewById(R.id.et_comment);
        assertEquals(View.VISIBLE, comment.getVisibility());
        // The hint is the card-request hint, not the group tip shown in the last test.
        assertEquals(screen.getString(R.string.relation_of_card_card_hint), comment.getHint());

        cards.performItemClick(null, 0, 0);
        // Clicking row 0 makes that card the sender, which the send below relies on.
        assertEquals(0, cards.getCheckedItemPosition());
        // Row 2 is the create-card row, and clicking it starts CreateCardActivity.
        cards.performItemClick(null, 2, 2);
        assertEquals(CreateCardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The request goes to the contact server, and the sender is told it is sent.
        comment.setText("你好");
        screen.getHeader().getRightButton().performClick();
        // With card 0 chosen and a comment written, the right button sends the request, shows the
        // success toast and finishes the screen.
        assertEquals(screen.getString(R.string.relation_apply_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exchangesCardsFromARelationNoticeWithACardThatTakesAnyone() {
        CardTests.signIn("u1");
        CardTests.myCards("c_511", "张三");
        // The notice content names c_9001 as headFeed, and jumpNextPage opens this screen for it.
        NoticeCommonUtil.jumpNextPage(CardTests.host(), MsgUtils.buildNoticeWithContent(null,
                "{actionType:4,headFeed:'c_9001',mobilePhone:'13800000001'}"));
        RelationOfCardActivity screen = CardTests.next(null);
        assertEquals(screen.getString(R.string.relation_of_card_exchange_card), screen.getHeader().getTitleView().getText());
        ((ListView) screen.findViewById(R.id.lv_my_cards)).performItemClick(null, 0, 0);
        screen.getHeader().getRightButton().performClick();

        // The toast is the exchange-success one, not the request one used in the first test.
        assertEquals(screen.getString(R.string.relation_address_exchange_success), ShadowToast.getTextOfLatestToast());
        // The contact server keeps the two as friends: my card's friends, reloaded from it, hold the other card.
        assertTrue(new ContactProvider().isFriend("c_511", "c_9001"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void needsACardToSendAndAsksAGroupForAReason() {
        CardTests.signIn("u1");
        RelationOfCardActivity screen = open("c_9001", 1);
        // No cards are registered for u1 yet, so sending is refused with a toast asking for a
        // card.
        screen.getHeader().getRightButton().performClick();
        assertEquals(screen.getString(R.string.relation_of_card_contains_one_card), ShadowToast.getTextOfLatestToast());
        // An open card takes no comment.
        assertEquals(View.GONE, screen.findViewById(R.id.et_comment).getVisibility());

        CardTests.myCards("c_501", "张三");
        // Entry type 2 targets a group. The title and tip change, the comment box shows, and the
        // list holds the one card plus the create row.
        RelationOfCardActivity group = open("g_2001", 2);
        assertEquals(group.getString(R.string.relation_of_card_join_group), group.getHeader().getTitleView().getText());
        assertEquals(group.getString(R.string.relation_of_card_group_tip), ((TextView) group.findViewById(R.id.tv_tip)).getText());
        assertEquals(View.VISIBLE, group.findViewById(R.id.et_comment).getVisibility());
        assertEquals(2, ((ListView) group.findViewById(R.id.lv_my_cards)).getCount());
    }
}
