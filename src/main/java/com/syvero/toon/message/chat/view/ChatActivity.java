/*
 * Hosts one conversation. It reads chat type, talker and my card from its Intent, and in
 * onPostCreate adds the conversation fragment, handing the same values on as arguments. The
 * header's back button finishes the screen. Its more icon, like every activity result, is passed
 * to whichever ChatBaseFragment sits in the container. The fragment can read and replace the
 * control bar's text, or hide the bar.
 */
package com.syvero.toon.message.chat.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.toon.im.R;

/**
 * A conversation: its messages (a ChatBaseFragment for its chat type: 50 group notices, else
 * the chat's messages, from SEQ_ID's message when one is given) over the control bar where a
 * message is written.
 */
public class ChatActivity extends BaseTitleActivity {
    /**
     * Keys shared by the Intent extras and the fragment's arguments.
     */
    public static final String CHAT_TYPE = "chatType";
    public static final String TALKER = "talker";
    public static final String MY_FEED_ID = "myFeedId";
    public static final String SEQ_ID = "seqId";

    private int mChatType;
    private String mTalker;
    private String mMyFeedId;
    private View mControlBar;
    private EditText mControlText;

    @Override
    public void initDataFromFront() {
        // Defaults to 52 when the Intent carries no chat type.
        mChatType = getIntent().getIntExtra(CHAT_TYPE, 52);
        mTalker = getIntent().getStringExtra(TALKER);
        mMyFeedId = getIntent().getStringExtra(MY_FEED_ID);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setNormalIcon(R.drawable.common_dot_more_white_vertical_new, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fragment is looked up at click time, because it is added only in
                        // onPostCreate and may be restored by the fragment manager.
                        ChatBaseFragment fragment = getChatFragment();
                        if (fragment != null) {
                            fragment.onNormalIconClick();
                        }
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_chat, null);
        mControlBar = view.findViewById(R.id.chat_control_bar);
        mControlText = (EditText) view.findViewById(R.id.chat_control_text);
        return view;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only when the container is empty. Without this check the screen would hold two.
        if (getChatFragment() == null) {
            Bundle args = new Bundle();
            args.putString(TALKER, mTalker);
            args.putString(MY_FEED_ID, mMyFeedId);
            args.putInt(CHAT_TYPE, mChatType);
            // 0 when the Intent has no seq id.
            args.putLong(SEQ_ID, getIntent().getLongExtra(SEQ_ID, 0));
            // Type 50 gets the notice fragment. Every other type, group chats included, gets the
            // single fragment.
            Fragment fragment = mChatType == 50 ? new ChatGroupNoticeFragment() : new ChatSingleFragment();
            fragment.setArguments(args);
            // commitNow adds the fragment at once, so getChatFragment finds it right away for
            // clicks and results.
            getSupportFragmentManager().beginTransaction().add(R.id.chat_fragment_container, fragment).commitNow();
        }
    }

    ChatBaseFragment getChatFragment() {
        // Null until onPostCreate has added the fragment. The cast relies on the container holding
        // only a ChatBaseFragment.
        return (ChatBaseFragment) getSupportFragmentManager().findFragmentById(R.id.chat_fragment_container);
    }

    public int getChatType() {
        return mChatType;
    }

    public String getTalker() {
        return mTalker;
    }

    public String getMyFeedId() {
        return mMyFeedId;
    }

    /**
     * Takes the control bar away, for a conversation nobody writes in.
     */
    public void disableControlBar() {
        mControlBar.setVisibility(View.GONE);
    }

    public String getControlBarText() {
        return mControlText.getText().toString();
    }

    public void setControlBarText(String text) {
        mControlText.setText(text);
        // Moves the cursor to the end of the new text.
        mControlText.setSelection(text.length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the standard dispatch, every result is also forwarded to the conversation
        // fragment, which passes it to its presenter.
        super.onActivityResult(requestCode, resultCode, data);
        ChatBaseFragment fragment = getChatFragment();
        if (fragment != null) {
            fragment.onChatActivityResult(requestCode, resultCode, data);
        }
    }
}
