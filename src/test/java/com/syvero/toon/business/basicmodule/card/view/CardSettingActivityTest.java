/*
 * Robolectric tests for the card settings screen, which the open helper reaches through the
 * /openCardSettingActivity route. One test changes a card's message and exchange-mode settings and
 * checks that the card server, the local card table and FeedCardProvider agree. One deletes cards:
 * a card that leads a group is sent to the delete page, while a member card leaves its group,
 * friends, collections and chats. The third checks what the screen refuses to change. Each test
 * signs in and registers its cards with CardTests before opening the screen.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvero.backend.GroupRoutes;
import com.syvero.backend.MessageRoutes;
import com.syvero.card.R;
import com.syvero.card.router.ContactModuleRouter;
import com.syvero.card.router.GroupModuleRouter;
import com.syvero.db.dao.entity.ChatSingleMessageDao;
import com.syvero.toon.business.basicmodule.card.CardTests;
import com.syvero.toon.business.basicmodule.card.model.CardInfoDBMgr;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.group.model.GroupFeedDBMgr;
import com.syvero.toon.message.MessageTests;
import com.syvero.toon.message.chat.dao.ChatGroupDBMgr;
import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;
import com.syvero.toon.router.provider.collection.CollectionProvider;
import com.syvero.toon.router.provider.contact.ContactProvider;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.tangxiaolv.router.AndroidRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardSettingActivityTest {

    /**
     * Routes from a fresh host, passing the feed id and 9 as route arguments, and returns the
     * settings screen that was started.
     */
    private static CardSettingActivity open(String feedId) {
        Activity host = CardTests.host();
        CardTests.route("/openCardSettingActivity", host, feedId, 9);
        return CardTests.next(host);
    }

    /**
     * Casts the view to TextView, so the id must name a TextView or a subclass of it.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void changesMyCardsSettings() {
        CardTests.signIn("u1");
        String feedId = CardTests.createCard("张三", "产品经理");
        CardTests.myCards(feedId, "张三");
        CardSettingActivity screen = open(feedId);
        assertEquals("张三", text(screen, R.id.tv_card_title));
        // A freshly created card reads as open for exchange, with its location off.
        assertEquals("开放", text(screen, R.id.tv_exchange_mode));
        assertEquals(screen.getString(R.string.card_location_off), text(screen, R.id.tv_location));

        // The switch means "do not accept messages", so checking it turns the provider's
        // isAcceptMsg to false.
        screen.findViewById(R.id.sw_not_accept_msg).performClick();
        assertTrue(((CompoundButton) screen.findViewById(R.id.sw_not_accept_msg)).isChecked());
        assertFalse(FeedCardProvider.getInstance().isAcceptMsg(feedId));

        screen.findViewById(R.id.rl_exchange_mode).performClick();
        CardExchangeModeActivity modes = CardTests.next(screen);
        ((RadioGroup) modes.findViewById(R.id.rg_exchange_mode)).check(2);
        modes.getHeader().getRightButton().performClick();
        // Confirming on the mode screen writes the join method to the card server at once, before
        // the settings screen gets any result back.
        assertEquals(2, (int) CardTests.serverCard(feedId).getJoinMethod());
        // The result intent is null, yet the label changes to 申请. This shows the settings screen
        // rereads the mode itself and does not take it from the intent.
        shadowOf(screen).receiveResult(new Intent(screen, CardExchangeModeActivity.class), Activity.RESULT_OK, null);
        assertEquals("申请", text(screen, R.id.tv_exchange_mode));

        // Leaving the screen stores the new join method in the local card table and sets RESULT_OK
        // for the caller.
        screen.onBackPressed();
        assertEquals(2, (int) CardInfoDBMgr.getInstance().getData1(feedId).getJoinMethod());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void deletingACardLeavesItsGroupsAndFriendsOrSendsALeaderToItsOwnPage() {
        CardTests.signIn("u1");
        // Two cards. On the seeded group below, leader has member type '2' and member has type
        // '3', so each card takes a different delete path.
        String leader = CardTests.createCard("张三", "产品经理");
        String member = CardTests.createCard("张三", "设计师");
        CardTests.myCards(leader, "张三", member, "张三");
        // GroupRoutes.put seeds the group backend with the group and both memberships. The
        // /groupIncrement call then syncs them to the device.
        GroupRoutes.put("group", "{feedId:'g_card',cardFeedId:'" + leader + "',name:'读书会',enrollType:1,version:1}");
        GroupRoutes.put("member", "{groupFeedId:'g_card',cardFeedId:'" + leader + "',status:1,type:'2',isDel:'1',version:2}");
        GroupRoutes.put("member", "{groupFeedId:'g_card',cardFeedId:'" + member + "',status:1,type:'3',isDel:'1',version:2}");
        AndroidRouter.open("toon", "groupProvider", "/groupIncrement").call();
        TNPAddFriendInput friend = new TNPAddFriendInput();
        friend.setFeedId(member);
        friend.setFriendFeedId("c_9001");
        // Makes c_9001 a friend of member on the contact server and reloads contacts. The isFriend
        // check confirms the friendship exists before the delete.
        new ContactModuleRouter().addFriend(friend).toBlocking().first();
        new ContactModuleRouter().updateAllContactFeed().call();
        assertTrue(new ContactProvider().isFriend(member, "c_9001"));
        // member collects c_9002, so deleting member must also drop that collection.
        new CollectionProvider().addMyCollection("u1", "c_9002", "1", null, null, null, member).toBlocking().first();
        // Seeds the group chat g5 with member in it and a single chat message m5 between ann and
        // member. The delete has to clear both.
        MessageTests.group("g5", member, "同学", "ann", 0, member, "ann");
        MessageRoutes.put("member", "{groupChatId:'g5',feedId:'" + member + "'}");
        MessageTests.message(ChatSingleMessageDao.TABLENAME, "m5", "ann", member, 1, 1, "hi");

        // A card that leads a group goes to the delete page, which names the group first.
        CardSettingActivity leading = open(leader);
        leading.findViewById(R.id.tv_delete_card).performClick();
        // The leading card stops at starting CardDeleteActivity and is not deleted from this
        // screen.
        assertEquals(CardDeleteActivity.class.getName(), shadowOf(leading).getNextStartedActivity().getComponent().getClassName());

        CardSettingActivity screen = open(member);
        screen.findViewById(R.id.tv_delete_card).performClick();
        // The non-leading card gets a confirmation dialog instead. After confirming, the checks
        // below see every effect without waiting.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.delete_card_hint), ((TextView) ask.findViewById(R.id.dialog_ask_title)).getText());
        ask.findViewById(R.id.dialog_ask_confirm).performClick();

        // The card has left its group, its friends and what it collected, on their servers and here.
        assertEquals("{\"status\":\"0\"}", new CollectionProvider().findCollection("c_9002", "1", "u1").toBlocking().first());
        TNPGetGroupMemberInputForm group = new TNPGetGroupMemberInputForm();
        group.setFeedId("g_card");
        // Two members were seeded on g_card and one remains, the leader. member's membership is
        // also gone from the local group table.
        assertEquals(1, new GroupModuleRouter().getListGroupCard(group).toBlocking().first().getList().size());
        assertTrue(GroupFeedDBMgr.getInstance().getGroupFeeds(member, "3").isEmpty());
        assertFalse(new ContactProvider().isFriend(member, "c_9001"));
        // Reloading contacts from the server shows the friendship is gone there too, not only on
        // the device.
        new ContactModuleRouter().updateAllContactFeed().call();
        assertFalse(new ContactProvider().isFriend(member, "c_9001"));
        // It has left its group chats, and its chats are gone.
        assertTrue(ChatGroupDBMgr.getInstance().getChatGroups(member).isEmpty());
        assertTrue(MessageRoutes.where("member", "feedId", member).isEmpty());
        assertTrue(ChatMsgDBMgr.getmInstance().getChatMsgList("ann", member, null, ChatSingleMessageDao.TABLENAME, 15, 52).isEmpty());
        // Then the card itself goes, from the card server, my cards and the card table.
        assertEquals(screen.getString(R.string.delete_card_success), ShadowToast.getTextOfLatestToast());
        assertNull(CardTests.serverCard(member));
        assertFalse(FeedCardProvider.getInstance().getMyCardFeedIdsByType("").contains(member));
        assertNull(CardInfoDBMgr.getInstance().getData1(member));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void keepsWhatCannotChange() {
        CardTests.signIn("u1");
        // Only one card exists, so deleting it runs into the last-card rule.
        String feedId = CardTests.createCard("张三", "产品经理");
        CardTests.myCards(feedId, "张三");
        CardSettingActivity screen = open(feedId);

        // The last personal card is not deleted.
        screen.findViewById(R.id.tv_delete_card).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.delete_card_last_card_hint), ((TextView) hint.findViewById(R.id.dialog_ask_title)).getText());
        hint.findViewById(R.id.dialog_ask_confirm).performClick();

        // A trends switch the server did not confirm stays as it was.
        screen.findViewById(R.id.sw_not_allow_access_trends).performClick();
        assertFalse(((CompoundButton) screen.findViewById(R.id.sw_not_allow_access_trends)).isChecked());

        // The "add" entry (-1) opens the app library and cannot be deleted.
        GridView apps = (GridView) screen.findViewById(R.id.gv_apps);
        // A card with no apps shows one grid entry: the add entry at position 0.
        assertEquals(1, apps.getAdapter().getCount());
        Dialog before = ShadowDialog.getLatestDialog();
        // The long click returns true, which consumes the event, yet no dialog opens. The latest
        // dialog is still the one from before.
        assertTrue(apps.getOnItemLongClickListener().onItemLongClick(apps, null, 0, 0));
        assertEquals(before, ShadowDialog.getLatestDialog());

        // The location screen's answer shows at once.
        screen.findViewById(R.id.rl_location).performClick();
        // Takes the intent the location row started and answers it by hand, with status, place,
        // coordinate and area code extras.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        Intent location = new Intent().putExtra("lbsStatus", "1").putExtra("locationDetail", "望京")
                .putExtra("locationCoordinate", "39.9,116.4").putExtra("locationAdCode", "110105");
        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, location);
        // The location row now shows the place name from the result in place of the off text.
        assertEquals("望京", text(screen, R.id.tv_location));
    }
}
