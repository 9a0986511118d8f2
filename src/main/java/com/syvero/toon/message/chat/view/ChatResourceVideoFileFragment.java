/*
 * Lists a chat's video files with thumbnail, title, time and size, and lets rows be checked. The
 * presenter, created in onCreateContentView, loads the files and calls showVideoFiles. That method
 * builds the inner VideoFileAdapter on the first non-empty list and replaces its data on later
 * calls. refreshItem lets the presenter replace a single row. Inside the adapter, a tap on the
 * checkbox area goes to the presenter's chooseVideo, and a tap on the row opens a preview activity
 * for the local video path.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.syvero.toon.message.chat.presenter.ChatResourceVideoFilePresenter;
import com.toon.im.R;
import com.toon.im.process.chat.MessageFileBean;

import java.io.Serializable;
import java.util.List;

public class ChatResourceVideoFileFragment extends BaseFragment implements ChatVideoFileContact.View{
    private RecyclerView mRecyclerView;
    private ProgressBar progressBar;

    private ChatVideoFileContact.Presenter mPresenter;
    private VideoFileAdapter mAdapter;
    private TextView emptyView;

    @Override
    protected Header onCreateHeader(RelativeLayout rootView) {
        return new Header.Builder(getActivity(), rootView).build();
    }

    @Override
    protected View onCreateContentView() {
        mHeader.hideHeader();
        View view = View.inflate(getActivity(), R.layout.chat_video_file_view, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcy_video_file);
        progressBar = (ProgressBar) view.findViewById(R.id.file_progress);
        emptyView = (TextView) view.findViewById(R.id.file_empty);
        // No adapter is attached yet; showVideoFiles attaches one once a non-empty list arrives.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPresenter = new ChatResourceVideoFilePresenter(this);
        mPresenter.getVideoFiles();
        return view;
    }


    /**
     * The list must be a Serializable implementation such as ArrayList, otherwise this cast throws
     * ClassCastException.
     */
    public static ChatResourceVideoFileFragment newInstance(List<MessageFileBean> mChatMessageBean) {
        ChatResourceVideoFileFragment fragment = new ChatResourceVideoFileFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("", (Serializable) mChatMessageBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showVideoFiles(List<MessageFileBean> values) {
        // Null and empty lists both end in the empty label, and the progress bar is hidden in
        // either case.
        if (values != null && values.size() > 0) {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            // The adapter is created lazily on the first non-empty result and reused after that,
            // so later results only swap its list.
            if (mAdapter == null) {
                mAdapter = new VideoFileAdapter(getActivity(), values);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.replaceList(values);
            }
        } else {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshItem(MessageFileBean mfb ,int position) {
        // Needs an earlier non-empty showVideoFiles, because the adapter is created there;
        // position indexes the adapter's current list.
        mAdapter.replaceItem(mfb , position);
    }

    @Override
    public void setPresenter(ChatVideoFileContact.Presenter presenter) {

    }

    /**
     * Inner class, so row handlers can reach the fragment's mPresenter and getActivity.
     */
    private class VideoFileAdapter extends BaseRecyclerAdapter<MessageFileBean> {

        public VideoFileAdapter(Context _context, List<MessageFileBean> data) {
            super(_context, data);
        }
        /**
         * Built when each adapter is created. Thumbnails are cached in memory and on disk, and the
         * video icon shows while loading, for an empty URI and on failure. RGB_565 uses two bytes
         * per pixel instead of four. The cloud token is read at this moment and passed to the
         * downloader as an extra, so a token changed later is not seen by this adapter.
         */
        private ToonDisplayImageConfig VIDEO_OPTIONS = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.chat_video_icon)
                .showImageForEmptyUri(R.drawable.chat_video_icon)
                .showImageOnFail(R.drawable.chat_video_icon)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .extraForDownloader(SharedPreferencesUtil.getInstance().getScloudToken())
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .considerExifParams(true).build();

        @Override
        public int onCreateViewLayoutID(int viewType) {
            // Rows reuse the document-file row layout, which is why the view ids below carry doc
            // names.
            return R.layout.chat_doc_file_child_item;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            LinearLayout llDoc = (LinearLayout)holder.get(R.id.ll_chat_doc);
            CheckBox cbChoose = (CheckBox)holder.get(R.id.cb_doc_file_choice);
            ImageView ivVideoIcon =(ImageView) holder.get(R.id.iv_doc_icon);
            TextView tvVideoTitle = (TextView) holder.get(R.id.tv_doc_title);
            TextView tvVideoSize = (TextView) holder.get(R.id.tv_doc_size);
            TextView tvVideoTime = (TextView) holder.get(R.id.tv_doc_create_time);
            View shortLine = holder.get(R.id.choose_file_group_short_diver);
            View longLine = holder.get(R.id.choose_file_group_long_diver);
            // Only the last row gets the long divider: with 4 items, position 3 shows the long
            // line and positions 0 to 2 show the short one.
            if(position == getItemCount() - 1){
                shortLine.setVisibility(View.GONE);
                longLine.setVisibility(View.VISIBLE);
            }else {
                shortLine.setVisibility(View.VISIBLE);
                longLine.setVisibility(View.GONE);
            }

            final MessageFileBean bean = getItem(position);
            if (null != bean) {
                // Checked only for a non-null, non-zero status: null and 0 give unchecked, while 1
                // or 2 give checked.
                cbChoose.setChecked(bean.getStatus() == null ?  false : (bean.getStatus() == 0 ?false:true));
                String mVideoPic = "file://" + bean.getLocalPath();
                ivVideoIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ToonImageLoader.getInstance().displayImage(mVideoPic,
                        ivVideoIcon, VIDEO_OPTIONS);
                tvVideoTitle.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
                if (null != bean.getCreateTime() ){
                    // The 1000L literal keeps the product in long arithmetic, e.g. 1600000000
                    // becomes 1600000000000. The result goes to DateUtils as a decimal string, and
                    // a null or empty result clears the label.
                    long msgTime = bean.getCreateTime() * 1000L;
                    String time = DateUtils.getChatTime(msgTime + "");
                    if(TextUtils.isEmpty(time)){
                        time = "";
                    }
                    tvVideoTime.setText(time);
                } else {
                    tvVideoTime.setText("");
                }
                if (null != bean.getSize() ){
                    // Formatter turns the byte count into a short human-readable size with a unit;
                    // a null size clears the label.
                    String size = Formatter.formatFileSize(getActivity(), bean.getSize());
                    tvVideoSize.setText(size);
                } else {
                    tvVideoSize.setText("");
                }
                // The click area around the checkbox, not the CheckBox itself, forwards the bean
                // and its bind position to the presenter.
                holder.get(R.id.cd_doc_file_choice_lin).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        mPresenter.chooseVideo(bean,position);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                llDoc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Opens the preview activity with the local path as videoPath and
                        // preview_type set to 1; mContext is the activity given to the adapter.
                        Intent intent = new Intent(mContext, ChatPhotoPreviewActivity.class);
                        intent.putExtra("videoPath" , bean.getLocalPath());
                        intent.putExtra("preview_type", 1);
                        mContext.startActivity(intent);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the views are dropped. mAdapter is nulled as well, so
        // the first non-empty showVideoFiles after a new view builds a fresh adapter.
        if (mPresenter != null){
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mRecyclerView = null;
        mAdapter = null;
        super.onDestroyView();
    }
}
