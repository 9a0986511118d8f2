/*
 * Shows a group's notice messages inside the chat screen, with the chat's normal input controls
 * turned off. The fragment creates a ChatGroupNoticePresenter, sets it up with the feed id, the
 * talker and chat type 50, and loads the notices for the talker. The header is set to show its
 * normal view with the icon hidden. The settings menu offers a single clear action, guarded by a
 * confirmation dialog. Repeated opening of the menu also counts toward opening the chat database
 * viewer.
 */
package com.syvero.toon.message.chat.view;

import android.content.Intent;
import android.view.View;

import com.syvero.toon.message.chat.contract.ChatGroupNoticeContract;
import com.syvero.toon.message.chat.presenter.ChatGroupNoticePresenter;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.view.BottomMenuPopWindow;
import com.tangxiaolv.router.Resolve;
import com.toon.im.R;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupNoticeFragment extends ChatBaseFragment implements ChatGroupNoticeContract.View {

    private ChatGroupNoticeContract.Presenter mPresenter;
    private BottomMenuPopWindow mSettingPop;
    /**
     * Counts how often the settings menu has been opened during this fragment instance; it is
     * reset only when the database viewer opens.
     */
    private int mClickCount = 0;

    @Override
    public void onResume() {
        ((ChatActivity)getActivity()).disableControlBar();
        super.onResume();
    }

    @Override
    protected void initChatInfo(String myFeedId, String talker) {
        mPresenter = new ChatGroupNoticePresenter(this);
        // Chat type 50 is the same value passed as "chatType" to the database viewer below.
        mPresenter.setChatInfo(myFeedId, talker, 50);
    }

    @Override
    protected void initChatData() {
        mPresenter.getGroupNoticeMessages(talker);
    }

    @Override
    public void setChatViewHeader(String feedId, String title, String avatarId) {
        super.setChatViewHeader(feedId, title, avatarId);
        // The presenter may not exist yet when the header is set, so the title and avatar are
        // passed on only if it does.
        if (mPresenter != null) {
            mPresenter.setGroupNoticeTitle(title, avatarId);
        }
        if (mContext.getHeader().getNormalView() != null) {
            mContext.getHeader().getNormalView().setVisibility(View.VISIBLE);
        }

        if (mContext.getHeader().getIconView() != null) {
            mContext.getHeader().getIconView().setVisibility(View.GONE);
        }
    }



    @Override
    public void onDestroyView() {
        // The presenter is released and nulled here, which is why later callbacks check it for
        // null.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        super.onDestroyView();
    }



    @Override
    public void showGroupNoticeSetPop() {
        mClickCount++;
        // after more than 20 taps, open the chat database viewer
        if (mClickCount > 20) {
            Intent intent = new Intent(getActivity(), ChatDBDataActivity.class);
            intent.putExtra("myFeedId", myFeedId);
            intent.putExtra("talker", talker);
            intent.putExtra("chatType", 50);
            getActivity().startActivity(intent);
            mClickCount = 0;
        }
        List<String> dataList = new ArrayList<>();
        dataList.add(mContext.getString(R.string.notice_clear_totle_msg_button_title));
        // The pop window is built once and reused, while its single-item list is refreshed on
        // every call, so the tapped item's text is never checked.
        if (mSettingPop == null) {
            mSettingPop = new BottomMenuPopWindow(getActivity(), new BottomMenuPopWindow.IHandleClickListener() {
                @Override
                public void handleClick(String data) {
                    MessageModel.getInstance().showDialogWithNoTitle(getActivity(), getString(R.string.clear_notice_msg_tip),
                            getString(R.string.cancel), getString(R.string.ok), new Resolve<Integer>() {
                                @Override
                                public void call(Integer type) {
                                    // Only a confirming result of 1 clears the notices. The
                                    // presenter is cleared first and the visible list second, and
                                    // both are skipped if the view has already been torn down.
                                    if (1 == type) {
                                        if(mPresenter != null){
                                            mPresenter.onClearGroupNoticeMessage(talker);
                                            clearChatMessages();
                                        }
                                    }
                                }
                            });

                }
            });
        }
        mSettingPop.setDataList(dataList);
        mSettingPop.show(mChatListView);
    }

}
