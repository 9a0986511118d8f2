/*
 * Lists every member of a group chat in a grid, with add and remove entries, and hands each user
 * action to a ChatGroupMemberContract presenter, which calls back through the View methods here.
 * The presenter is built when the content view is inflated, and the group id and own feed id come
 * from the launching intent. On start the activity asks the presenter for the group and its
 * members; the member list returns through setMemberFeed, and the count returns through
 * setMemberSize. Row taps, search, back, activity results and the remove confirmation all go back
 * to the same presenter, which onDestroy releases.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.message.chat.contract.ChatGroupMemberContract;
import com.syvero.toon.message.chat.presenter.ChatGroupMemberPresenter;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.tangxiaolv.router.Resolve;
import com.toon.im.R;

import java.util.List;

@NBSInstrumented
public class ChatGroupMembersActivity extends BaseTitleActivity
        implements ChatGroupMemberContract.View, TraceFieldInterface {

    /**
     * Both ids are read from the intent extras "myFeedId" and "group_id" and passed unchanged to
     * every presenter call; a missing extra leaves them null.
     */
    private String mMyFeedId;
    private String mGroupId;
    private RelativeLayout mRlSearch;
    /**
     * Declared as a GridView despite the name; rows come from ChatGroupMemberAdapter.
     */
    private GridView mListView;
    /**
     * Stays null until the first non-empty member list arrives, which is also what enables search.
     */
    private ChatGroupMemberAdapter mAdapter;
    private ChatGroupMemberContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        // This fixed title is replaced with the member count once setMemberSize is called.
        builder.setTitle("全部成员");
        builder.setRightButton("", null);
        builder.setBackButton("",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Back from the header goes through the presenter, the same as the
                        // hardware back key in onBackPressed.
                        mPresenter.setBack();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View rootView = View.inflate(this, R.layout.activity_chat_group_member, null);
        mRlSearch = (RelativeLayout) rootView.findViewById(R.id.rl_chat_group_member_search);
        mListView = (GridView) rootView.findViewById(R.id.lv_chat_group_members);
        // The presenter is created only here; the header, the listeners and the callbacks use
        // mPresenter without a null check, so they depend on this having run first.
        mPresenter = new ChatGroupMemberPresenter(this, this);
        return rootView;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mGroupId = getIntent().getStringExtra("group_id");
        mMyFeedId = getIntent().getStringExtra("myFeedId");
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.getChatGroup(mGroupId);
        mPresenter.getGroupMembers(mGroupId, mMyFeedId);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mRlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Search does nothing until setMemberFeed has created the adapter, because it
                // passes the adapter's current list to the presenter.
                if (mAdapter != null) {
                    mPresenter.onGoToChatGroupMemberSearch(mGroupId, mAdapter.getData());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void showGetMemberLoadingDialog(String content) {
        showLoadingDialog(true, content);
    }

    @Override
    public void cancelGetMemberLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showTextViewPrompt(content);
    }

    @Override
    public void setMemberSize(int size) {
        // Overwrites the header title, with the count shown in brackets; for example, a size of 12
        // gives a title ending in "(12)".
        mHeader.setTitle("群成员(" + size + ")");
    }

    @Override
    public void setMemberFeed(List<TNPFeed> tnpFeedList) {
        // A null or empty list is ignored, so whatever the grid already shows stays on screen. The
        // first non-empty list creates and attaches the adapter, and later lists only swap its
        // data.
        if (tnpFeedList != null && tnpFeedList.size() >0) {
            if (mAdapter == null) {
                mAdapter = new ChatGroupMemberAdapter(this, tnpFeedList);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.setData(tnpFeedList);
            }
        }

    }

    @Override
    public void showRemoveMemberDialog(final TNPFeed tnpFeed) {
        removeMemberDialog(tnpFeed);
    }

    @Override
    public void showOverMembersSizeDialog() {
        showOverDialog();
    }

    @Override
    public void refreshAdapter() {
        // Refreshing re-requests the members from the presenter, and the new list comes back
        // through setMemberFeed.
        mPresenter.getGroupMembers(mGroupId, mMyFeedId);
    }

    /**
     * Binds TNPFeed entries to grid cells. It holds the list by reference, so getData returns the
     * same list that the search screen receives.
     */
    private class ChatGroupMemberAdapter extends BaseAdapter {
        private Context mContext;
        private List<TNPFeed> mData;
        private ToonDisplayImageConfig option;
        /**
         * One builder is shared by every row. Both placeholder branches in getView set all three
         * placeholder images before build, so the config for the add entry and the config for the
         * remove entry each carry their own drawable.
         */
        private ToonDisplayImageConfig.Builder mBuilder;

        ChatGroupMemberAdapter(Context context, List<TNPFeed> data) {
            mContext = context;
            mData = data;
            mBuilder = new ToonDisplayImageConfig.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565);
        }

        public void setData(List<TNPFeed> data) {
            mData = data;
            notifyDataSetChanged();
        }

        public List<TNPFeed> getData() {
            return mData;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the grid stays empty instead of failing.
            return mData != null ? mData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mData != null ? mData.get(position) : null;
        }


        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids are not stable when the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Cells are inflated only when no recycled view is offered; a recycled view is
                // rebound in full below, including its visibility and click listener.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_group_operate_member,null);
            }
            final ShapeImageView icon = ViewHolder.get(convertView, R.id.img_icon);
            final TextView tvName = ViewHolder.get(convertView, R.id.txt_name);
            final TNPFeed tnpFeed = (TNPFeed)getItem(position);
            // A null item leaves the cell exactly as it was inflated or recycled.
            if (tnpFeed != null) {
                // feed id "-3" marks the add-member entry, "-6" the remove-member entry
                if (TextUtils.equals(tnpFeed.getFeedId(), "-3")) {
                    tvName.setVisibility(View.INVISIBLE);
                    // Both special entries use shape type 2 and hide the name, so only the icon is
                    // shown.
                    icon.changeShapeType(2);
                    option = mBuilder
                        .showImageOnLoading(R.drawable.chat_group_operate_add)
                        .showImageForEmptyUri(R.drawable.chat_group_operate_add)
                        .showImageOnFail(R.drawable.chat_group_operate_add).build();

                    ToonImageLoader.getInstance().displayImage("", icon, option);
                } else if (TextUtils.equals(tnpFeed.getFeedId(), "-6")) {
                    tvName.setVisibility(View.INVISIBLE);
                    icon.changeShapeType(2);
                    option = mBuilder
                            .showImageOnLoading(R.drawable.chat_group_operate_remove)
                            .showImageForEmptyUri(R.drawable.chat_group_operate_remove)
                            .showImageOnFail(R.drawable.chat_group_operate_remove).build();
                    ToonImageLoader.getInstance().displayImage("", icon, option);
                } else {
                    tvName.setVisibility(View.VISIBLE);
                    tvName.setText(tnpFeed.getTitle());
                    // For a real member, the card type is derived from the feed id and tag, then
                    // used together with the avatar id to load the avatar into the icon.
                    String cardType = MessageModel.getInstance().getCardType(tnpFeed.getFeedId(), tnpFeed.getTag());
                    MessageModel.getInstance().showAvatar(tnpFeed.getFeedId(), cardType, tnpFeed.getAvatarId(), icon);
                }
                // A new listener is set on every bind, so a recycled cell always acts on the feed
                // at its current position. The same "-3" and "-6" checks choose between adding,
                // removing and opening that member.
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if (TextUtils.equals(tnpFeed.getFeedId(), "-3")) {
                            mPresenter.onGoToChooseContact(mGroupId, mMyFeedId);
                        } else if (TextUtils.equals(tnpFeed.getFeedId(), "-6")) {
                            mPresenter.onGoToRemoveChatGroupMember(mGroupId, mMyFeedId);
                        } else {
                            mPresenter.onGoToFrame(tnpFeed);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Left empty, because the presenter is constructed directly in onCreateContentView.
     */
    @Override
    public void setPresenter(ChatGroupMemberContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so whether and how the screen closes is decided entirely by the
        // presenter.
        mPresenter.setBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens opened by the presenter, such as choosing contacts, are forwarded
        // with the group and feed ids so the presenter can act on them.
        mPresenter.onActivityResult(mGroupId, mMyFeedId, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the references are cleared, and the base class is
        // destroyed last.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mMyFeedId = null;
        mGroupId = null;
        mRlSearch = null;
        mListView = null;
        mAdapter = null;
        super.onDestroy();
    }

    private void removeMemberDialog(final TNPFeed tnpFeed) {
        MessageModel.getInstance().showDialogWithNoTitle(this, "是否移除该成员", getString(R.string.cancel), getString(R.string.confirm), new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                // Only a result of 1 removes the member; any other value closes the dialog without
                // a change.
                if (result == 1) {
                    mPresenter.deleteChatGroupMember(tnpFeed, mMyFeedId);
                }
            }
        });
    }

    private void showOverDialog(){
        // Shown when the presenter reports that the member limit has been reached; the dialog has
        // no title and no buttons.
        MessageModel.getInstance().showDialogWithNoBtn(this, null, getString(R.string.tv_groupchat_notice));
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // These lifecycle overrides report to the tracing library first and then call super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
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
