/*
 * Lists video files as rows of a RecyclerView and lets the user tick them for selection or open
 * one for playback. The presenter is created and asked for the videos while the content view is
 * still being built. It then supplies them through showVideoFiles and reports changes to single
 * rows through refreshItem. Tapping a row's choice area goes to the presenter. Tapping the rest of
 * the row opens ChatVideoPlayFragment with that file.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.customconfigs.ChangeUIUtils;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DateUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.message.chat.contract.ChatVideoFileContact;
import com.syvero.toon.message.chat.presenter.ChatVideoFilePresenter;
import com.syvero.toon.message.moudle.MessageModel;
import com.toon.im.R;
import com.toon.im.process.chat.MessageFileBean;
import com.toon.im.utils.log.IMLog;

import java.util.List;

/**
 * file: ChatVideoFileFragment
 * Desc: 展示所有的视频
 */

public class ChatVideoFileFragment extends BaseFragment implements ChatVideoFileContact.View {

    private TextView emptyView;
    private ChatVideoFileContact.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private ProgressBar progressBar;
    private VideoFileAdapter mAdapter;

    @Override
    protected Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(getActivity(), relativeLayout);
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        // The header is built but hidden, so the list fills the fragment.
        mHeader.hideHeader();
        View view = View.inflate(getActivity(), R.layout.chat_video_file_view, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcy_video_file);
        progressBar = (ProgressBar) view.findViewById(R.id.file_progress);
        emptyView = (TextView) view.findViewById(R.id.file_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPresenter = new ChatVideoFilePresenter(this);
        // Loading starts before initCustomization and before the view is returned. showVideoFiles
        // may run later, and its views are already assigned here.
        mPresenter.getVideoFiles();
        initCustomization();
        return view;
    }

    private void initCustomization(){
        try {
            // Only a String value is looked up as a drawable name. Any other type leaves the empty
            // view without an image.
            if(ChangeUIUtils.getInstance().getChangeUIValue("m134_backgroundRes") instanceof String){
                String imageRes = (String) ChangeUIUtils.getInstance().getChangeUIValue("m134_backgroundRes");
                int res = getActivity().getResources().getIdentifier(imageRes, "drawable", getActivity().getPackageName());
                if(res > 0){
                    Drawable drawable= getResources().getDrawable(res);
                    // Compound drawables need explicit bounds; the drawable's own minimum size is
                    // used.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    emptyView.setCompoundDrawables(null, drawable, null, null);
                }
            }
        }catch (Exception e){
            IMLog.log_w("ChatVideoFileFragment", "initCustomization is failed");
        }
    }

    @Override
    public void showVideoFiles(List<MessageFileBean> videos) {
        // A null or empty result hides the progress bar, shows the empty view and leaves any
        // existing adapter as it is.
        if (videos == null || videos.size() <= 0) {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            if (mAdapter == null) {
                // The first non-empty result creates the adapter. Later results reuse it through
                // replaceList, so the RecyclerView keeps the same adapter.
                mAdapter = new VideoFileAdapter(getActivity(), videos);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.replaceList(videos);
            }
        }
    }

    @Override
    public void refreshItem(MessageFileBean bean, int position) {
        // This needs an adapter, so it is only valid after showVideoFiles has received a non-empty
        // list.
        mAdapter.replaceItem(bean, position);
    }

    @Override
    public void setPresenter(ChatVideoFileContact.Presenter presenter) {

    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        setNull(mRecyclerView);
        setNull(mAdapter);
        // The adapter is dropped together with the view. After a view is recreated, the next
        // non-empty result builds a new adapter.
        mAdapter = null;
        super.onDestroyView();
    }

    private void setNull(Object object) {

    }


    private class VideoFileAdapter extends BaseRecyclerAdapter<MessageFileBean> {

        /**
         * Built per adapter instance. Loading, empty and failed images all show the video icon.
         * The stored token is handed to the downloader, and RGB_565 halves bitmap memory compared
         * with ARGB_8888.
         */
        private ToonDisplayImageConfig VIDEO_OPTIONS = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.chat_video_icon)
                .showImageForEmptyUri(R.drawable.chat_video_icon)
                .showImageOnFail(R.drawable.chat_video_icon)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .extraForDownloader(SharedPreferencesUtil.getInstance().getScloudToken())
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .considerExifParams(true)
                .build();

        public VideoFileAdapter(Context mContext, List<MessageFileBean> data) {
            super(mContext, data);
        }

        @Override
        public int onCreateViewLayoutID(int viewType) {
            // Video rows reuse the document-file item layout and its view ids.
            return R.layout.chat_doc_file_child_item;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            LinearLayout llDoc = holder.get(R.id.ll_chat_doc);
            CheckBox cbChoose = holder.get(R.id.cb_doc_file_choice);
            ImageView ivVideoIcon = holder.get(R.id.iv_doc_icon);
            TextView tvVideoTitle = holder.get(R.id.tv_doc_title);
            TextView tvVideoSize = holder.get(R.id.tv_doc_size);
            TextView tvVideoTime = holder.get(R.id.tv_doc_create_time);
            View shortLine = holder.get(R.id.choose_file_group_short_diver);
            View longLine = holder.get(R.id.choose_file_group_long_diver);

            // Only the last row shows the long divider. For example, with 3 items, position 2 gets
            // the long line and positions 0 and 1 get the short one.
            if (position == getItemCount() - 1) {
                shortLine.setVisibility(View.GONE);
                longLine.setVisibility(View.VISIBLE);
            } else {
                shortLine.setVisibility(View.VISIBLE);
                longLine.setVisibility(View.GONE);
            }
            final MessageFileBean bean = getItem(position);
            if (bean != null) {
                // The box is ticked for any status except null and -2.
                cbChoose.setChecked(!(bean.getStatus() == null || bean.getStatus() == -2));
                // The thumbnail is decoded from the file at the local path, so rows with no local
                // file fall back to the video icon on failure.
                String mVideoPic = "file://" + bean.getLocalPath();
                ivVideoIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ToonImageLoader.getInstance().displayImage(mVideoPic, ivVideoIcon, VIDEO_OPTIONS);
                tvVideoTitle.setText(!TextUtils.isEmpty(bean.getTitle()) ? bean.getTitle() : "");
                if (bean.getCreateTime() != null) {
                    // The stored time is in seconds and is turned into milliseconds before being
                    // passed as a string. For example, 1500000000 becomes "1500000000000".
                    String time = DateUtils.getChatTime(bean.getCreateTime() * 1000L + "");
                    if (TextUtils.isEmpty(time)) {
                        time = "";
                    }
                    tvVideoTime.setText(time);
                } else {
                    tvVideoTime.setText("");
                }
                if (bean.getSize() != null) {
                    // Formats the byte count as a localized size string in the largest fitting
                    // unit.
                    String size = Formatter.formatFileSize(getActivity(), bean.getSize());
                    tvVideoSize.setText(size);
                } else {
                    tvVideoSize.setText("");
                }

                holder.get(R.id.cd_doc_file_choice_lin).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The presenter handles the selection and can report back through
                        // refreshItem with the same position.
                        mPresenter.chooseVideo(bean, position);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

                llDoc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        Bundle bundle = new Bundle();
                        // The whole bean is passed, and ChatVideoPlayFragment takes its local path
                        // when no explicit path is given.
                        bundle.putSerializable(ChatVideoPlayFragment.VIDEO_INFO, bean);
                        MessageModel.getInstance().openSingleFragment(getActivity(), "", bundle, ChatVideoPlayFragment.class);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
    }
}
