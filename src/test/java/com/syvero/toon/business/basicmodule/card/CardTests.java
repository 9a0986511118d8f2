package com.syvero.toon.business.basicmodule.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.syvero.feed.utils.FeedUtils;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardInputForm;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.tangxiaolv.router.AndroidRouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the card tests share: a signed-in user with cards made on the backend stand-in, my cards
 * as the app keeps them, the card provider's routes, and waiting for work the app hands to its
 * thread pool.
 */
public class CardTests {

    public static void signIn(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("toon_sp", Context.MODE_PRIVATE).edit()
                .putString("user_id", userId).commit();
    }

    /**
     * A card made on the server through the card model, with its owner's sex and birthday set.
     */
    public static String createCard(String title, String subtitle) {
        TNPCardInputForm form = new TNPCardInputForm();
        form.setTitle(title);
        form.setSubtitle(subtitle);
        String feedId = new CardModel().createCard(form).toBlocking().first().getFeedId();
        TNPUpdateCardInput update = new TNPUpdateCardInput();
        update.setFeedId(feedId);
        update.setSex(0);
        update.setBirthday("1990-01-01");
        new CardModel().updateCard(update).toBlocking().first();
        return feedId;
    }

    public static TNPGetListCardResult serverCard(String feedId) {
        return new CardModel().getListCard(feedId).toBlocking().first();
    }

    /**
     * Keeps these cards (feedId, title, feedId, title...) as my cards.
     */
    public static void myCards(String... idsAndTitles) {
        List<TNPFeed> cards = new ArrayList<>();
        for (int i = 0; i + 1 < idsAndTitles.length; i += 2) {
            TNPFeed card = new TNPFeed();
            card.setFeedId(idsAndTitles[i]);
            card.setTitle(idsAndTitles[i + 1]);
            cards.add(card);
        }
        myCards(cards.toArray(new TNPFeed[0]));
    }

    /**
     * Keeps these feeds as my cards, as the app keeps a card made on its screens, each of the type
     * its feedId tells.
     */
    public static void myCards(TNPFeed... feeds) {
        for (TNPFeed feed : feeds) {
            TNPCardFeed card = new Gson().fromJson(new Gson().toJson(feed), TNPCardFeed.class);
            card.setType(FeedUtils.getCardType(feed.getFeedId()));
            FeedCardProvider.getInstance().insertOrUpdateMyCard(card);
        }
    }

    /**
     * What toon://cardProvider/path returned or resolved with.
     */
    public static Object route(String path, Object... args) {
        return AndroidRouter.open("toon", "cardProvider", path, Arrays.asList(args)).getValue();
    }

    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Starts, as the system would, the screen host (an activity, or else the application) asked
     * for last.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity host) {
        Intent intent = host != null ? shadowOf(host).getNextStartedActivity()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main looper run until done holds (work on the pool posts back to it).
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
