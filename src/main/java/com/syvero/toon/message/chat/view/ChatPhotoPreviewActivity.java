package com.syvero.toon.message.chat.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Full-screen preview of a local video ("videoPath", with "preview_type" 1): it plays at once; back
 * or the video's own back button closes it.
 */
public class ChatPhotoPreviewActivity extends Activity implements ChatVideoPlayView.onVideoPlayCallBackListener {
    private ChatVideoPlayView mPlayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlayView = new ChatVideoPlayView(this, 0, 0, 0, 0);
        mPlayView.setPrepareVideoPath(getIntent().getStringExtra("videoPath"));
        mPlayView.setOnVideoPlayListener(this);
        setContentView(mPlayView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayView.pausePlay();
    }

    @Override
    public void onMorePress() {
    }

    @Override
    public void onBack() {
        finish();
    }
}
