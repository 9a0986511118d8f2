/*
 * Tests two screens under Robolectric with native graphics, so bitmaps are really encoded and
 * decoded. One test checks that agreeing on the OAuth screen opens the app once and refuses a
 * second add. The other builds base64 PNG data URIs, opens the image preview on the second one,
 * and finds that image among the pager's pages by its size.
 */
package com.syvero.toongine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.Base64;

import com.syvero.adapter.R;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toongine.appManager.view.ToongineOAuthActivity;
import com.syvero.toongine.nativeapi.common.previewImage.PinchImageView;
import com.syvero.toongine.nativeapi.common.previewImage.PreviewImgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import syvero.com.app.view.AppDisplayActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToongineScreensTest {

    @Test
    public void agreeingAddsTheAppOnceAndOpensIt() {
        OpenAppInfo info = new OpenAppInfo();
        info.appId = "app7";
        info.feedId = "c_1001";
        info.url = "https://app7.example/index.html";
        Intent intent = new Intent().putExtra("OPEN_APP_INFO", info);
        // The same intent is used for both screens, so the second one sees app7 already added.
        ToongineOAuthActivity activity = Robolectric.buildActivity(ToongineOAuthActivity.class, intent).setup().get();
        // Agreeing starts AppDisplayActivity with the same app info, checked through its url, and
        // finishes the OAuth screen.
        activity.findViewById(R.id.btn_owner_committee_button).performClick();
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDisplayActivity.class.getName(), app.getComponent().getClassName());
        assertEquals(info.url, ((OpenAppInfo) app.getSerializableExtra(AppDisplayActivity.OPEN_APP_INFO)).url);
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(ToongineOAuthActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_owner_committee_button).performClick();
        // A second agree on the same app only shows the "app already added" toast.
        assertEquals("该应用已添加", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Encodes a blank ARGB bitmap of the given size as PNG into a data URI, so each image can be
     * recognised by its dimensions. For example, png(5, 4) decodes back to 5×4.
     */
    static String png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Test
    public void base64ImagesPreviewFromTheChosenOne() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The list holds a 3×2 and a 5×4 image. The pager must show both and start on item 1, the
        // 5×4 one.
        Intent intent = PreviewImgActivity.getIntent(from, 1, new ArrayList<>(Arrays.asList(png(3, 2), png(5, 4))), 1);
        PreviewImgActivity preview = Robolectric.buildActivity(PreviewImgActivity.class, intent).setup().get();
        // Idling the main looper lets the pager lay out its pages before they are inspected.
        shadowOf(getMainLooper()).idle();
        ViewPager pager = (ViewPager) preview.findViewById(R.id.viewpager_photogrid);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        PinchImageView shown = null;
        // Pages are matched by bitmap width 5, since the pager's child order is not the item
        // order. If no page matched, shown stays null and the height check fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            PinchImageView page = (PinchImageView) pager.getChildAt(i);
            if (((BitmapDrawable) page.getDrawable()).getBitmap().getWidth() == 5) {
                shown = page;
            }
        }
        assertEquals(4, ((BitmapDrawable) shown.getDrawable()).getBitmap().getHeight());
    }
}
