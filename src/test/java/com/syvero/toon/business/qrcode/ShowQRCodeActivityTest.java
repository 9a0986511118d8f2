/*
 * Tests the QR code screen for several kinds of card: a personal card, an org card, a staff card
 * and a group. Each test opens the screen through `openQRCode`, which goes through the router the
 * way a card's frame does, and then reads the visible views, the decoded code image, the share
 * panel or the popup sheet. Several cases expect the no-data view: a staff card of a company
 * without an org card, an org unknown to the company server, and a screen opened without any feed
 * ids. The last test shows that a friend's remark name replaces the card title, and that saving
 * without mounted storage only shows a toast.
 */
package com.syvero.toon.business.qrcode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.feed.model.FeedDBMgr;
import com.syvero.scan.R;
import com.syvero.toon.business.bean.toontnp.TNPOrgCreateForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffCreateAddForm;
import com.syvero.toon.business.company.CompanyTests;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.business.qrcode.view.ShowQRCodeActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.contact.ContactProvider;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.tangxiaolv.router.AndroidRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowQRCodeActivityTest {

    /**
     * Opens the QR screen the way a card's frame does (scanProvider) and waits for its fragment.
     */
    public static ShowQRCodeActivity openQRCode(String beVisitFeedId, String visitFeedId) {
        // A bare host activity stands in for the frame; the router starts the QR screen from it,
        // so its shadow records the intent that is then replayed below.
        Activity frame = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("context", frame);
        params.put("beVisitFeedId", beVisitFeedId);
        params.put("visitFeedId", visitFeedId);
        // The router call is expected to start an activity from `frame` rather than open the
        // screen directly, which is why the next line reads the started intent.
        AndroidRouter.open("toon", "scanProvider", "/openQRCodeActivity", params).call();
        Intent intent = shadowOf(frame).getNextStartedActivity();
        // Robolectric does not launch started activities itself, so the screen is built and set up
        // from the captured intent.
        ShowQRCodeActivity activity = Robolectric.buildActivity(ShowQRCodeActivity.class, intent).setup().get();
        // Idling the main looper runs the posted work, such as fragment transactions and loading
        // results, before any view is read.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aCardsCodeHoldsTheShortLinkOfItsShareCode() {
        // `c_1002` is the card being shown and `c_1001` is the visiting card, matching the order
        // of the `beVisitFeedId` and `visitFeedId` parameters.
        ShowQRCodeActivity activity = openQRCode("c_1002", "c_1001");
        assertEquals("李四", ((TextView) activity.findViewById(R.id.setting_name)).getText().toString());
        assertEquals("设计师", ((TextView) activity.findViewById(R.id.setting_service_subtitle)).getText().toString());
        ImageView code = (ImageView) activity.findViewById(R.id.im_qrcode_show_image);
        // Reads the rendered code back from the image view's bitmap, so the test checks what the
        // picture holds and not a field of the activity.
        String text = new QRCodeShowUtils().decodeBitmap(((BitmapDrawable) code.getDrawable()).getBitmap());
        assertTrue(text, text.matches("http://t\\.shortlink\\.example/[0-9a-f]{8}"));
    }

    @Test
    public void anOrgCardsCodeShowsTheOrgsNameAndNumber() {
        OrgAdminEntity admin = CompanyTests.admin(CompanyTests.newMobile(), "pw", null);
        TNPOrgCreateForm form = new TNPOrgCreateForm();
        form.setDisplayName("Acme");
        // `toBlocking().first()` waits for the model's observable to emit its first card, so the
        // org exists before the screen is opened.
        OrgCardEntity org = new CompanyModel().createOrgCard(form, admin.getAdminAccount(), admin.getAuthAdminKey()).toBlocking().first();
        ShowQRCodeActivity activity = openQRCode(org.getFeedId(), "c_1001");
        assertEquals("Acme", ((TextView) activity.findViewById(R.id.tv_company_title)).getText().toString());
        String number = ((TextView) activity.findViewById(R.id.tv_qrcode_show_no)).getText().toString();
        // The pattern proves the number shown is digits only after the label, and the exact check
        // ties it to the card number that creation returned.
        assertTrue(number, number.matches("企业号：\\d+"));
        assertEquals("企业号：" + org.getCardNo(), number);
    }

    @Test
    public void aStaffCardsCodeShowsItsNameAndNumber() {
        // Unlike the no-data staff test, this admin is given `o_802`; with it the staff card's
        // screen is expected to show its title and number.
        OrgAdminEntity admin = CompanyTests.admin(CompanyTests.newMobile(), "pw", "o_802");
        TNPStaffCreateAddForm form = new TNPStaffCreateAddForm();
        // The form takes an `int`, so the company id is narrowed with a cast.
        form.setComId((int) admin.getComId());
        form.setName("王五");
        StaffCardEntity staff = new CompanyModel().createStaffCard(form, admin.getAdminAccount(), admin.getAuthAdminKey()).toBlocking().first();
        ShowQRCodeActivity activity = openQRCode(staff.getFeedId(), "c_1001");
        assertEquals("王五", ((TextView) activity.findViewById(R.id.tv_staff_title)).getText().toString());
        String number = ((TextView) activity.findViewById(R.id.tv_qrcode_show_no)).getText().toString();
        assertTrue(number, number.matches("员工号：\\d+"));
        assertEquals("员工号：" + staff.getCardNo(), number);
    }

    @Test
    public void aStaffCardOfACompanyWithoutAnOrgCardShowsTheNoDataView() {
        OrgAdminEntity admin = CompanyTests.admin(CompanyTests.newMobile(), "pw", null);
        TNPStaffCreateAddForm form = new TNPStaffCreateAddForm();
        form.setComId((int) admin.getComId());
        form.setName("王五");
        StaffCardEntity staff = new CompanyModel().createStaffCard(form, admin.getAdminAccount(), admin.getAuthAdminKey()).toBlocking().first();
        // first with the staff feed loaded from the server, then with it stored
        for (int i = 0; i < 2; i++) {
            ShowQRCodeActivity activity = openQRCode(staff.getFeedId(), "c_1001");
            View page = activity.getSupportFragmentManager().findFragmentById(R.id.fr_qrcode_main).getView();
            // The no-data layer must be visible on both passes, whether the feed came from the
            // server or from storage.
            assertEquals(View.VISIBLE, page.findViewById(com.syvero.toon.R.id.no_data_layer).getVisibility());
            // The latest dialog, the loading one here, must already be closed on the no-data path
            // as well.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Storing the feed at the end of the first pass is what makes the second pass read it
            // locally.
            FeedDBMgr.getInstance().addOrUpdateFeed(feed(staff.getFeedId(), "王五"));
        }
    }

    @Test
    public void sharingACardsCodeOffersOnlyTheAppsOwnChannels() {
        ShowQRCodeActivity activity = openQRCode("c_1002", "c_1001");
        // A tap on the personal share button opens the share panel; the one-second idle lets
        // delayed posts that build the panel run.
        activity.findViewById(R.id.rp_share_personal).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog panel = ShadowDialog.getLatestDialog();
        LinearLayout row = (LinearLayout) panel.findViewById(com.syvero.toon.R.id.share_row);
        List<Object> channels = new ArrayList<>();
        // Each child of the share row carries its channel name as its tag, so the tags in child
        // order give the channels and their order.
        for (int i = 0; i < row.getChildCount(); i++) {
            channels.add(row.getChildAt(i).getTag());
        }
        assertEquals(Arrays.asList("shareToon", "shareToonForum", "shareMessage"), channels);
        // Child 2 is `shareMessage`, so the tap is expected to start an SMS intent from the
        // screen.
        row.getChildAt(2).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // Only the prefix is fixed: the message text, then the card share link ending in `code=`;
        // the share code that follows varies.
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").startsWith(
                "【中青通】你好呀，我分享了李四的名片，快来与ta交换名片吧。名片详情:"
                        + "https://share.cardshare.example/toon/card.html?module=frame&path=default&cardtype=1&scheme=toon&code="));
    }

    @Test
    public void aGroupsCodeAndItsHeaderSavingThePicture() {
        ShowQRCodeActivity activity = openQRCode("g_2001", "c_1001");
        assertEquals("青年创业群", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        ImageView code = (ImageView) activity.findViewById(R.id.im_qrcode_show_image);
        String text = new QRCodeShowUtils().decodeBitmap(((BitmapDrawable) code.getDrawable()).getBitmap());
        assertTrue(text, text.startsWith("http://t.shortlink.example/"));

        // Storage is marked mounted so the save path reaches the file write instead of the
        // no-storage toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A tap on the header's normal view opens a popup sheet, which is read from the
        // application's latest popup window.
        activity.getHeader().getNormalView().performClick();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("保存图片", ((TextView) sheet.findViewById(R.id.accept)).getText().toString());
        sheet.findViewById(R.id.accept).performClick();
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        // The camera cache folder is expected to hold the saved picture, with its first entry
        // ending in `.jpg`.
        assertTrue(new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA).list()[0].endsWith(".jpg"));
    }

    @Test
    public void anOrgTheCompanyServerDoesNotKnowShowsTheNoDataView() {
        // `o_4001` is an org id for which the company server has no org, so the page falls back to
        // the no-data view.
        ShowQRCodeActivity activity = openQRCode("o_4001", "c_1001");
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.fr_qrcode_main).getView();
        assertEquals(View.VISIBLE, page.findViewById(com.syvero.toon.R.id.no_data_layer).getVisibility());
    }

    @Test
    public void noCardRemarksOnlyForFriendsAndNoStorage() {
        // Built without an intent there are no feed ids, and the screen shows its no-data layer.
        ShowQRCodeActivity empty = Robolectric.buildActivity(ShowQRCodeActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(com.syvero.toon.R.id.no_data_layer).getVisibility());

        // my card c_1001 keeps a remark for its friend c_1002, then for c_1003, who is no friend
        SharedPreferencesUtil.getInstance().setObject(ContactProvider.FRIENDS + "c_1001",
                new Object[]{Collections.singletonMap("feedId", "c_1002")});
        Map<String, String> li = new HashMap<>();
        li.put("feedId", "c_1002");
        li.put("remarkName", "小李");
        SharedPreferencesUtil.getInstance().setObject(ContactProvider.CONTACTS + "c_1001", new Object[]{li});
        // The remark `小李` is shown because `c_1002` is in the friend list stored for `c_1001`.
        assertEquals("小李", ((TextView) openQRCode("c_1002", "c_1001").findViewById(R.id.setting_name)).getText().toString());
        // The feed of `c_1003` is stored so its own title `赵六` can be shown.
        FeedDBMgr.getInstance().addOrUpdateFeed(feed("c_1003", "赵六"));
        li.put("feedId", "c_1003");
        SharedPreferencesUtil.getInstance().setObject(ContactProvider.CONTACTS + "c_1001", new Object[]{li});
        // The remark now names `c_1003`, who is not a friend, so the card's own title is shown
        // instead of the remark.
        assertEquals("赵六", ((TextView) openQRCode("c_1003", "c_1001").findViewById(R.id.setting_name)).getText().toString());

        // With storage unmounted, the save button is expected to stop at a toast instead of
        // writing a file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ShowQRCodeActivity activity = openQRCode("c_1002", "c_1001");
        activity.findViewById(R.id.rp_save_personal).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("没有存储卡，无法保存图片", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a minimal feed with only an id and a title, enough for the screen to show a name; the
     * third argument is left null.
     */
    private static TNPFeed feed(String feedId, String title) {
        return new TNPFeed(feedId, title, null);
    }
}
