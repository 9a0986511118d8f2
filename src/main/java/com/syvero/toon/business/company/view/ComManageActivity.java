/*
 * Runs a three-tab screen in which each tab's fragment is made on first selection and afterwards
 * only hidden or shown, so its state survives tab switches. The admin read in initDataFromFront
 * goes into every fragment's arguments. selectTab keeps mCurrentTabIndex, the tabs' selected look
 * and fragment visibility in step, and it needs mContent from onCreateContentView to exist first.
 * The header's optional settings button opens a screen for a result, which onActivityResult either
 * passes up to the caller or forwards to the created tabs.
 */
package com.syvero.toon.business.company.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.org.R;
import com.syvero.toon.business.company.contract.mvpextension.BaseComFragmentView;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.companymanage.config.CompanyManagerConfig;
import com.syvero.toon.business.companymanage.mutual.OpenCompanyManageAssist;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

/**
 * Company management: the tabs of all staff (0), the organisation card (1) and some staff (2),
 * each a fragment given the admin under "orgAdminEntity". Results of the screens they open are
 * handed to every tab; a changed admin account closes this screen with the change.
 */
public class ComManageActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * The position in this array is the tab index used by mFragments and selectTab, and it decides
     * which fragment class is made for that index.
     */
    private static final int[] TAB_IDS = {R.id.tv_tab_staff, R.id.tv_tab_org_card, R.id.tv_tab_part_staff};

    /**
     * Null until a tab is first selected; slots are never cleared, so a tab's fragment is reused
     * on every later visit.
     */
    private final BaseComFragmentView[] mFragments = new BaseComFragmentView[TAB_IDS.length];
    private View mContent;
    private OrgAdminEntity mEntity;
    /**
     * -1 means no tab yet, so the first selectTab(0) is not skipped by its equality check.
     */
    private int mCurrentTabIndex = -1;

    @Override
    public void initDataFromFront() {
        mEntity = (OrgAdminEntity) getIntent().getSerializableExtra(CompanyManagerConfig.ORGADMINENTITY);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.company_manger);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The settings button appears only when the caller passes SHOW_SETTING as true; the
        // default is false.
        if (getIntent().getBooleanExtra(OpenCompanyAssist.SHOW_SETTING, false)) {
            builder.setRightButton(R.string.setting, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started for a result with REQUEST_MANAGER_SETTING so onActivityResult can
                    // catch an account change made there.
                    new OpenCompanyManageAssist().openManagerSettingActivity(ComManageActivity.this, mEntity,
                            CompanyManagerConfig.REQUEST_MANAGER_SETTING);
                }
            });
        }
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // Kept in a field because selectTab finds the tab views through it.
        mContent = LayoutInflater.from(this).inflate(R.layout.activity_company_manage, null);
        for (int id : TAB_IDS) {
            mContent.findViewById(id).setOnClickListener(this);
        }
        return mContent;
    }

    @Override
    public void initDataForActivity() {
        // Because mCurrentTabIndex starts at -1, this always builds and adds the first tab's
        // fragment.
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view back to its tab index by id; a view whose id is not in TAB_IDS
        // changes nothing.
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
     * Does all hiding, adding and showing in one transaction. Example: from tab 0 to tab 2 the
     * first time, tab 0 is hidden and tab 2 is made and added; going back to 0 hides 2, shows 0
     * and calls onTabClick on it.
     */
    private void selectTab(int index) {
        // Tapping the current tab again starts no transaction and sends no onTabClick.
        if (index == mCurrentTabIndex) {
            return;
        }
        mCurrentTabIndex = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            mContent.findViewById(TAB_IDS[i]).setSelected(i == index);
            // Only fragments already added can be hidden; null slots are tabs never opened.
            if (mFragments[i] != null && i != index) {
                transaction.hide(mFragments[i]);
            }
        }
        boolean created = mFragments[index] != null;
        if (!created) {
            mFragments[index] = index == 0 ? new StaffManageFragment() : index == 1 ? new ComCardManageFragment()
                    : new ComBusinessManageFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable(CompanyManagerConfig.ORGADMINENTITY, mEntity);
            mFragments[index].setArguments(arguments);
            transaction.add(R.id.fl_com_manage, mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        transaction.commit();
        // onTabClick goes only to a fragment that existed before this call, not to one just added.
        if (created) {
            mFragments[index].onTabClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After an account change the admin held here is stale, so the result goes to the caller
        // unchanged and the screen closes without telling the tabs.
        if (requestCode == CompanyManagerConfig.REQUEST_MANAGER_SETTING && resultCode == CompanyManagerConfig.RESULT_CHANGE_ACCOUNT) {
            setResult(resultCode, data);
            finish();
            return;
        }
        // Any other result reaches every created fragment, visible or not, with no filtering on
        // requestCode.
        for (Fragment fragment : mFragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
