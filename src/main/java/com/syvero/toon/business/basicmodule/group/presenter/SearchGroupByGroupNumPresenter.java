/*
 * Searches for groups by one group number and opens the group the user taps in the results.
 * setSearchGroup sends the number as a one-item list through GroupModel.searchGroup. Its listener
 * maps each returned group to a DiscoveryListBean (feed id, name, spread title, logo) for the
 * view. A failure shows the message for the error code instead. The listener checks mView because
 * onDestroyPresenter may have cleared it before the reply arrives.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;

import com.syvero.group.R;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.DiscoveryListBean;
import com.syvero.toon.business.basicmodule.group.adapter.TendsSearchGroupAdapter;
import com.syvero.toon.business.basicmodule.group.contract.SearchGroupByGroupNumContract;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.FrameModuleRouter;
import com.syvero.toon.router.provider.group.TNPGetSearchGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupListOutput;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Looks a group up by its number and opens the group found.
 */
public class SearchGroupByGroupNumPresenter implements SearchGroupByGroupNumContract.Presenter {
    private SearchGroupByGroupNumContract.View mView;

    public SearchGroupByGroupNumPresenter(SearchGroupByGroupNumContract.View view) {
        this.mView = view;
    }

    @Override
    public void setSearchGroup(String groupNo) {
        TNPGetSearchGroupInputForm inputForm = new TNPGetSearchGroupInputForm();
        // The request takes a list of numbers, so the single number is wrapped in an unmodifiable
        // one-element list.
        inputForm.setGroupNoList(Collections.singletonList(groupNo));
        mView.showLoadingDialog(true);
        new GroupModel().searchGroup(inputForm, new ToonModelListener<TNPGroupListOutput>() {
            @Override
            public void onSuccess(MetaBean meta, TNPGroupListOutput data) {
                if (mView == null) {
                    return;
                }
                mView.dismissLoadingDialog();
                List<DiscoveryListBean> groups = new ArrayList<>();
                // A reply without data or without a list still reaches the view, as an empty list,
                // so the old results are replaced.
                if (data != null && data.getList() != null) {
                    for (TNPGroupListOutput.TNPGroupOutput group : data.getList()) {
                        DiscoveryListBean bean = new DiscoveryListBean();
                        bean.setFeedId(group.getFeedId());
                        bean.setTitle(group.getName());
                        bean.setSubtitle(group.getSpreadTitle());
                        bean.setAvatarId(group.getGroupLogo());
                        groups.add(bean);
                    }
                }
                mView.showOrHideSoft(false);
                mView.showSearchGroup(groups);
            }

            @Override
            public void onFail(int code) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    mView.showToast(ErrorCodeUtil.getMessage(code).userMessage);
                }
            }
        });
    }

    @Override
    public void setItemClick(TendsSearchGroupAdapter adapter, int position) {
        // No card feed id is given for the visitor; only the group's feed id from the adapter row
        // and a label from resources are passed.
        new FrameModuleRouter().openFrame((Activity) mView.getContext(), null, adapter.getItem(position).getFeedId(),
                mView.getContext().getString(R.string.find_group));
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
