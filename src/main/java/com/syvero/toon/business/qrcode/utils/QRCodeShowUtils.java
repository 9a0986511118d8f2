package com.syvero.toon.business.qrcode.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syvero.scan.R;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.UriBuilder;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.toon.logger.log.ToonLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the QR code screens: what a card's code holds, drawing and reading QR codes, the
 * code's size on screen, and saving a screen's picture to the gallery.
 */
public class QRCodeShowUtils {
    public static final String TAG = "QRCodeShowUtils";
    private static final int QR_SIZE = 480;
    private static final int DECODE_MAX_SIDE = 1024;

    /**
     * What a card's code holds: its short link, or the in-app link to the card when asked for or
     * when there is no short link.
     */
    public String generateCardQRCode(String feedId, String shortLinkUrl, boolean isAppLink) {
        if (!isAppLink && !TextUtils.isEmpty(shortLinkUrl)) {
            return shortLinkUrl;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        return new UriBuilder().build("frame", "", params);
    }

    /**
     * What a group's code holds: its short link, or the in-app link to the group seen from
     * cardFeedId when asked for or when there is no short link.
     */
    public String generateGroupQRCode(String cardFeedId, String feedId, String shortLinkUrl, boolean isAppLink) {
        if (!isAppLink && !TextUtils.isEmpty(shortLinkUrl)) {
            return shortLinkUrl;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cardFeedId", cardFeedId);
        params.put("feedId", feedId);
        return new UriBuilder().build("frame", "", params);
    }

    /**
     * The QR code of content, black on white; null for empty content.
     */
    public Drawable generateDrawable(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            return new BitmapDrawable(null, bitmap);
        } catch (WriterException e) {
            ToonLog.log_e(TAG, "encode failed: " + e);
            return null;
        }
    }

    /**
     * Sets the code's card in a frame with side margins and makes the code a square of the screen
     * width less 180dp, centred.
     */
    public void setQRCodeWidth(LinearLayout linearLayout, ImageView qrImage) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(ScreenUtil.dp2px(15f), ScreenUtil.dp2px(35f), ScreenUtil.dp2px(15f), 0);
        linearLayout.setLayoutParams(params);
        linearLayout.setPadding(0, 0, 0, ScreenUtil.dp2px(25f));
        linearLayout.requestFocus();
        linearLayout.setFocusable(true);
        int side = ScreenUtil.widthPixels - ScreenUtil.dp2px(180f);
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(side, side);
        ps.topMargin = ScreenUtil.dp2px(35f);
        ps.bottomMargin = ScreenUtil.dp2px(20f);
        ps.gravity = Gravity.CENTER;
        qrImage.setLayoutParams(ps);
    }

    /**
     * The picture a view shows at its laid-out size; null when it has no size yet.
     */
    public static Bitmap takeScreenShot(View view) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Exception e) {
            ToonLog.log_e(TAG, "takeScreenShot failed");
            return null;
        }
    }

    /**
     * Saves the picture as a JPG in the camera folder and asks the media scanner to add it to the
     * gallery; without storage it only tells so.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        if (!FileUtils.checkSDCard()) {
            ToastUtil.showTextViewPrompt(context, context.getString(R.string.qrcode_no_sdcard_space));
            return;
        }
        File appDir = new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File file = new File(appDir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (IOException e) {
            ToastUtil.showTextViewPrompt(context, context.getString(R.string.qrcode_save_picture_fail));
            return;
        }
        ToastUtil.showOkToast(context.getString(R.string.qrcode_save_picture_success));
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * The picture at path, sampled down to at most DECODE_MAX_SIDE a side for decoding; null when
     * it can't be read.
     */
    public Bitmap getDecodeAbleBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > DECODE_MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decode(path, options);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The text of the QR code in the picture; null when there is none.
     */
    public String decodeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (NotFoundException | ChecksumException | FormatException e) {
            return null;
        }
    }
}
