package com.syvero.toon.business.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.scan.R;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.business.qrcode.view.ShowQRCodeActivity;
import com.tangxiaolv.router.AndroidRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowQRCodeActivityTest {

    /**
     * Opens the QR screen the way a card's frame does (scanProvider) and waits for its fragment.
     */
    public static ShowQRCodeActivity openQRCode(String beVisitFeedId, String visitFeedId) {
        Activity frame = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("context", frame);
        params.put("beVisitFeedId", beVisitFeedId);
        params.put("visitFeedId", visitFeedId);
        AndroidRouter.open("toon", "scanProvider", "/openQRCodeActivity", params).call();
        Intent intent = shadowOf(frame).getNextStartedActivity();
        ShowQRCodeActivity activity = Robolectric.buildActivity(ShowQRCodeActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aCardsCodeHoldsTheShortLinkOfItsShareCode() {
        ShowQRCodeActivity activity = openQRCode("c_1002", "c_1001");
        assertEquals("李四", ((TextView) activity.findViewById(R.id.setting_name)).getText().toString());
        assertEquals("设计师", ((TextView) activity.findViewById(R.id.setting_service_subtitle)).getText().toString());
        ImageView code = (ImageView) activity.findViewById(R.id.im_qrcode_show_image);
        String text = new QRCodeShowUtils().decodeBitmap(((BitmapDrawable) code.getDrawable()).getBitmap());
        assertTrue(text, text.matches("http://t\\.shortlink\\.example/[0-9a-f]{8}"));
    }
}
