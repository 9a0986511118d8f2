/*
 * Shows a chat file attachment in one of two ways. Files the presenter accepts for web preview are
 * rendered as HTML in a WebView. Other files get an icon, name, size and one action button, whose
 * label and click follow the file's download status for received files or the message's send
 * status for the user's own files. Intent extras and the presenter are set up in
 * initDataFromFront, and the presenter then serves the header menu, touch handling, HTML
 * preparation and transfer listening. The transfer callbacks onStart, onProcess, onFinish,
 * onCancel and onFail update both the widgets and the status fields on the message bean, so the
 * next click acts on the current state.
 */
package com.syvero.toon.message.chat.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.customconfigs.ChangeUIUtils;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.message.chat.contract.ChatFilePreviewContract;
import com.syvero.toon.message.chat.presenter.ChatFilePreviewPresenter;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.utils.ChatAttachmentManager;
import com.toon.im.R;
import com.toon.im.process.chat.ChatMessageBean;
import com.toon.im.process.chat.MessageFileBean;
import com.toon.im.utils.log.IMLog;

import java.io.File;

/**
 * Implements the preview contract's view side; the trace interface and the lifecycle overrides at
 * the end report events to the NBS tracing engine and state monitor.
 */
@NBSInstrumented
public class ChatFilePreviewActivity extends BaseTitleActivity implements ChatFilePreviewContract.View, TraceFieldInterface {

    /**
     * Intent extra keys; FROM and COLLECTION_ID are reused as keys in the bundle handed to the
     * video player.
     */
    public static final String MESSAGE_BEAN = "message_bean";
    public static final String COLLECTION_ID = "collectionId";
    public static final String FROM = "from";
    public static final int FROM_COLLECTION = 100;
    /**
     * Read from the intent, then changed in place by the transfer callbacks (local path, file
     * status, send status), so later clicks see the updated state.
     */
    private ChatMessageBean mMessageBean;
    private ChatFilePreviewPresenter mPresenter;
    /**
     * These five widgets are assigned only in the non-web branch of onCreateContentView; the
     * transfer callbacks and initCustomization use them and depend on that branch having run.
     */
    private ImageView closeLoadingView;
    private TextView operTv;
    private View fileLoadingLayout;
    private ProgressBar loadingBar;
    private TextView fileTip;
    /**
     * These three are assigned only in the web-preview branch; htmlPrepared, htmlFailed and the
     * WebView client use them.
     */
    private WebView mWebView;
    private TextView mWebHintView;
    private ProgressBar mWebProgressbar;
    private String mCollectionId;
    /**
     * -1 when the intent carries no FROM extra; it is passed on to the settings popup and the
     * video player.
     */
    private int mFrom;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Creates the app cache file directory, including parents, if it is missing; the mkdirs
        // result is not checked.
        File file = new File(CommonFilePathConfig.DIR_APP_CACHE_FILE);
        if (!file.exists()) {
            file.mkdirs();
        }
        mMessageBean = (ChatMessageBean) getIntent().getSerializableExtra(MESSAGE_BEAN);
        mCollectionId = getIntent().getStringExtra(COLLECTION_ID);
        mFrom = getIntent().getIntExtra(FROM, -1);

        // onCreateContentView, onCreateHeader's menu and dispatchTouchEvent call mPresenter
        // without a null check, so it has to exist before they run.
        mPresenter = new ChatFilePreviewPresenter(this);

    }

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);

        // An empty label with a click that just closes the activity.
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // A        更多   “带点”图片
        builder.setNormalIcon(R.drawable.common_dot_more_white_vertical_new, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Opens the presenter's settings popup anchored on the content view, with the file
                // bean and the collection id and origin taken from the intent.
                mPresenter.showSettingPop(mContentView, mMessageBean.getFileBean(), mCollectionId, mFrom);
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setTitle("");
        return builder.build();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only web-previewable files with a built WebView pass each touch to the presenter's title
        // handling. The event is then always given to super, so the WebView still gets scrolls and
        // zooms.
        if (null != mMessageBean && mPresenter.canPreviewByWebview(mMessageBean.getFileBean())) {
            if (null != mWebView) {
                mPresenter.handleTitle(mHeader, mWebView, ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public View onCreateContentView() {
        View mView = null;
        // With no message or no file bean the activity finishes. The method still returns, with a
        // null view.
        if (mMessageBean == null || mMessageBean.getFileBean() == null) {
            finish();
        } else {
            final MessageFileBean fileInfo = mMessageBean.getFileBean();
            // The presenter decides which branch is used; the same check gates touch handling in
            // dispatchTouchEvent.
            if (mPresenter.canPreviewByWebview(fileInfo)) {
                if (mMessageBean.getFileBean().getTitle() != null) {
                    mHeader.setTitle(mMessageBean.getFileBean().getTitle());
                }
                mView = View.inflate(this, R.layout.activity_file_preview_webview, null);
                mWebView = (WebView) mView.findViewById(R.id.preview_webview);
                mWebProgressbar = (ProgressBar) mView.findViewById(R.id.preview_web_progressbar);
                mWebHintView = (TextView) mView.findViewById(R.id.preview_web_hint);

                // Keeps every link inside this WebView by loading it here and returning true. The
                // request-based overload used from API 21 does the same, and it loads an empty
                // string when the request has no URL.
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }

                    @TargetApi(21)
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        view.loadUrl(null != request.getUrl() ? request.getUrl().toString() : "");
                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // The progress bar is shown for each page start and hidden on finish;
                        // htmlFailed also hides it.
                        mWebProgressbar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        mWebProgressbar.setVisibility(View.GONE);
                    }
                });

                mWebView.setHorizontalScrollBarEnabled(false);
                mWebView.setVerticalScrollBarEnabled(false);
                WebSettings settings = mWebView.getSettings();
                settings.setDisplayZoomControls(false);
                settings.setJavaScriptEnabled(true);
                settings.setAllowFileAccess(true);
                settings.setAllowContentAccess(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    settings.setAllowFileAccessFromFileURLs(false);
                    settings.setAllowUniversalAccessFromFileURLs(false);
                }

                settings.setUseWideViewPort(true);// 设置webview推荐使用的窗口。使用html的viewport标签或者在页面没有提供任何viewport
                // 标签的情 况
                settings.setLoadWithOverviewMode(true);// 将加载的页面调整到适合WebView的大小
                settings.setBuiltInZoomControls(true);
                settings.setSupportZoom(true);
                //来设置字体相对于默认值的百分比，支持百分比的大小。
                settings.setTextZoom(100);
                // A 1 percent initial scale is below the allowed minimum. Together with wide
                // viewport and overview mode, the page opens at its most zoomed-out fit, and users
                // zoom with gestures since the on-screen zoom buttons are hidden.
                mWebView.setInitialScale(1);
                // The presenter's result comes back through the contract callbacks htmlPrepared,
                // which loads the path, or htmlFailed, which shows the hint.
                mPresenter.preparedHtml(fileInfo);
            } else {

                // Goes straight to the player when all of these hold: the MIME type is mp4,
                // quicktime or 3gpp; the file status is 2, and equals() on a boxed 2 treats a null
                // status as no match; the message either has send status 1 or is not the user's
                // own; and the local file is complete. finish() only asks for the close, so the
                // layout below is still built and returned.
                if (isDisplayVideo(fileInfo) && Integer.valueOf(2).equals(fileInfo.getStatus())
                        && (mMessageBean.getSendStatus() == 1 || mMessageBean
                        .getIsMySend() != 1) && isFileAvailable(fileInfo)) {
                    openVideoPlayView(mMessageBean.getFileBean());
                    finish();
                }

                mView = View.inflate(this, R.layout.activity_file_preview, null);
                ImageView fileIcon = (ImageView) mView.findViewById(R.id.file_icon_iv);
                TextView fileNameTv = (TextView) mView.findViewById(R.id.file_name_tv);
                TextView fileSizeTv = (TextView) mView.findViewById(R.id.file_size_tv);
                fileTip = (TextView) mView.findViewById(R.id.file_tip);
                operTv = (TextView) mView.findViewById(R.id.file_operate_tv);
                fileLoadingLayout = mView.findViewById(R.id.file_loading_hint_layout);
                loadingBar = (ProgressBar) fileLoadingLayout.findViewById(R.id.file_preview_progress);
                closeLoadingView = (ImageView) fileLoadingLayout.findViewById(R.id.file_preview_close);

                // The icon resource is chosen from the MIME type.
                int icon = ChatUtils.getInstance().getIconResFromMime(mMessageBean.getFileBean().getMimeType());
                fileIcon.setImageResource(icon);
                // A null title becomes an empty string for both the name label and the header
                // title.
                String fileName = "";
                if (fileInfo.getTitle() != null) {
                    fileName = fileInfo.getTitle();
                }
                fileNameTv.setText(fileName);
                mHeader.setTitle(fileName);
                CharSequence fileSizeText = getFileSizeText();
                fileSizeTv.setText(fileSizeText);

                // Default state: the action button is visible and the loader hidden. The switches
                // below override this per status.
                operTv.setVisibility(View.VISIBLE);
                fileLoadingLayout.setVisibility(View.GONE);
                // 下载文件的时候
                if (mMessageBean.getIsMySend() == 0
                        && mMessageBean.getFileBean().getStatus() != null) {
                    switch (mMessageBean.getFileBean().getStatus()) {
                        case 1:// 显示加载状态

                            operTv.setVisibility(View.GONE);
                            fileTip.setVisibility(View.GONE);
                            fileLoadingLayout.setVisibility(View.VISIBLE);

                            break;
                        case 4:// 显示继续状态

                            fileTip.setVisibility(View.GONE);
                            operTv.setText(R.string.chat_file_continue_download);
                            break;
                        case 3:// 显示重新下载
                            fileTip.setVisibility(View.GONE);
                            operTv.setText(R.string.chat_file_continue_download);
                            break;
                        default:
                            if (!isFileAvailable(mMessageBean.getFileBean())
                                    || mMessageBean.getFileBean().getStatus() == 0) {

                                fileTip.setVisibility(View.VISIBLE);
                                operTv.setText(R.string.chat_file_click_download);
                                fileTip.setText(R.string.chat_file_download_tip);
                            }
                            break;
                    }
                } else {// 上传文件的时候
                    switch (mMessageBean.getSendStatus()) {
                        case 2:// 显示重新上传
                        case 5:// 显示继续状态
                            fileTip.setVisibility(View.GONE);
                            operTv.setText(R.string.chat_file_continue_upload);
                            break;
                        case 3:// 显示加载状态
                            fileTip.setVisibility(View.GONE);
                            operTv.setVisibility(View.GONE);
                            fileLoadingLayout.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                    // Whatever the switch chose, a send status other than 2 or 5 with an
                    // incomplete local file sets the download texts. With send status 3 the button
                    // stays hidden but its text still changes.
                    if (mMessageBean.getSendStatus() != 2
                            && mMessageBean.getSendStatus() != 5
                            && !isFileAvailable(mMessageBean.getFileBean())) {
                        operTv.setText(R.string.chat_file_click_download);
                        fileTip.setText(R.string.chat_file_download_tip);
                    }
                }

                // Registers so that transfer events for this message reach onStart through onFail.
                mPresenter.registerListener(mMessageBean);
                operTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Exits the trace before returning, so every enter call is paired with an
                        // exit.
                        if (mMessageBean.getFileBean() == null ){
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }

                        if (null != mMessageBean.getFileBean()) {
                            // File status 2 or -2 with an incomplete local file and send status 1
                            // downloads. Otherwise send status 5 or 2 resends, and anything else
                            // previews. Any other file status downloads. For example, a received
                            // file that onCancel set to 4 falls to the last branch and the
                            // download starts again.
                            if (Integer.valueOf(2).equals(mMessageBean.getFileBean().getStatus())
                                    || Integer.valueOf(-2).equals(mMessageBean.getFileBean().getStatus())) {
                                if (!isFileAvailable(mMessageBean.getFileBean())
                                        && mMessageBean.getSendStatus() == 1) {
                                    startDownLoadFile();
                                } else {
                                    if (mMessageBean.getSendStatus() == 5
                                            || mMessageBean.getSendStatus() == 2) {
                                        mPresenter.doReSendFile(mMessageBean);
                                    } else {
                                        mPresenter.startFilePreview(mMessageBean.getFileBean());
                                    }
                                }
                            } else {
                                startDownLoadFile();
                            }
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                // Cancels the running transfer through the presenter; the cancel callback then
                // restores the button.
                closeLoadingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        mPresenter.cancelTask(mMessageBean);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

                // Runs only in this branch, because it styles operTv, closeLoadingView and
                // loadingBar, which exist only here.
                initCustomization();
            }
        }
        return mView;
    }

    /**
     * Exact, case-sensitive matches against three video MIME types; a null bean counts as not a
     * video.
     */
    private boolean isDisplayVideo(MessageFileBean fileInfo) {
        if (fileInfo != null) {
            return fileInfo.getMimeType().equals("video/mp4") || fileInfo.getMimeType().equals("video/quicktime") || fileInfo
                    .getMimeType().equals("video/3gpp");
        } else {
            return false;
        }
    }


    /**
     * A file counts as present only if its local path is non-empty, the file exists and its length
     * equals the declared size. For example, a 1024-byte file with 512 bytes on disk is false, so
     * a partial download is not opened.
     */
    @Override
    public boolean isFileAvailable(MessageFileBean fileBean) {
        boolean isFileAvailable = false;
        if (fileBean != null) {
            String localPath = fileBean.getLocalPath();
            if (!TextUtils.isEmpty(localPath)) {
                File file = new File(localPath);
                if (file.exists() && file.length() == fileBean.getSize()) {
                    isFileAvailable = true;
                }
            }
        }
        return isFileAvailable;
    }

    /**
     * Uses the platform's locale-aware byte formatting; a null size gives an empty string.
     */
    private String getFileSizeText() {
        if (mMessageBean.getFileBean().getSize() != null) {
            return Formatter.formatFileSize(this, mMessageBean.getFileBean().getSize());
        }
        return "";
    }

    /**
     * Hands the whole message bean to the shared attachment manager instance.
     */
    private void startDownLoadFile() {// 开始下载文件
        ChatAttachmentManager.peekInstance().downloadFile(mMessageBean);
    }

    /**
     * Opens ChatVideoPlayFragment in a single-fragment host. The file bean goes under "videoInfo",
     * and the origin and collection id go under this activity's own extra keys.
     */
    private void openVideoPlayView(MessageFileBean fileInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoInfo", fileInfo);
        bundle.putInt(ChatFilePreviewActivity.FROM, mFrom);
        bundle.putString(ChatFilePreviewActivity.COLLECTION_ID, mCollectionId);
        MessageModel.getInstance().openSingleFragment(this, "", bundle, ChatVideoPlayFragment.class);
    }


    @Override
    public void htmlPrepared(String mPath) {
        mWebView.loadUrl("file://" + mPath);
        mWebHintView.setVisibility(View.GONE);
    }

    @Override
    public void htmlFailed() {
        mWebProgressbar.setVisibility(View.GONE);
        mWebHintView.setVisibility(View.VISIBLE);
    }


    /**
     * Shows the loader and hides the action button while a transfer runs.
     */
    @Override
    public void onStart(int referenceId, boolean isUpload) {
        fileLoadingLayout.setVisibility(View.VISIBLE);
        operTv.setVisibility(View.GONE);
    }

    @Override
    public void onProcess(int referenceId, long current, long total, boolean isUpload) {
        fileLoadingLayout.setVisibility(View.VISIBLE);
        operTv.setVisibility(View.GONE);
        fileTip.setVisibility(View.GONE);
        // The percentage is computed in long arithmetic before the int cast, so large byte counts
        // do not overflow. For example, 300 of 1200 bytes gives 25.
        loadingBar.setProgress((int) (current * 100 / total));
    }

    @Override
    public void onFinish(int referenceId, String data, boolean isUpload) {
        // The returned data is stored as the local path and the status is set to 2, so the next
        // click takes the status-2 branch and can preview instead of downloading.
        mMessageBean.getFileBean().setLocalPath(data);
        mMessageBean.getFileBean().setStatus(2);
        fileLoadingLayout.setVisibility(View.GONE);
        operTv.setVisibility(View.VISIBLE);
        operTv.setText(R.string.chat_file_open_other_app);
        fileTip.setText(R.string.chat_file_tip);
        fileTip.setVisibility(View.VISIBLE);

        // Opens the player automatically only after a finished download of a video whose file
        // exists, and only while the activity is not finishing.
        if (isDisplayVideo(mMessageBean.getFileBean()) && data != null && new File(data).exists() && !isFinishing()
                && !isUpload) {
            openVideoPlayView(mMessageBean.getFileBean());
        }
    }

    @Override
    public void onCancel(int referenceId, boolean isUpload) {
        // Downloads are marked with file status 4 and uploads with send status 5, the values the
        // layout logic maps to continue labels.
        if (!isUpload) {
            mMessageBean.getFileBean().setStatus(4);
        } else {
            mMessageBean.setSendStatus(5);
        }
        fileLoadingLayout.setVisibility(View.GONE);
        fileTip.setVisibility(View.GONE);
        operTv.setVisibility(View.VISIBLE);
        String s = isUpload ? getString(R.string.chat_file_continue_upload) : getString(R.string.chat_file_continue_download);
        operTv.setText(s);
    }

    @Override
    public void onFail(int referenceId, boolean isUpload) {
        // Reuses onCancel for the layout first, then overwrites the status with 3 or 2 and the
        // label with a failure text. Reversing this order would leave the cancel values in place.
        onCancel(referenceId, isUpload);
        if (!isUpload) {
            mMessageBean.getFileBean().setStatus(3);
        } else {
            mMessageBean.setSendStatus(2);
        }

        String s = isUpload ? getString(R.string.chat_file_upload_fail) : getString(R.string.chat_file_download_fail);
        operTv.setText(s);
    }
    /**
     * Left empty because the presenter is built directly in initDataFromFront.
     */
    @Override
    public void setPresenter(ChatFilePreviewContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Releases the presenter and drops the reference once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    /**
     * Applies configured colours and icons. The (int) casts throw if a config value is not an
     * Integer; any exception is caught and logged, which leaves the styles applied up to that
     * point.
     */
    private void initCustomization() {

        try {
            ChangeUIUtils.getInstance().changeUI(operTv, "25_0_text_color_color");
            ChangeUIUtils.getInstance().changeUI(operTv, "25_0_text_font_font");
            if (operTv.getBackground() instanceof GradientDrawable) {
                GradientDrawable mdrawable = (GradientDrawable) operTv.getBackground();
                int color = (int) ChangeUIUtils.getInstance().getChangeUIValue("25_0_button_color_normal_color");
                // A positive configured value is treated as a colour resource id; otherwise the
                // button keeps its layout colour.
                if (color > 0) {
                    mdrawable.setColor(getContext().getResources().getColor(color));
                }
            }
            if (ChangeUIUtils.getInstance().getChangeUIValue("m110_backgroundRes") instanceof String) {
                String res = (String) ChangeUIUtils.getInstance().getChangeUIValue("m110_backgroundRes");
                // Resolves the configured drawable by name; 0 means no such resource, so the
                // default close icon stays.
                int resId = getResources().getIdentifier(res, "drawable", getPackageName());
                if (resId > 0) {
                    closeLoadingView.setImageResource(resId);
                }
            }
            //更换LoadingBar颜色
            int progressColor = (int) ChangeUIUtils.getInstance().getChangeUIValue("80_0_progressbar_color_color");
            // Each progress colour comes from a configured resource id when it is positive, or
            // from a fixed default otherwise.
            if (progressColor > 0 ) {
                progressColor = getResources().getColor(progressColor);
            } else {
                progressColor = Color.parseColor("#DDDEE3");
            }

            int progressFinishColor = (int) ChangeUIUtils.getInstance().getChangeUIValue("80_0_progressbar_finish_color_color");
            if (progressFinishColor > 0 ) {
                progressFinishColor = getResources().getColor(progressFinishColor);
            } else {
                progressFinishColor = Color.parseColor("#007AFF");
            }
            //创建背景
            GradientDrawable backgroundDrawable = new GradientDrawable();
            // Builds a rounded 2dp track. On top of it sits a fill clipped horizontally from the
            // left, so the visible width follows the level that the progress bar sets from its
            // progress.
            backgroundDrawable.setColor(progressColor);
            backgroundDrawable.setCornerRadius(ScreenUtil.dp2px(2));

            //创建进度

            GradientDrawable progressDrawable = new GradientDrawable();
            progressDrawable.setCornerRadius(ScreenUtil.dp2px(2));
            progressDrawable.setColor(progressFinishColor);

            //构建Clip
            ClipDrawable clipProgressDrawable = new ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);

            Drawable[] drawables = new Drawable[2];
            drawables[0] = backgroundDrawable;
            drawables[1] = clipProgressDrawable;
            LayerDrawable layerDrawable = new LayerDrawable(drawables);
            //进度的样式
            loadingBar.setProgressDrawable(layerDrawable);
        } catch (Exception e) {
            IMLog.log_w("ChatFilePreviewActivity", "initCustomization is failed");
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Reports the lifecycle event to the trace engine before the framework's handling;
        // onPostResume, onStart and onStop do the same.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }


    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
