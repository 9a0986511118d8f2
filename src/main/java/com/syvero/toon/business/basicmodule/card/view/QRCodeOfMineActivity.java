package com.syvero.toon.business.basicmodule.card.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.presenter.BasicProvider;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * My QR code: the QR code of my first card's feedId, under the card's name.
 */
public class QRCodeOfMineActivity extends BaseTitleActivity {
    private static final int SIZE = 240;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.card_my_qrcode).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_qrcode_of_mine, null);
        List<TNPFeed> cards = new BasicProvider().getAllMyCards(false);
        if (!cards.isEmpty()) {
            ((TextView) view.findViewById(R.id.tv_qrcode_title)).setText(cards.get(0).getTitle());
            ((ImageView) view.findViewById(R.id.iv_qrcode)).setImageBitmap(encode(cards.get(0).getFeedId()));
        }
        return view;
    }

    private static Bitmap encode(String text) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.RGB_565);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
            for (int x = 0; x < SIZE; x++) {
                for (int y = 0; y < SIZE; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException e) {
            bitmap.eraseColor(Color.WHITE);
        }
        return bitmap;
    }
}
