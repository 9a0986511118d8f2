/*
 * Shows a QR code built from the feedId of the first card BasicProvider returns, with that card's
 * title above it. A fresh QRCodeShowUtils builds the drawable each time the content view is
 * created.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.presenter.BasicProvider;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * My QR code: the QR code of my first card's feedId, under the card's name.
 */
public class QRCodeOfMineActivity extends BaseTitleActivity {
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
        // With no cards the title and image keep their layout state, and get(0) is never reached.
        if (!cards.isEmpty()) {
            ((TextView) view.findViewById(R.id.tv_qrcode_title)).setText(cards.get(0).getTitle());
            ((ImageView) view.findViewById(R.id.iv_qrcode))
                    .setImageDrawable(new QRCodeShowUtils().generateDrawable(cards.get(0).getFeedId()));
        }
        return view;
    }
}
