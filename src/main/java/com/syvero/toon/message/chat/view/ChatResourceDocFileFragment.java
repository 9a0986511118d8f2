/*
 * Shows the document files of one chat as a list and lets the user check them. onCreateContentView
 * wires the RecyclerView and DocFileAdapter, creates the presenter and asks it for files;
 * showDocFiles then swaps between the list and an empty label. Two RxBus subscriptions, kept in
 * one CompositeSubscription, change select mode on any Boolean event and reload on refresh events
 * of type 3. Row taps open a file preview and checkbox taps go to the presenter. onDestroyView
 * releases the presenter and the subscriptions before dropping view references.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.message.chat.adapter.DocFileAdapter;
import com.syvero.toon.message.chat.contract.ChatResourceDocFileContact;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.presenter.ChatResourceDocFilePresenter;
import com.syvero.toon.message.chat.utils.RefreshChatActivityEvent;
import com.toon.im.R;
import com.toon.im.process.chat.ChatMessageBean;
import com.toon.im.process.chat.MessageFileBean;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ChatResourceDocFileFragment extends BaseFragment implements ChatResourceDocFileContact.View{
    /**
     * Bundle key under which newInstance stores viewType.
     */
    public static final String VIEW_TYPE = "view_type";
    public static final int DOC_TYPE = 1002;
    public static final int OTHER_TYPE = 1003;

    private RecyclerView mRecycleView;

    private ProgressBar progressBar;

    private List<MessageFileBean> mFileBeans;
    private ChatResourceDocFilePresenter mPresenter;
    public DocFileAdapter mAdapter;
    private TextView emptyView;

    /**
     * Holds both bus subscriptions so onDestroyView can cancel them with a single unsubscribe
     * call.
     */
    private CompositeSubscription mSubscriptions;

    @Override
    protected Header onCreateHeader(RelativeLayout rootView) {
        return new Header.Builder(getActivity(), rootView).build();
    }

    @Override
    protected View onCreateContentView() {
        // The header built in onCreateHeader is hidden, so this fragment shows no header of its
        // own.
        mHeader.hideHeader();
        View view = View.inflate(getActivity(), R.layout.chat_resource_doc_file_view, null);
        mRecycleView = (RecyclerView) view.findViewById(R.id.elv_doc_file);
        progressBar = (ProgressBar) view.findViewById(R.id.file_progress);
        emptyView = (TextView) view.findViewById(R.id.file_empty);
        mAdapter = new DocFileAdapter(getContext());
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleView.setAdapter(mAdapter);
        mPresenter = new ChatResourceDocFilePresenter(this);
        // Starts the load before the bus is registered; the list this call returns is not used
        // here.
        mPresenter.getDocFiles();
        // Must be created before registerReceive, which adds its subscriptions to it.
        mSubscriptions = new CompositeSubscription();
        setViewListener();
        registerReceive();
        return view;
    }

    private void registerReceive() {
        // Any Boolean posted on the shared RxBus switches select mode; observeOn moves handling to
        // the main thread because the handler touches views.
        Subscription subscription = RxBus.getInstance().toObservable(Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                changeSelectState(aBoolean);
            }
        });
        mSubscriptions.add(subscription);
        Subscription refreshSubscription = RxBus.getInstance().toObservable(RefreshChatActivityEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RefreshChatActivityEvent>() {
            @Override
            public void call(RefreshChatActivityEvent refreshChatActivityEvent) {
                // Only refresh type 3 reloads; every other refresh event is ignored by this
                // fragment.
                if(refreshChatActivityEvent.getRefreshType() == 3){
                    List<MessageFileBean> datas = mPresenter.getDocFiles();
                    if (datas != null && datas.size()!= 0){
                        // Passes a zero-filled index array as long as the reloaded list, e.g. 5
                        // files give {0,0,0,0,0}; a null or empty reload shows the empty label
                        // instead.
                        refreshAdapter(new int[datas.size()]);
                    }else{
                        showEmptyView();
                    }
                }
            }
        });
        mSubscriptions.add(refreshSubscription);

    }

    /**
     * Packs the chat identity and view type into the fragment arguments, which getMyArguments
     * exposes through the contract's View interface.
     */
    public static ChatResourceDocFileFragment newInstance(String talker, String myFeedId, int chatType,int viewType) {
        ChatResourceDocFileFragment fragment = new ChatResourceDocFileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("talker",talker);
        bundle.putString("myFeedId",myFeedId);
        bundle.putInt("chatType",chatType);
        bundle.putInt(VIEW_TYPE, viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Bundle getMyArguments(){
        return getArguments();
    }

    @Override
    public void changeSelectState(boolean isSelected) {
        // The adapter is null after onDestroyView. mFileBeans is the last non-empty list from
        // showDocFiles and is still null if none has arrived yet. The presenter's refreshState
        // runs only after the adapter has been updated.
        if(mAdapter != null) {
            mAdapter.changeSelectState(isSelected, mFileBeans);
            if (null != mPresenter) {
                mPresenter.refreshState();
            }
        }
    }

    @Override
    public void setPresenter(ChatResourceDocFileContact.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        // Returns the host activity, so it is null while the fragment is detached.
        return getActivity();
    }
    private void setViewListener() {
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Wraps the tapped file in a message marked as sent by this user with send status
                // 1 before handing it to ChatModel's preview.
                ChatMessageBean chatMessageBean = new ChatMessageBean();
                chatMessageBean.setIsMySend(1);
                chatMessageBean.setSendStatus(1);
                chatMessageBean.setFileBean(mAdapter.getItem(position));
                ChatModel chatModel = new ChatModel();
                chatModel.openFilePreviewActivity(getActivity(), chatMessageBean);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        mAdapter.setCheckListener(new DocFileAdapter.OnViewCheckListener() {
            @Override
            public void onCheck(MessageFileBean fileBean, int mPosition) {
                mPresenter.chooseDocFile(fileBean ,mPosition);
            }
        });
    }

    @Override
    public void showDocFiles(List<MessageFileBean> values) {
        // Only a non-empty list replaces mFileBeans. A null or empty list leaves the previous list
        // in the field and shows the empty label.
        if (values != null && values.size() > 0) {
            mFileBeans = values;
            if (mAdapter != null) {
                showListView();
                mAdapter.replaceList(values);
            }
        } else {
            showEmptyView();
        }
    }

    /**
     * Both display states hide the progress bar, so the first answer from the presenter ends the
     * loading indicator.
     */
    private void showListView() {
        mRecycleView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE );
    }

    private void showEmptyView() {
        mRecycleView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE );
    }
    @Override
    public void refreshAdapter(int[] indexArray) {
        mAdapter.refreshAdapter(indexArray);
    }

    @Override
    public void onDestroyView() {
        // The presenter is released and the bus subscriptions are cancelled before the
        // RecyclerView and adapter are nulled, so bus events stop before the views they touch are
        // dropped.
        if (mPresenter != null){
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        if(null != mSubscriptions){
            mSubscriptions.unsubscribe();
        }
        mRecycleView = null;
        mAdapter = null;
        super.onDestroyView();
    }
}
