/*
 * Plays one video full screen. It takes the file and options from the fragment arguments and hands
 * them to a ChatVideoPlayView that fills the fragment. Playback pauses whenever the fragment stops
 * or pauses, and pausing also finishes the host activity. The view's "more" and back callbacks go
 * to the presenter and to finishing the activity.
 */
package com.syvero.toon.message.chat.view;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.message.chat.contract.ChatVideoPlayContract;
import com.syvero.toon.message.chat.presenter.ChatVideoPlayPresenter;
import com.toon.im.process.chat.MessageFileBean;

/**
 * Desc:单个文件界面
 */

public class ChatVideoPlayFragment extends BaseFragment implements ChatVideoPlayContract.View, ChatVideoPlayView.onVideoPlayCallBackListener {
    private static final String TAG = ChatVideoPlayFragment.class.getSimpleName();
    public static final String VIDEO_INFO = "videoInfo";
    public static final String VIDEO_IS_NO_SOUND = "isNoSound";
    public static final String VIDEO_PATH = "videoPath";
    public static final String MIME_TYPE = "mimeType";
    private ChatVideoPlayContract.Presenter playPresenter;
    private String mVideoPath;
    private boolean isNoSound;
    private ChatVideoPlayView playView;
    private MessageFileBean mFileInfo;
    private int mFrom;
    private String mCollectionId;

    @Override
    protected Header onCreateHeader(RelativeLayout relativeLayout) {
        // The divider and header container are hidden and no header is built, so the video fills
        // the screen.
        mDivideLine.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        return null;
    }

    @Override
    protected View onCreateContentView() {
        // Arguments must be read first, because the path and sound flag are passed to the play
        // view right after.
        getBundleData();
        playPresenter = new ChatVideoPlayPresenter(this);
        playView = new ChatVideoPlayView(getActivity(), 0, 0, 0, 0);
        playView.setIsNoSound(isNoSound);
        playView.setPrepareVideoPath(mVideoPath);
        playView.setOnVideoPlayListener(this);
        return playView;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getSerializable(VIDEO_INFO) != null) {
                mFileInfo = (MessageFileBean) bundle.getSerializable(VIDEO_INFO);
            }
            mVideoPath = bundle.getString(VIDEO_PATH);
            isNoSound = bundle.getBoolean(VIDEO_IS_NO_SOUND, false);
            // Defaults to -1 when absent. It is only forwarded to the presenter in onMorePress,
            // together with the collection id.
            mFrom = bundle.getInt("from", -1);
            mCollectionId = bundle.getString("collectionId");
        }

        // An explicit VIDEO_PATH takes precedence; the bean's local path is used only when no path
        // was given.
        if (mFileInfo != null && TextUtils.isEmpty(mVideoPath)) {
            mVideoPath = mFileInfo.getLocalPath();
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getActivity().getWindow().getDecorView();
            // On API 19 and newer this hides the status and navigation bars. The sticky immersive
            // flag makes bars revealed by a swipe hide again by themselves.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        pauseVideo();
    }

    @Override
    public void pauseVideo() {
        if (playView != null) {
            playView.pausePlay();
        }
    }

    @Override
    public void playVideo() {
        if (playView != null) {
            playView.startPlay();
        }
    }

    @Override
    public void setPresenter(ChatVideoPlayContract.Presenter presenter) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (playView != null) {
            playView.pausePlay();
        }
        // Leaving the screen in any way that pauses it closes the whole activity, so playback is
        // never resumed here.
        if (!getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void onMorePress() {

        // Falls back to "video/mp4" when there is no file info or its MIME type is empty.
        String mimeType = mFileInfo == null || TextUtils.isEmpty(mFileInfo.getMimeType()) ? "video/mp4" : mFileInfo.getMimeType();

        playPresenter.onMorePress(mContentView, mFileInfo, mimeType, mCollectionId, mFrom);
    }

    @Override
    public void onBack() {
        getActivity().finish();
    }
}
