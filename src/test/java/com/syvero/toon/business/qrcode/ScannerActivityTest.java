/*
 * Exercises the QR scanner under Robolectric with native graphics, so real bitmaps can be drawn,
 * compressed and decoded. One test paints a QR code into a camera preview frame and waits for the
 * scanner to return its text. Another walks the presenter's failure dialog, the battery check for
 * the light, the links to my code and the app's code, and a gallery picture holding a login code.
 * The last decodes the app screen's code image. openScanner launches through ScanAssist, so the
 * intent matches a real launch.
 */
package com.syvero.toon.business.qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syvero.scan.R;
import com.syvero.toon.business.basicmodule.card.CardTests;
import com.syvero.toon.business.qrcode.mutual.ScanAssist;
import com.syvero.toon.business.qrcode.presenter.ScannerPresenter;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.business.qrcode.view.ScanQRCodeToLoginActivity;
import com.syvero.toon.business.qrcode.view.ScannerActivity;
import com.syvero.toon.business.qrcode.view.ShowQRCodeActivity;
import com.syvero.toon.business.qrcode.view.ZQBAppQRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerActivityTest {

    /**
     * handleResult goes straight to openScan: the test passing 0 gets the read text back as the
     * activity result, and the test passing 1 sees the scanner act on a code itself.
     */
    static ScannerActivity openScanner(int handleResult) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new ScanAssist().openScan(from, "", "", handleResult, 7);
        return Robolectric.buildActivity(ScannerActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    static BitMatrix code(String text) throws Exception {
        // The writer returns a 200 by 200 matrix in which true marks a dark module.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
    }

    @Test
    public void aCodeTheCameraReadsGoesBackToTheOpeningScreen() throws Exception {
        ScannerActivity scanner = openScanner(0);
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A YUV 4:2:0 frame holds width times height luma bytes plus half as many chroma bytes, so
        // 640 by 480 needs 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        BitMatrix code = code("hello toon");
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luma plane is written. Dark modules become 0 and every other pixel
                // becomes 255, stored as byte -1, which reads back unsigned as 255.
                frame[y * size.width + x] = (byte) (x < code.getWidth() && y < code.getHeight() && code.get(x, y) ? 0 : 255);
            }
        }
        scanner.onPreviewFrame(frame, camera);
        // Decoding finishes asynchronously, so the loop polls up to 100 times at 20 ms, about two
        // seconds, and idles the looper each time so the result can post.
        for (int i = 0; i < 100 && !scanner.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("hello toon", shadowOf(scanner).getResultIntent().getStringExtra("scanResult"));
    }

    @Test
    public void failuresBatteryMyCodeAndGalleryPictures() throws Exception {
        ScannerActivity scanner = openScanner(1);
        ScannerPresenter presenter = new ScannerPresenter(scanner);
        // nothing read: a failure dialog, and the screen stays
        presenter.dealResult(null);
        assertEquals("识别失败", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        assertFalse(scanner.isFinishing());

        // the light needs more than 15% battery
        TextView light = (TextView) scanner.findViewById(R.id.scanner_light);
        // The broadcast is sticky, so the level stays available to anything that queries it after
        // sending.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 15));
        light.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("电量过低，无法使用手电筒", ShadowToast.getTextOfLatestToast());
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 16));
        light.performClick();
        shadowOf(getMainLooper()).idle();
        // The button now offers to turn the light off, which shows that it went on.
        assertEquals("关闭手电筒", light.getText().toString());

        // my QR code is my first card's, with the card switcher
        CardTests.myCards("c_1001", null);
        scanner.findViewById(R.id.scanner_my_qrcode).performClick();
        Intent mine = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ShowQRCodeActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("c_1001", mine.getStringExtra("beVisitFeedId"));
        // The scanner asks the code screen to finish through the isFinish extra.
        assertTrue(mine.getBooleanExtra("isFinish", false));
        ShowQRCodeActivity code = Robolectric.buildActivity(ShowQRCodeActivity.class, mine).setup().get();
        code.getHeader().getIconView().performClick();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView cards = (ListView) panel.getContentView().findViewById(com.syvero.card.R.id.lv_list);
        assertEquals(2, cards.getCount()); // all my cards, then c_1001, the one shown
        // The row for the card being shown, index 1, starts checked.
        assertEquals(1, cards.getCheckedItemPosition());
        cards.performItemClick(null, 1, 1);
        // Picking a row closes the card switcher popup.
        assertFalse(panel.isShowing());

        // the app's code, in this version's screen
        scanner.findViewById(R.id.scanner_app_qrcode).performClick();
        assertEquals(ZQBAppQRCodeActivity.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());

        // a gallery picture with another device's login code opens the login confirmation
        String login = "https://web.syvero.example/scanLogin?uuid=gallery";
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        ImageView image = new ImageView(scanner);
        // The app's own generator draws the code, and the ImageView exposes it as a BitmapDrawable
        // that is saved as a full-quality PNG in the cache directory.
        image.setImageDrawable(new QRCodeShowUtils().generateDrawable(login));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            ((BitmapDrawable) image.getDrawable()).getBitmap().compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // 100 is the request code handed to dealBackData, and PHOTOS carries a list of file paths,
        // here just one.
        presenter.dealBackData(100, Activity.RESULT_OK,
                new Intent().putExtra("PHOTOS", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        Intent confirm = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ScanQRCodeToLoginActivity.class.getName(), confirm.getComponent().getClassName());
        // The decoded URL is passed on unchanged as the qrcodeUrl extra.
        assertEquals(login, confirm.getStringExtra("qrcodeUrl"));
    }

    @Test
    public void theAppsCodeLeadsToItsDownloadPage() {
        ZQBAppQRCodeActivity app = Robolectric.buildActivity(ZQBAppQRCodeActivity.class).setup().get();
        assertEquals("中青通", ((TextView) app.findViewById(com.syvero.toon.R.id.tv_app_name)).getText().toString());
        assertEquals("扫描二维码，下载中青通",
                ((TextView) app.findViewById(com.syvero.toon.R.id.tv_qrcode_of_app_desc)).getText().toString());
        ImageView code = (ImageView) app.findViewById(com.syvero.toon.R.id.iv_app_qrcode);
        // The shown bitmap is decoded back to text, so the check compares the download URL rather
        // than pixels.
        assertEquals("https://t.cardshare.example/toon/download.html",
                new QRCodeShowUtils().decodeBitmap(((BitmapDrawable) code.getDrawable()).getBitmap()));
    }
}
