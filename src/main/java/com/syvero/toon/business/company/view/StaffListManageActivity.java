/*
 * Shows three StaffListFragment tabs in one container. Each tab is tagged with TAB_TAG plus its
 * index, so a fragment the fragment manager still holds is found again by tag and not added twice.
 * The starting tab comes from the STAFF_STATUS extra. The header's add button opens staff creation
 * for a result, and onActivityResult passes every result to the current tab only. mCurrentTabIndex
 * and mFragments are shared by selectTab, onClick and onActivityResult.
 */
package com.syvero.toon.business.company.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.org.R;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.companymanage.config.CompanyManagerConfig;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

/**
 * A company's staff cards in three tabs by use status: issued (0), waiting (1) and not issued or
 * taken back (2). "Add" opens a new staff card; what the screens opened from here change is handed
 * to the tab on show.
 */
public class StaffListManageActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Request code for openStaffCreate; it is not checked here but forwarded with the result to
     * the current tab.
     */
    private static final int REQUEST_CREATE_STAFF = 2002;
    /**
     * Tab 1 is tagged "staff_tab_1"; selectTab builds the same string both to add a fragment and
     * to find it again.
     */
    private static final String TAB_TAG = "staff_tab_";
    private static final int[] TAB_IDS = {R.id.tv_tab_issued, R.id.tv_tab_waiting, R.id.tv_tab_not_issued};

    /**
     * Filled lazily, either by a new fragment or by one found under its tag.
     */
    private final StaffListFragment[] mFragments = new StaffListFragment[TAB_IDS.length];
    private View mContent;
    private OrgAdminEntity mEntity;
    /**
     * Stays -1 until the first selectTab; onActivityResult checks for at least 0, so a result
     * arriving before that is dropped.
     */
    private int mCurrentTabIndex = -1;

    @Override
    public void initDataFromFront() {
        mEntity = (OrgAdminEntity) getIntent().getSerializableExtra(CompanyManagerConfig.ORGADMINENTITY);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        // The title is whatever the caller put under TITLE.
        builder.setTitle(getIntent().getStringExtra(OpenCompanyAssist.TITLE));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(R.string.add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new OpenCompanyAssist().openStaffCreate(StaffListManageActivity.this, mEntity, REQUEST_CREATE_STAFF);
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mContent = LayoutInflater.from(this).inflate(R.layout.activity_company_staff_list_manage, null);
        for (int id : TAB_IDS) {
            mContent.findViewById(id).setOnClickListener(this);
        }
        return mContent;
    }

    /**
     * Opens on the tab of the status asked for: "1" issued, "2" waiting, else not issued.
     */
    @Override
    public void initDataForActivity() {
        String status = getIntent().getStringExtra(OpenCompanyAssist.STAFF_STATUS);
        // Example: "2" gives index 1, the waiting tab; null, "0" or any other string gives index
        // 2.
        selectTab("1".equals(status) ? 0 : "2".equals(status) ? 1 : 2);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    public int getCurrentTabIndex() {
        return mCurrentTabIndex;
    }

    /**
     * Example: the first call with index 1 finds no tagged fragments, makes tab 1 and adds it
     * under "staff_tab_1"; a later switch to 0 hides tab 1 and makes tab 0.
     */
    private void selectTab(int index) {
        if (index == mCurrentTabIndex) {
            return;
        }
        mCurrentTabIndex = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            mContent.findViewById(TAB_IDS[i]).setSelected(i == index);
            // A fragment added under this tag earlier is picked up again, and its index is set
            // again here because the arguments carry only the admin.
            if (mFragments[i] == null) {
                mFragments[i] = (StaffListFragment) getSupportFragmentManager().findFragmentByTag(TAB_TAG + i);
                if (mFragments[i] != null) {
                    mFragments[i].setFragmentIndex(i);
                }
            }
            // Tabs never made stay null and are skipped.
            if (mFragments[i] != null && i != index) {
                transaction.hide(mFragments[i]);
            }
        }
        boolean created = mFragments[index] != null;
        if (!created) {
            mFragments[index] = new StaffListFragment();
            mFragments[index].setFragmentIndex(index);
            Bundle arguments = new Bundle();
            arguments.putSerializable(CompanyManagerConfig.ORGADMINENTITY, mEntity);
            mFragments[index].setArguments(arguments);
            // The tag is what lets the lookup above find this fragment again.
            transaction.add(R.id.fl_staff_list, mFragments[index], TAB_TAG + index);
        } else {
            transaction.show(mFragments[index]);
        }
        transaction.commit();
        // onTabClick goes only to a fragment that already existed, whether kept in the array or
        // found by tag.
        if (created) {
            mFragments[index].onTabClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the visible tab hears results; other created tabs get nothing.
        if (mCurrentTabIndex >= 0 && mFragments[mCurrentTabIndex] != null) {
            mFragments[mCurrentTabIndex].onActivityResult(requestCode, resultCode, data);
        }
    }
}
