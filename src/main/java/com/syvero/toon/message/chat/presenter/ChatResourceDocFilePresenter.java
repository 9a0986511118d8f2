/*
 * Splits a chat's stored files into documents and everything else, reading from the view's
 * arguments which list to build and for which chat. It keeps a parallel array of tick marks.
 * getDocFiles sizes that array to the new list, so chooseDocFile ignores every position until
 * getDocFiles has run, and refreshState clears all ticks. Each change hands the whole array back
 * to the view.
 */
package com.syvero.toon.message.chat.presenter;

import android.os.Bundle;

import com.syvero.toon.message.chat.contract.ChatResourceDocFileContact;
import com.syvero.toon.message.chat.dao.RelationResourceDBMgr;
import com.syvero.toon.message.chat.view.ChatResourceDocFileFragment;
import com.toon.im.process.chat.MessageFileBean;
import com.toon.im.process.utils.MsgUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The documents (view_type DOC_TYPE) or the other files (OTHER_TYPE: neither documents nor
 * pictures nor videos) of one chat; a tick marks a file 1 in the selected array.
 */
public class ChatResourceDocFilePresenter implements ChatResourceDocFileContact.Presenter {
    /**
     * Mime types counted as documents. The match is exact, so for example a type carrying a
     * charset parameter counts as another file.
     */
    private static final List<String> DOC_TYPES = Arrays.asList("application/pdf", "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation", "text/plain");

    private ChatResourceDocFileContact.View mView;
    private List<MessageFileBean> mFiles = new ArrayList<>();
    /**
     * One entry per file in mFiles: 1 for ticked, 0 for not. It is rebuilt whenever mFiles
     * changes, so the lengths stay equal.
     */
    private int[] mSelected = new int[0];

    public ChatResourceDocFilePresenter(ChatResourceDocFileContact.View view) {
        mView = view;
    }

    @Override
    public List<MessageFileBean> getDocFiles() {
        Bundle args = mView.getMyArguments();
        // The owner id is built from chat type and talker. If it comes back null, no query is made
        // and the list stays empty.
        String belongTo = MsgUtils.rebuildId(args.getInt("chatType"), args.getString("talker"));
        boolean docs = args.getInt(ChatResourceDocFileFragment.VIEW_TYPE) == ChatResourceDocFileFragment.DOC_TYPE;
        List<MessageFileBean> files = new ArrayList<>();
        List<MessageFileBean> stored = belongTo == null ? null
                : RelationResourceDBMgr.getmInstance().getFileInfos(belongTo, args.getString("myFeedId"));
        if (stored != null) {
            for (MessageFileBean file : stored) {
                // A missing mime type counts as empty, which is neither a document nor an image or
                // video, so such files land in the other list.
                String mime = file.getMimeType() == null ? "" : file.getMimeType();
                boolean doc = DOC_TYPES.contains(mime);
                // The document view keeps exact matches. The other view keeps what is not a
                // document and starts with neither image/ nor video/. For example, application/zip
                // goes to other, and image/png goes to neither list.
                if (docs ? doc : !doc && !mime.startsWith("image/") && !mime.startsWith("video/")) {
                    files.add(file);
                }
            }
        }
        mFiles = files;
        mSelected = new int[files.size()];
        mView.showDocFiles(files);
        return files;
    }

    @Override
    public void chooseDocFile(MessageFileBean fileBean, int position) {
        // Out-of-range positions are ignored, including every position before getDocFiles has
        // sized the array.
        if (position >= 0 && position < mSelected.length) {
            mSelected[position] = mSelected[position] == 1 ? 0 : 1;
            mView.refreshAdapter(mSelected);
        }
    }

    @Override
    public void refreshState() {
        mSelected = new int[mFiles.size()];
        mView.refreshAdapter(mSelected);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
