/*
 * Lets the user tick files on the device and returns them to the caller. The activity hosts
 * ChatVideoFileFragment in a FrameLayout and listens on RxBus for MessageFileBean events. Each
 * event drops any equal entry from mChooseFiles, adds the file back only when its status is 2, and
 * refreshes the send count on the header's right button. Pressing that button returns the list
 * under CHOOSE_FILES with RESULT_OK. The header must exist before the first event changes its
 * text.
 */
package com.syvero.toon.message.chat.view;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.Header;
import com.toon.im.R;
import com.toon.im.process.chat.MessageFileBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Picks files of the device to send: the list ticks a file (status 2) or unticks it (-2) and
 * tells it on RxBus; the header's right button hands the chosen files back as "chooseFiles".
 */
public class ChatChooseFileActivity extends BaseTitleActivity {
    public static final String CHOOSE_FILES = "chooseFiles";

    /**
     * Holds the ticked files in tick order; remove() matches entries by MessageFileBean equality.
     */
    private final ArrayList<MessageFileBean> mChooseFiles = new ArrayList<>();
    private Subscription mSubscription;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.chat_file)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightButton(getString(R.string.chat_choose_file_send, 0), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ArrayList is Serializable, so this cast selects that putExtra overload,
                        // and the caller reads it back with getSerializableExtra(CHOOSE_FILES).
                        setResult(RESULT_OK, new Intent().putExtra(CHOOSE_FILES, (Serializable) mChooseFiles));
                        finish();
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.chat_choose_file_container);
        return container;
    }

    @Override
    public void initDataForActivity() {
        mSubscription = RxBus.getInstance().toObservable(MessageFileBean.class).subscribe(new Action1<MessageFileBean>() {
            @Override
            public void call(MessageFileBean file) {
                // Removing first means a repeated tick never adds a duplicate, while a null status
                // or any other value, such as -2, leaves the file out.
                mChooseFiles.remove(file);
                if (file.getStatus() != null && file.getStatus() == 2) {
                    mChooseFiles.add(file);
                }
                // The count is the list size, so three ticks followed by one untick of a ticked
                // file shows 2.
                mHeader.getRightButton().setText(getString(R.string.chat_choose_file_send, mChooseFiles.size()));
            }
        });
        // The fragment is added only after the subscription exists, so events it posts once
        // running reach the listener.
        getSupportFragmentManager().beginTransaction().add(R.id.chat_choose_file_container, new ChatVideoFileFragment()).commit();
    }

    /**
     * The files ticked so far.
     */
    public List<MessageFileBean> getChooseFiles() {
        return mChooseFiles;
    }

    @Override
    protected void onDestroy() {
        mSubscription.unsubscribe();
        super.onDestroy();
    }
}
