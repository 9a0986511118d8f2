/*
 * Drives the card provider's routes the way other modules would, opening them through
 * AndroidRouter with the toon scheme and the cardProvider host. The routes cover screen launches,
 * reads and writes of card data, cached card info, reference data synced by version, the syncing
 * of my cards, and card scores. Each test signs in as u1 and makes cards on the server through
 * CardTests.createCard. It then checks what a route returned, which screen it started, or what it
 * left in the databases and on the server. Routes that return a value are read at once. Routes
 * that settle a promise go through settle, which idles the main looper until a callback has run.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.backend.CompanyRoutes;
import com.syvero.card.R;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.db.dao.entity.CardInfo;
import com.syvero.db.dao.entity.CardInfoDao;
import com.syvero.db.dao.entity.ToonCard;
import com.syvero.db.dao.entity.ToonCardDao;
import com.syvero.db.model.VersionDBManager;
import com.syvero.toon.business.basicmodule.card.CardTests;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPDeleteCardInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListRelationItemResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPIntegralBean;
import com.syvero.toon.business.basicmodule.card.model.CardFieldConfigDBMgr;
import com.syvero.toon.business.basicmodule.card.model.CardInfoDBMgr;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.model.SelfDescriptionDBMgr;
import com.syvero.toon.business.basicmodule.card.model.ToonCardDBMgr;
import com.syvero.toon.business.basicmodule.card.view.CardLevelActivity;
import com.syvero.toon.business.basicmodule.card.view.CardPersonInfoActivity;
import com.syvero.toon.business.basicmodule.card.view.CardSettingImageActivity;
import com.syvero.toon.business.basicmodule.card.view.ChangeCardFragment;
import com.syvero.toon.business.basicmodule.card.view.ContactChooseMyCardActivity;
import com.syvero.toon.business.basicmodule.card.view.CreateCardActivity;
import com.syvero.toon.business.basicmodule.card.view.QRCodeOfMineActivity;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.card.SettingImageBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.card.TNPInterest;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardProviderTest {

    /**
     * Opens a route that settles a promise and waits for it: what it resolved with, or the
     * exception it rejected with.
     */
    private static Object settle(String path, Object... args) throws Exception {
        // Resolve and reject both write here, so whichever runs last decides what settle returns.
        // A route that resolves with null never ends the wait, and waitFor then throws its
        // timed-out AssertionError after 500 tries.
        final AtomicReference<Object> result = new AtomicReference<>();
        AndroidRouter.open("toon", "cardProvider", path, Arrays.asList(args)).call(new Resolve<Object>() {
            @Override
            public void call(Object value) {
                result.set(value);
            }
        }, new Reject() {
            @Override
            public void call(Exception error) {
                result.set(error);
            }
        });
        // The callbacks can run after open returns, once work on the pool posts back to the main
        // looper, so the looper is idled between checks.
        CardTests.waitFor(() -> result.get() != null);
        return result.get();
    }

    private static void resolves(String path, Object... args) throws Exception {
        // A rejection comes back as its Exception, so any other value, including a resolved
        // result, counts as success.
        assertFalse(settle(path, args) instanceof Exception);
    }

    @SuppressWarnings("unchecked")
    private static <T> T first(Object observable) {
        // Routes such as /getListCard return an rx Observable. Blocking on its first item does not
        // stall, because the test application maps the Rx IO and main-thread schedulers to
        // Schedulers.immediate.
        return ((Observable<T>) observable).toBlocking().first();
    }

    private static String started(Activity host) {
        // With no host, the launch is read from the application's shadow, as for routes that are
        // opened with the application as their context.
        Intent intent = host == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(host).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void opensTheCardScreensForOtherModules() {
        CardTests.signIn("u1");
        String feedId = CardTests.createCard("张三", "产品经理");
        // Two cards are kept as mine: the one just made and s_601. Passing s_601 to
        // /openChooseCard later is expected to check it at position 1, the second kept card.
        CardTests.myCards(feedId, "张三", "s_601", "张三 研发部");
        Activity host = CardTests.host();

        // Each of these routes only starts a screen from the host. The test checks the launched
        // intent's component; no activity is built from it.
        CardTests.route("/openSettingImage", host, new SettingImageBean(), 100);
        assertEquals(CardSettingImageActivity.class.getName(), started(host));
        CardTests.route("/openMyQRCodeCard", host);
        assertEquals(QRCodeOfMineActivity.class.getName(), started(host));
        CardTests.route("/openChangeCard", host, feedId, 0, 0);
        // The change-card route launches SingleFragmentActivity and names ChangeCardFragment in
        // its FRAGMENT_CLASS extra, so the component alone does not identify it.
        Intent change = shadowOf(host).getNextStartedActivity();
        assertEquals(SingleFragmentActivity.class.getName(), change.getComponent().getClassName());
        assertEquals(ChangeCardFragment.class, change.getSerializableExtra(SingleFragmentActivity.FRAGMENT_CLASS));
        CardTests.route("/openAgainCreateCard", host);
        assertEquals(CreateCardActivity.class.getName(), started(host));

        // This route is opened with the application instead of an activity, so next(null) reads
        // the launch from the application's shadow and then builds the preview screen.
        CardTests.route("/openCardPreviewActivity", RuntimeEnvironment.getApplication(), feedId);
        CardPersonInfoActivity preview = CardTests.next(null);
        assertEquals("张三", ((TextView) preview.findViewById(R.id.tv_person_title)).getText());

        CardTests.route("/openChooseCard", host, "s_601", "1", null, null, 5);
        ContactChooseMyCardActivity choose = CardTests.next(host);
        ListView cards = (ListView) choose.findViewById(R.id.lv_list);
        assertEquals(1, cards.getCheckedItemPosition());
        cards.setItemChecked(0, true);
        // After position 0, the card just made, is checked, the header's right button returns that
        // card's feedId in the result intent.
        choose.getHeader().getRightButton().performClick();
        assertEquals(feedId, shadowOf(choose).getResultIntent().getStringExtra("feedId"));

        View anchor = host.getWindow().getDecorView();
        final AtomicReference<Object> picked = new AtomicReference<>();
        // /openCardsListPanel shows a popup instead of starting a screen. Its resolve callback
        // receives the TNPFeed picked in the popup, so the click below settles it synchronously.
        AndroidRouter.open("toon", "cardProvider", "/openCardsListPanel",
                Arrays.<Object>asList(host, anchor, feedId, true, false)).call(new Resolve<Object>() {
            @Override
            public void call(Object value) {
                picked.set(value);
            }
        });
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView panelCards = (ListView) panel.getContentView().findViewById(R.id.lv_list);
        // Three rows are listed for the two kept cards, and the row at position 2 is expected to
        // resolve with s_601.
        assertEquals(3, panelCards.getCount());
        panelCards.performItemClick(null, 2, 2);
        assertEquals("s_601", ((TNPFeed) picked.get()).getFeedId());
    }

    @Test
    public void servesCardDataToOtherModules() {
        CardTests.signIn("u1");
        String feedId = CardTests.createCard("张三", "产品经理");
        String other = CardTests.createCard("李四", "设计师");
        TNPGetListCardResult card = first(CardTests.route("/getListCard", feedId));
        assertEquals("张三", card.getTitle());
        // /getListCard_1 takes a list of feedIds, and its result is expected in the same order, so
        // index 1 holds the second card made.
        List<TNPGetListCardResult> both = first(CardTests.route("/getListCard_1", Arrays.asList(feedId, other)));
        assertEquals("李四", both.get(1).getTitle());

        // Caching the card before the update lets the check below read the new interest from the
        // local cache as well as from the server.
        CardInfoDBMgr.getInstance().insertOrUpdate(feedId, card, null, null);
        final List<Object> answers = new ArrayList<>();
        ToonModelListener<Object> listener = new ToonModelListener<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                // A success with a String payload records the payload, any other success records
                // ok, and a failure records its code. The answers list is therefore a trace of the
                // listener calls in order.
                answers.add(data instanceof String ? data : "ok");
            }

            @Override
            public void onFail(int code) {
                answers.add(code);
            }
        };
        TNPUpdateCardInput update = new TNPUpdateCardInput();
        update.setFeedId(feedId);
        update.setInterest("摄影");
        // No waiting is needed before the checks, because Rx work runs on the caller's thread
        // under the test application.
        CardTests.route("/updateCard", update, listener);
        assertEquals("摄影", CardTests.serverCard(feedId).getInterest());
        assertEquals("摄影", CardInfoDBMgr.getInstance().getData1(feedId).getInterest());
        // For the new card, c_9001 and c_9002 are expected to give opposite recommend statuses.
        assertTrue((Boolean) first(CardTests.route("/checkRecommendStatus", feedId, "c_9001")));
        assertFalse((Boolean) first(CardTests.route("/checkRecommendStatus", feedId, "c_9002")));

        // /updateLocation takes the feedIds joined by commas and one coordinate string for all of
        // them; the second card is checked.
        CardTests.route("/updateLocation", feedId + "," + other, "39.9,116.4", listener);
        assertEquals("39.9,116.4", CardTests.serverCard(other).getLocationCoordinate());
        // The card number is 1000000 plus the number after the two-character prefix. For example,
        // if other were c_12, the number would be 1000012.
        String cardNo = String.valueOf(1000000 + Integer.parseInt(other.substring(2)));
        CardTests.route("/getFeedIdByCardNo", cardNo, listener);
        // In order: the update and the location change succeed with non-String data, then the
        // card-number lookup gives back the second card's feedId.
        assertEquals(Arrays.<Object>asList("ok", "ok", other), answers);

        // /getMyCardInfoCache returns the CardInfo entity itself. Clearing its Data4 and writing
        // it back exercises the insert-or-update route with a null column.
        CardInfo cached = (CardInfo) CardTests.route("/getMyCardInfoCache", feedId);
        cached.setData4(null);
        CardTests.route("/insertOrUpdateMyCardInfoCache", cached);
        // Only the feedId and card are passed to this seven-argument route. The title reaching
        // getData1 shows the row was written.
        CardTests.route("/addOrUpdateCardInfoCache", other, both.get(1), null, null, null, null, null);
        assertEquals("李四", CardInfoDBMgr.getInstance().getData1(other).getTitle());
        // The unencrypted tables are exactly the CardInfo and CardFieldConfig DAO classes, while
        // the encrypted list starts with ToonCardDao.
        assertEquals(Arrays.asList(CardInfoDao.class, com.syvero.db.dao.entity.CardFieldConfigDao.class), CardTests.route("/getUnEncryTable"));
        assertEquals(ToonCardDao.class, ((List<?>) CardTests.route("/getEncryTable")).get(0));
    }

    @Test
    public void cardDataRules() {
        CardTests.signIn("u1");
        final List<Object> answers = new ArrayList<>();
        ToonModelListener<Object> listener = new ToonModelListener<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                // String.valueOf turns a null payload into the text null, so a success with no
                // data still shows up in answers.
                answers.add(String.valueOf(data));
            }

            @Override
            public void onFail(int code) {
                answers.add(code);
            }
        };
        // No card number, no request; an unknown one finds no feedId.
        CardTests.route("/getFeedIdByCardNo", "", listener);
        // Two card-number calls and one update leave exactly two answers. One card-number call
        // therefore calls back with a null feedId, and the other does not call back at all.
        CardTests.route("/getFeedIdByCardNo", "999", listener);
        // A card the server does not know is refused, with the server's prompt.
        TNPUpdateCardInput update = new TNPUpdateCardInput();
        update.setFeedId("c_404");
        CardTests.route("/updateCard", update, listener);
        // 3007 is the fail code passed to onFail for the unknown card, and the server's prompt
        // shows as a toast.
        assertEquals(Arrays.<Object>asList("null", 3007), answers);
        assertEquals("请求数据不存在", ShadowToast.getTextOfLatestToast());
        // A card is scored only when the feed module calls it a personal one ("1"): four of the
        // sixteen items filled give 25, a group none.
        String feedId = CardTests.createCard("张三", "产品经理");
        assertEquals(25, (int) (Integer) first(CardTests.route("/getCardPerfectDegree", feedId)));
        // The g_ prefix on the same number is what makes the feed module treat this id as a group.
        assertEquals(0, (int) (Integer) first(CardTests.route("/getCardPerfectDegree", "g_" + feedId.substring(2))));
    }

    @Test
    public void syncsReferenceDataByVersion() throws Exception {
        CardTests.signIn("u1");
        // Once this resolves, version 1 is kept under the interesting key and six interests read
        // back for type 0.
        resolves("/loadSocialInterest");
        assertEquals("1", VersionDBManager.getInstance().getVersion("interesting"));
        List<TNPInterest> interests = (List<TNPInterest>) CardTests.route("/getMyInterests", "0", null);
        assertEquals("摄影", interests.get(0).getName());
        assertEquals(6, interests.size());
        // For type 1 this route returns null.
        assertNull(CardTests.route("/getMyInterests", "1", null));

        resolves("/loadListConfigField");
        // /loadListConfigField stores the field config with id 4 and type 1; its display name is
        // checked.
        assertEquals("手机", CardFieldConfigDBMgr.getInstance().findCardFieldConfigById("4", "1").get(0).getDisplayName());
        resolves("/loadCardSelfIntrolLabel");
        assertEquals("温柔", SelfDescriptionDBMgr.getInstance().getSelfDescriptions(1).get(0).getName());
        assertEquals("1", VersionDBManager.getInstance().getVersion("cardSelfDescription"));

        String feedId = CardTests.createCard("张三", "产品经理");
        // With argument 0 the relation list ends with the card just made.
        TNPGetListRelationItemResult relations = (TNPGetListRelationItemResult) settle("/getListRelationItem", "0");
        assertEquals(feedId, relations.getRelationItemList().get(relations.getRelationItemList().size() - 1).getFeedId());
    }

    @Test
    public void syncsMyCardsDroppingTheDeletedOnes() throws Exception {
        CardTests.signIn("u1");
        String kept = CardTests.createCard("张三", "产品经理");
        String deleted = CardTests.createCard("张三", "设计师");
        // The deleted card's feed is fetched into the local feed store before the server deletes
        // the card. The sync must therefore remove a feed already stored here, which the null
        // lookup below confirms.
        new FeedModuleRouter().obtainFeed(deleted).toBlocking().first();
        TNPDeleteCardInput delete = new TNPDeleteCardInput();
        delete.setFeedId(deleted);
        new CardModel().deleteCard(delete).toBlocking().first();
        // Both cards stay kept as mine locally, so the server deletion can only take effect
        // through the sync.
        CardTests.myCards(kept, "张三", deleted, "张三");

        // The cards left are fetched from the feed server and kept, then the version is written.
        resolves("/incrementUpdateCardFeeds");
        // Afterwards only the kept card remains under type 0; its status reads 1 and the deleted
        // card has none.
        assertEquals(Collections.singletonList(kept), FeedCardProvider.getInstance().getMyCardFeedIdsByType("0"));
        assertEquals("产品经理", new FeedModuleRouter().getFeedById(kept).getSubtitle());
        assertNull(new FeedModuleRouter().getFeedById(deleted));
        assertEquals("1", FeedCardProvider.getInstance().getCardStatusByFeedId(kept));
        assertNull(FeedCardProvider.getInstance().getCardStatusByFeedId(deleted));
        // The card version written by the sync equals the version that /getListRelationItem
        // reports for argument 0.
        Long version = ((TNPGetListRelationItemResult) settle("/getListRelationItem", "0")).getVersion();
        assertEquals(String.valueOf(version), VersionDBManager.getInstance().getVersion("card"));

        // Staff cards kept twice are all dropped before the company module is asked for u1's.
        CompanyRoutes.put("staff", "{feedId:'s_702',userId:'u1',comId:1,name:'张三',useStatus:1,fieldList:[]}");
        ToonCard staff = new ToonCard();
        staff.setFeedId("s_701");
        staff.setType("1");
        ToonCard again = new ToonCard();
        again.setFeedId("s_701");
        again.setType("1");
        // The same s_701 row is added twice in one call. After the sync, the only type-1 card is
        // s_702 from the staff route, so both copies are gone.
        ToonCardDBMgr.getInstance().addOrUpdateToonCard(Arrays.asList(staff, again));
        resolves("/incrementUpdateStaffFeeds");
        // s_702 is now stored as a ToonCard, its feed is stored, the staffCard version is 1 and it
        // is the only type-1 card kept as mine.
        assertEquals("s_702", ToonCardDBMgr.getInstance().getCardByType("1", null).get(0).getFeedId());
        assertEquals("张三", new FeedModuleRouter().getFeedById("s_702").getTitle());
        assertEquals("1", VersionDBManager.getInstance().getVersion("staffCard"));
        assertEquals(Collections.singletonList("s_702"), FeedCardProvider.getInstance().getMyCardFeedIdsByType("1"));
        // The staff card's company names it.
        CompanyRoutes.put("org", "{feedId:'o_703',comId:1,displayName:'Pine Co'}");
        resolves("/loadOrgNameByStaff");
        // The company's display name is written into the OrgName column of the staff card's
        // ToonCard row.
        assertEquals("Pine Co", ToonCardDBMgr.getInstance().getValue("s_702", ToonCardDao.Properties.OrgName.columnName));

        // An org card in use keeps its feed; one no longer in use loses it.
        CompanyRoutes.put("admin", "{userId:'u1',orgFeedId:'o_704'}");
        // Two admin entries and two org entries are put: one org has useStatus 1 and the other
        // useStatus 0.
        CompanyRoutes.put("org", "{feedId:'o_704',comId:2,displayName:'Elm Co',useStatus:1}");
        CompanyRoutes.put("admin", "{userId:'u1',orgFeedId:'o_705'}");
        CompanyRoutes.put("org", "{feedId:'o_705',comId:3,displayName:'Old Co',useStatus:0}");
        resolves("/incrementUpdateOrgCardFeeds");
        assertEquals("Elm Co", new FeedModuleRouter().getFeedById("o_704").getTitle());
        assertNull(new FeedModuleRouter().getFeedById("o_705"));
    }

    @Test
    public void scoresAndLevelsACard() throws Exception {
        CardTests.signIn("u1");
        String feedId = CardTests.createCard("张三", "产品经理");
        // A card from createCard scores 40. One share integral raises it to 41, at level 3.
        assertEquals("40", first(CardTests.route("/getCardScore", feedId)));
        TNPIntegralBean integral = new TNPIntegralBean();
        integral.setFeedId(feedId);
        integral.setIntegralType("share");
        first(CardTests.route("/addCardIntegral", Collections.singletonList(integral)));
        String info = first(CardTests.route("/getCardScoreInfo", feedId, "u1"));
        assertEquals("{\"score\":\"41\",\"level\":\"3\"}", info);
        // The feedIds are joined by commas. c_404, which the server does not know, is left out of
        // the result and the call does not fail.
        String levels = first(CardTests.route("/getMultipleCardLevel", feedId + ",c_404"));
        assertEquals("[{\"feedId\":\"" + feedId + "\",\"level\":\"3\"}]", levels);
        // Only the presence of a percent sign in the percent info is checked.
        assertTrue(((String) first(CardTests.route("/getPercentInfo", feedId, "u1"))).contains("%"));

        Activity host = CardTests.host();
        // The level passed to the route, 3, is what the level screen shows.
        CardTests.route("/openCardLevelActivity", host, feedId, 3);
        CardLevelActivity level = CardTests.next(host);
        assertEquals("3", ((TextView) level.findViewById(R.id.tv_card_level)).getText());
    }
}
