/*
 * Shows a group chat's join QR code with the group name and lets the user save it as an image.
 * initDataForActivity reads "group_id" and "myFeedId", creates the presenter, and asks it for the
 * group info and for the code. The presenter answers through setChatGroupInfo and
 * setChatGroupQrCode. The save button hands the whole card view to the presenter, so the name and
 * the code are saved together. The presenter must exist before save is pressed and before
 * onDestroy releases it.
 */
package com.syvero.toon.message.chat.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.message.chat.contract.ChatGroupQrCodeContract;
import com.syvero.toon.message.chat.presenter.ChatGroupQrCodePresenter;
import com.toon.im.R;
import com.toon.im.process.chat.TNPFeedGroupChat;

/**
 * The QR code that lets others join a group chat (extras "group_id", "myFeedId"); the header's
 * right button saves the card with the code as a picture.
 */
public class ChatGroupQrCodeActivity extends BaseTitleActivity implements ChatGroupQrCodeContract.View {
    private ChatGroupQrCodeContract.Presenter mPresenter;
    /**
     * The card layout holding both the name and the code; this view is saved, not the bare QR
     * image.
     */
    private View mQrCard;
    private TextView mName;
    private ImageView mQrCode;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.chat_group_qrcode_title)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightButton(R.string.chat_group_qrcode_save, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.saveChatGroupQrCode(mQrCard);
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_chat_group_qrcode, null);
        mQrCard = view.findViewById(R.id.ll_chat_group_qrcode);
        mName = (TextView) view.findViewById(R.id.tv_chat_group_qrcode_name);
        mQrCode = (ImageView) view.findViewById(R.id.iv_chat_group_qrcode);
        return view;
    }

    @Override
    public void initDataForActivity() {
        String groupId = getIntent().getStringExtra("group_id");
        mPresenter = new ChatGroupQrCodePresenter(this, this);
        // Each answer fills its own view, so the two requests may complete in either order.
        mPresenter.getChatGroupInfo(groupId);
        mPresenter.createChatGroupQrCode(getIntent().getStringExtra("myFeedId"), groupId);
    }

    @Override
    public void setChatGroupInfo(TNPFeedGroupChat groupChat) {
        // A null group clears the name instead of throwing.
        mName.setText(groupChat == null ? null : groupChat.getGroupName());
    }

    @Override
    public void setChatGroupQrCode(Drawable drawable) {
        mQrCode.setImageDrawable(drawable);
    }

    @Override
    public void setPresenter(ChatGroupQrCodeContract.Presenter presenter) {
        // Replaces the presenter created in initDataForActivity if called.
        mPresenter = presenter;
    }

    @Override
    public android.content.Context getContext() {
        // The activity itself serves as the contract's Context.
        return this;
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}
