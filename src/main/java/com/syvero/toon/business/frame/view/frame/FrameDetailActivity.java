/*
 * Shows a card's details screen. The header gets a title and a back button that closes the screen,
 * and the content view is filled from the feed passed in the intent.
 */
package com.syvero.toon.business.frame.view.frame;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.frame.R;
import com.syvero.toon.business.qrcode.router.FeedModuleRouter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * A card's details: its avatar, title and subtitle, from the TNPFeed handed over as "data".
 */
public class FrameDetailActivity extends BaseTitleActivity {

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.frame_detail_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_frame_detail, null);
        // With no "data" extra the feed is null, and the layout is shown as inflated, with no text
        // or avatar set.
        TNPFeed feed = (TNPFeed) getIntent().getSerializableExtra("data");
        if (feed != null) {
            ((TextView) view.findViewById(R.id.frame_detail_title)).setText(feed.getTitle());
            ((TextView) view.findViewById(R.id.frame_detail_subtitle)).setText(feed.getSubtitle());
            // The feed module router shows the avatar in the ShapeImageView, keyed by the feed id
            // and the avatar id.
            new FeedModuleRouter().showAvatar(feed.getFeedId(), null, feed.getAvatarId(),
                    (ShapeImageView) view.findViewById(R.id.frame_detail_avatar));
        }
        return view;
    }
}
