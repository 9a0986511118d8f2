/*
 * Settings screen for the card given as "beVisitFeedId". The id is read in initDataFromFront and
 * passed to every presenter call. The presenter is created with the content view and loads in
 * initDataForActivity, then pushes the title, avatar, modes, apps, links and switch states back
 * through the setters. Rows and switches share one click handler, while the app grid and link list
 * hand clicks and long presses to the presenter. Child screens that return RESULT_OK, or the
 * presenter's setChangeData, mark the screen as changed. Going back reports that flag to the
 * caller.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.toon.business.basicmodule.card.contract.CardSettingContract;
import com.syvero.toon.business.basicmodule.card.interfaces.ICardOtherSettingDialogCallBack;
import com.syvero.toon.business.basicmodule.card.presenter.CardSettingPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.dialog.view.DialogViewsTypeAsk;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppOutput;

import java.util.ArrayList;

/**
 * The settings of my card "beVisitFeedId". A switch shows what the presenter last confirmed: a tap
 * asks the presenter for the new state and puts the switch back until it answers. Closes with
 * RESULT_OK once something was changed.
 */
public class CardSettingActivity extends BaseTitleActivity implements CardSettingContract.View, View.OnClickListener {
    private CardSettingContract.Presenter mPresenter;
    /**
     * Null if the extra is missing. It is read before the content view and the presenter exist.
     */
    private String mFeedId;
    /**
     * Set true by any child screen that returns RESULT_OK, and overwritten either way by
     * setChangeData. It is read only in onBackPressed.
     */
    private boolean mChanged;
    private ShapeImageView ivAvatar;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvExchangeMode;
    private TextView tvLocation;
    private GridView gvApps;
    private ListView lvLinks;
    private CompoundButton swNotAcceptMsg;
    private CompoundButton swNotAllowAccess;
    private CompoundButton swNotReceiveCard;
    private CompoundButton swNotReceiveGroup;

    @Override
    public void initDataFromFront() {
        mFeedId = getIntent().getStringExtra("beVisitFeedId");
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.card_setting).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the header button sets the same result as the
                // system back key.
                onBackPressed();
            }
        }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_card_setting, null);
        ivAvatar = (ShapeImageView) view.findViewById(R.id.iv_card_avatar);
        tvTitle = (TextView) view.findViewById(R.id.tv_card_title);
        tvSubtitle = (TextView) view.findViewById(R.id.tv_card_subtitle);
        tvExchangeMode = (TextView) view.findViewById(R.id.tv_exchange_mode);
        tvLocation = (TextView) view.findViewById(R.id.tv_location);
        gvApps = (GridView) view.findViewById(R.id.gv_apps);
        lvLinks = (ListView) view.findViewById(R.id.lv_links);
        swNotAcceptMsg = (CompoundButton) view.findViewById(R.id.sw_not_accept_msg);
        swNotAllowAccess = (CompoundButton) view.findViewById(R.id.sw_not_allow_access_trends);
        swNotReceiveCard = (CompoundButton) view.findViewById(R.id.sw_not_receive_card_recommend);
        swNotReceiveGroup = (CompoundButton) view.findViewById(R.id.sw_not_receive_group_recommend);
        // One handler serves the rows, the four switches and the text entries; onClick tells them
        // apart by view id.
        for (int id : new int[]{R.id.rl_card_edit, R.id.rl_exchange_mode, R.id.rl_location, R.id.sw_not_accept_msg,
                R.id.sw_not_allow_access_trends, R.id.sw_not_receive_card_recommend, R.id.sw_not_receive_group_recommend,
                R.id.tv_not_access_trends, R.id.tv_not_allow_access_trends, R.id.tv_black_list, R.id.tv_delete_card}) {
            view.findViewById(id).setOnClickListener(this);
        }
        mPresenter = new CardSettingPresenter(this);
        return view;
    }

    @Override
    public void initDataForActivity() {
        mPresenter.loadData(mFeedId);
    }

    /**
     * Listeners stay on the grid and list when showAppData and showLinkData later swap in new
     * adapters.
     */
    @Override
    public void setViewListener() {
        gvApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter view is passed along so the presenter can read the tapped item from
                // it.
                mPresenter.dealAppData(parent, position, mFeedId);
            }
        });
        gvApps.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The presenter's return value decides whether the long press is consumed.
                return mPresenter.deleteApp(parent, position, mFeedId);
            }
        });
        lvLinks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.dealLinkData(parent, position, mFeedId);
            }
        });
        lvLinks.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return mPresenter.deleteLink(parent, position, mFeedId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (v instanceof CompoundButton) {
            // The tap already flipped the switch: ask for that state and show the one before.
            boolean wanted = ((CompoundButton) v).isChecked();
            ((CompoundButton) v).setChecked(!wanted);
            // For example, tapping a switch that is off makes isChecked true. The switch is set
            // back to off and the presenter is asked for true, and the switch only turns on when
            // changeAcceptMsgStatus(true) or its matching setter arrives.
            if (id == R.id.sw_not_accept_msg) {
                mPresenter.changeAccpeptMsgStatus(mFeedId, wanted);
            } else if (id == R.id.sw_not_allow_access_trends) {
                mPresenter.changeDymicNotAllowOtherAccessStatus(mFeedId, wanted);
            } else if (id == R.id.sw_not_receive_card_recommend) {
                mPresenter.changeDymicNotReceiveCardRecommendStatus(mFeedId, wanted);
            } else {
                // Only four switch ids are registered above, so this branch handles the
                // group-recommend switch.
                mPresenter.changeDymicNotReceiveGroupRecommendStatus(mFeedId, wanted);
            }
        } else if (id == R.id.rl_card_edit) {
            mPresenter.openCardEditPage(mFeedId);
        } else if (id == R.id.rl_exchange_mode) {
            mPresenter.openExchangeMode();
        } else if (id == R.id.rl_location) {
            mPresenter.openLocationMode();
        } else if (id == R.id.tv_not_access_trends) {
            mPresenter.openNotAccessOtherTrends(mFeedId);
        } else if (id == R.id.tv_not_allow_access_trends) {
            mPresenter.openNotAllowOtherAccessTrends(mFeedId);
        } else if (id == R.id.tv_black_list) {
            mPresenter.openBlackList(mFeedId);
        } else if (id == R.id.tv_delete_card) {
            mPresenter.deleteCard(mFeedId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child that returns OK marks the card changed, whatever the request code. The
        // presenter still receives every result, whether OK or not.
        if (resultCode == Activity.RESULT_OK) {
            mChanged = true;
        }
        mPresenter.dealBackData(requestCode, resultCode, data, mFeedId);
    }

    @Override
    public void onBackPressed() {
        // The presenter hears about the back press first, then the result is set before the base
        // class finishes the activity.
        mPresenter.onBackPressed();
        setResult(mChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void setCardTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setCardSubTitle(String subtitle) {
        tvSubtitle.setText(subtitle);
    }

    @Override
    public void setCardAvatar(String avatarId) {
        new FeedModuleRouter().showAvatar(mFeedId, null, avatarId, ivAvatar);
    }

    @Override
    public void setExchangeMode(String exchangeMode) {
        tvExchangeMode.setText(exchangeMode);
    }

    @Override
    public void showLocationMode(String locationMode) {
        tvLocation.setText(locationMode);
    }

    /**
     * Takes a raw list; AppAdapter renders either TNPToonAppOutput items or register-app entries.
     */
    @Override
    public void showAppData(ArrayList apps) {
        // Each call builds a new adapter over a copy of the given list.
        gvApps.setAdapter(new AppAdapter(this, apps));
    }

    @Override
    public void showLinkData(ArrayList<TNPGetListRegisterAppOutput> links) {
        lvLinks.setAdapter(new AppAdapter(this, links));
    }

    @Override
    public void setChangeData(boolean isChange) {
        // May also clear the flag, which undoes an earlier RESULT_OK from a child screen.
        mChanged = isChange;
    }

    @Override
    public void changeAcceptMsgStatus(boolean isChecked) {
        // This and the three setters below are the only places the switches are set to the
        // confirmed state.
        swNotAcceptMsg.setChecked(isChecked);
    }

    @Override
    public void changeDymicNotAllowOtherAccessStatus(boolean isChecked) {
        swNotAllowAccess.setChecked(isChecked);
    }

    @Override
    public void changeDymicNotReceiveCardRecommendStatus(boolean isChecked) {
        swNotReceiveCard.setChecked(isChecked);
    }

    @Override
    public void changeDymicNotReceiveGroupRecommendStatus(boolean isChecked) {
        swNotReceiveGroup.setChecked(isChecked);
    }

    @Override
    public void showDialog(int message, String confirmText, final ICardOtherSettingDialogCallBack callBack) {
        boolean ask = confirmText != null && callBack != null;
        DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(this, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
                // The callback is absent in the message-only case, so OK then just closes the
                // dialog.
                if (callBack != null) {
                    callBack.doOk();
                }
            }

            @Override
            public void doCancel() {
                callBack.doCancel();
            }
        }, ask);
        dialog.setTitleText(getString(message));
        dialog.setConfirm(ask ? confirmText : getString(R.string.i_know));
        dialog.show();
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    public void setPresenter(CardSettingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }

    /**
     * Apps and links by name; the "add" entry (appId -1) as "+".
     */
    private static class AppAdapter extends ArrayAdapter<Object> {
        AppAdapter(Context context, ArrayList<?> items) {
            // A null list becomes an empty one. Items are copied into a new list that the adapter
            // owns.
            super(context, android.R.layout.simple_list_item_1, items == null ? new ArrayList<Object>() : new ArrayList<Object>(items));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The base class inflates simple_list_item_1, which is a single TextView, and its
            // default text is then replaced.
            TextView view = (TextView) super.getView(position, convertView, parent);
            Object item = getItem(position);
            if (item instanceof TNPToonAppOutput) {
                view.setText(((TNPToonAppOutput) item).getAppName());
            } else {
                TNPGetListRegisterAppOutput app = (TNPGetListRegisterAppOutput) item;
                view.setText(app.getAppId() == -1 ? "+" : app.getAppTitle());
            }
            return view;
        }
    }
}
