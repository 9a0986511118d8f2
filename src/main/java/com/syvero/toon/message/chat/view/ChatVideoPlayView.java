package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.toon.im.R;

/**
 * Plays one local video full screen, with a back button and a "more" button over it. It grows
 * from the rectangle (x, y, width, height) it was opened from, or shows at once when that is
 * empty.
 */
public class ChatVideoPlayView extends FrameLayout {

    /**
     * Takes the taps on the buttons over the video.
     */
    public interface onVideoPlayCallBackListener {
        void onMorePress();

        void onBack();
    }

    private final VideoView mVideoView;
    private boolean mIsNoSound;
    private onVideoPlayCallBackListener mListener;

    public ChatVideoPlayView(Context context, int x, int y, int width, int height) {
        super(context);
        setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(button(R.id.chat_video_back, "<", Gravity.TOP | Gravity.START));
        addView(button(R.id.chat_video_more, "...", Gravity.TOP | Gravity.END));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                if (mIsNoSound) {
                    player.setVolume(0, 0);
                }
                mVideoView.start();
            }
        });
        if (width > 0 && height > 0) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            ScaleAnimation grow = new ScaleAnimation((float) width / screenWidth, 1f, (float) height / screenHeight, 1f,
                    x + width / 2f, y + height / 2f);
            grow.setDuration(250);
            startAnimation(grow);
        }
    }

    private TextView button(int id, String text, int gravity) {
        TextView button = new TextView(getContext());
        button.setId(id);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setPadding(40, 40, 40, 40);
        button.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    if (v.getId() == R.id.chat_video_back) {
                        mListener.onBack();
                    } else {
                        mListener.onMorePress();
                    }
                }
            }
        });
        return button;
    }

    public void setIsNoSound(boolean isNoSound) {
        mIsNoSound = isNoSound;
    }

    public void setPrepareVideoPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            mVideoView.setVideoPath(path);
        }
    }

    public void setOnVideoPlayListener(onVideoPlayCallBackListener listener) {
        mListener = listener;
    }

    public void startPlay() {
        mVideoView.start();
    }

    public void pausePlay() {
        mVideoView.pause();
    }
}
