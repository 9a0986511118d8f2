/*
 * Drives a screen for editing a card's basic profile and sends the changed fields to the server.
 * getBasicInfo takes a card result from the caller, the local card cache or the network. It stores
 * the card and a clone in cardBasicInfoBean and renders it on the UI thread. User edits reach the
 * bean through the update and change methods and through onActivityResult, which handles the
 * editor screens launched with request codes 100 and 105 to 108. saveData copies the text fields
 * from the view, validates them and submits only the changed fields; success refreshes the local
 * feed and cache, then finishes the activity with a result. onDestroyPresenter clears the shared
 * state under the same lock the background loader takes and cancels pending requests.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.business.basicmodule.card.bean.local.CardBasicInfoBean;
import com.syvero.toon.business.basicmodule.card.bean.local.CardConfigFieldBean;
import com.syvero.toon.business.basicmodule.card.configs.CardSocialConfigs;
import com.syvero.toon.business.basicmodule.card.contract.CardBasicInfoContract;
import com.syvero.toon.business.basicmodule.card.model.CardInfoDBMgr;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.business.basicmodule.card.utils.SocialPropertyUtils;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.card.CustomFieldBean;
import com.syvero.toon.router.provider.card.SettingImageBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.card.TNPInterest;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;
import com.syvero.toon.router.provider.card.TNPUpdateCardResult;
import com.syvero.toon.router.provider.card.TNPUserCardSelfIntrolLabel;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The presenter owns one CardBasicInfoBean for the lifetime of the screen. All edits are collected
 * there until saveData or a back action turns them into a result.
 */
public class CardBasicInfoPresenter implements CardBasicInfoContract.Presenter {

    /**
     * Set to null by onDestroyPresenter, so every asynchronous callback checks it before touching
     * the view.
     */
    protected CardBasicInfoContract.View mView;
    /**
     * Reads and writes card data, self-description labels and interests. It is nulled on destroy
     * along with the view.
     */
    protected CardBasicInfoContract.Model mModel;
    // 更新头像的请求码
    private static final int REQUEST_CODE_UPDATA_AVATAR = 100;
    /**
     * The working copy of the card: getBasicInfo stores the loaded card and a clone of it here,
     * and every edit writes into it. makeSubmitForm and the save and back checks read its change
     * flags. It is nulled on destroy, so background work tests it first.
     */
    protected CardBasicInfoBean cardBasicInfoBean;
    //是否正在提交
    private boolean isCommit;
    /**
     * Passed to the field editor as its position and sent back in the "position" extra under
     * request 105. There it selects which field the returned value belongs to.
     */
    private static final int POSITION_RL_MAJOR = 1;//职业（行业）
    private static final int POSITION_PROFESSION = 2;//岗位（职位）
    private static final int POSITION_SCHOOL = 3;//学校
    //初始兴趣数量,用于判断数据是否有更改
    private int mCountInterest = -1;
    /**
     * Position handed to the editor when adding an interest. It matches none of the field
     * positions used by request 105.
     */
    private static final int DEFAULT = -1;
    /**
     * Type flag passed with the interest editor so that the screen adds a custom interest rather
     * than editing a plain field.
     */
    public static final int TYPE_INTEREST=1;//添加自定义兴趣
    /**
     * Collects the load and update subscriptions so onDestroyPresenter can cancel them together.
     */
    protected CompositeSubscription mSubscription;
    /**
     * Launches the editor activities whose results come back through onActivityResult. It is
     * nulled on destroy.
     */
    private OpenCardAssist openCardAssist;
    /**
     * Only wires the collaborators and an empty bean; nothing is loaded until getBasicInfo is
     * called.
     */
    public CardBasicInfoPresenter(CardBasicInfoContract.View view) {
        mView = view;
        mModel = new CardModel();
        cardBasicInfoBean=new CardBasicInfoBean();
        openCardAssist=new OpenCardAssist();
        mSubscription=new CompositeSubscription();
    }

    /**
     * Empty implementation: loading by feed does nothing here.
     */
    @Override
    public void getBasicInfo(TNPFeed feedId) {

    }

    /**
     * Resolves the card in three steps: a non-null cardResult is used directly, otherwise the
     * local cache is tried, otherwise the network. A null or empty cardId with no cardResult does
     * nothing, so the view is never filled.
     */
    @Override
    public void getBasicInfo(final String cardId, final TNPGetListCardResult cardResult) {
        if (cardResult!=null) {
          // Bean setup runs on a pool thread. It synchronizes on the presenter, the same monitor
          // onDestroyPresenter locks, so the fields cannot be nulled halfway through.
          ThreadPool.execute(new Runnable() {
              @Override
              public void run() {
                  synchronized (CardBasicInfoPresenter.this) {
                  // The screen may have been destroyed before this task got the lock; stop quietly
                  // in that case.
                  if (mView == null || cardBasicInfoBean == null) return;
                  mView.setBloodTypeData(Arrays.asList(CardSocialConfigs.SOCIAL_SIGNAL_ITEM_BLOOD_TYPE));
                  mView.setSexData(Arrays.asList(CardSocialConfigs.SOCIAL_SIGNAL_ITEM_SEX));
                  // 拿与传回的不是同一个对象,不会互相影响
                  cardBasicInfoBean.setOldCardInfo(cardResult);
                  // 保存杂项信息用于保存所有信息
                  cardBasicInfoBean.setNewCardInfo((TNPGetListCardResult) cardResult.clone());
                  // Must follow the card info setters, because the interest text and feed id it
                  // uses are read from the bean.
                  initInterest(cardBasicInfoBean.getInterest(),cardBasicInfoBean.getFeedId());
                  //当获得的性别为空的时候提示用户选择性别
                  if(cardBasicInfoBean.getSex()==null){
                      ((Activity)mView.getContext()).runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              // The posted task can run after destroy, so the view is checked
                              // again.
                              if (mView == null) return;
                              mView.showCheckSexHint();
                          }
                      });
                  }else {
                      // Builds the label list for the saved sex and marks the labels already
                      // chosen on the card.
                      initSelfIntrolLabel(cardBasicInfoBean.getSex(),cardBasicInfoBean.getSelectedSelfIntrolLabel());
                  }
                  ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                          // Rechecked because this runs after the lock is released and a destroy
                          // may have happened in between.
                          if (mView == null || cardBasicInfoBean == null) return;
                          showBasicInfo();
                          mView.setRightBtnEnable(true);
                          mView.setClickListener();
                      }
                  });
                  }
              }
          });
        }else {
            if (!TextUtils.isEmpty(cardId)){
                // Reads the cached card for this id; a hit reuses the cardResult branch without a
                // network call.
                TNPGetListCardResult cardInfo = CardInfoDBMgr.getInstance().getData1(cardId);
                if (cardInfo!=null){
                    getBasicInfo(cardId,cardInfo);
                }else {
                    loadCardData(cardId);
                }
            }
        }
    }
    /**
     * Fetches the card on the io scheduler and delivers it on the main thread while a loading
     * dialog is shown. A received card is cached and passed back to getBasicInfo, which moves the
     * setup to the pool thread. Errors and a null card only close the dialog, leaving the screen
     * empty.
     */
    private void loadCardData(final String feedId) {
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.getListCard(mView.getContext(), feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetListCardResult>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null)
                            mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null)
                            mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(TNPGetListCardResult cardBean) {
                        if (mView != null&&cardBean!=null) {
                            // Caching here means the next open of the same card takes the local
                            // path instead of the network.
                            CardInfoDBMgr.getInstance().insertOrUpdate(feedId,cardBean,null,null);
                            getBasicInfo(feedId,cardBean);
                        }
                    }
                });
        mSubscription.add(subscription);
    }
    /**
     * 初始化自定义性别标签
     * */
    private void initSelfIntrolLabel(Integer sex,List<TNPUserCardSelfIntrolLabel> selfIntrolLabels){
        List<TNPUserCardSelfIntrolLabel> cardSelfIntrolLabels = mModel.getSelfDescriptionsBySex(sex);
        if(selfIntrolLabels!=null&&!selfIntrolLabels.isEmpty()){
            for (TNPUserCardSelfIntrolLabel selfIntrolLabel:selfIntrolLabels) {
                for (TNPUserCardSelfIntrolLabel selfIntrolLabel1:cardSelfIntrolLabels) {
                    if(selfIntrolLabel1.getLabelId().intValue()==selfIntrolLabel.getLabelId().intValue()){
                        selfIntrolLabel1.setCheck(true);
                        break;
                    }
                }
            }
        }
        cardBasicInfoBean.setSelfIntrolLabelList(cardSelfIntrolLabels);
    }

    /**
     * Records the new avatar in the bean, where makeSubmitForm can pick it up, and shows it at
     * once.
     */
    private void showImage(String imageUrl) {
        cardBasicInfoBean.setAvatarId(imageUrl);
        mView.showAvatar(imageUrl);
    }

    /**
     * 修改自定义字段
     *
     * @param position
     */
    @Override
    public void updateCustomField(int position) {
        //取出自定义字段的位置跳到编辑（查看）页面
        openCardAssist.openCardCustomFieldActivity((Activity) mView.getContext(), mView.getContext().getString(R.string.edit_custom_field),
                2, true, cardBasicInfoBean.getCustomFieldList().get(position),
                cardBasicInfoBean.getFeedId(), position, 107);
    }

    @Override
    public void changeInterestStatus(Object tag) {
        //切换兴趣选择状态
        if(tag instanceof TNPInterest) {
            List<TNPInterest> beans = cardBasicInfoBean.getInterests();
            TNPInterest bean = (TNPInterest) tag;
            bean.setIsCheck(!bean.isCheck());

            cardBasicInfoBean.updateInterest();
            mView.showInterestData(beans);
        }
    }

    @Override
    public void addCustomField() {
        //最多添加5个自定义字段
        if (cardBasicInfoBean.getCustomFieldList().size()>=5){
            ToastUtil.showTextViewPrompt(R.string.custom_field_max);
        }else {
            //自定义字段编辑页面
            openCardAssist.openCardCustomFieldActivity((Activity) mView.getContext(), mView.getContext().getString(R.string.custom_field_title),
                    1, true, null, cardBasicInfoBean.getFeedId(), 0, 108);
        }
    }

    @Override
    public void updateSchool() {
  //跳转至学校编辑界面，进入界面
        openCardAssist.openCardFieldEditActivity((Activity) mView.getContext(),mView.getContext().getString(R.string.edit_school),
                cardBasicInfoBean.getSchool(),mView.getContext().getString(R.string.edit_attri_school),40,POSITION_SCHOOL, 105);
    }

    @Override
    public void updateOccupation() {
        //跳转至岗位编辑界面，进入界面
        openCardAssist.openCardFieldEditActivity((Activity) mView.getContext(),mView.getContext().getString(R.string.edit_job),
                cardBasicInfoBean.getOccupation(),mView.getContext().getString(R.string.edit_attri_job),40,POSITION_PROFESSION, 105);
    }

    @Override
    public void updateProfessional() {
        //跳转至专业（行业）编辑界面，进入界面
        openCardAssist.openCardFieldEditActivity
        ((Activity) mView.getContext(),mView.getContext().getString(R.string.edit_marjor),
                cardBasicInfoBean.getProfessional(),mView.getContext().getString(R.string.edit_attri_marjor),40,POSITION_RL_MAJOR, 105);
    }

    @Override
    public void addInterest() {
        //跳转至兴趣编辑界面，进入界面
        openCardAssist.openCardFieldEditActivity((Activity) mView.getContext(), cardBasicInfoBean.getFeedId(), mView.getContext().getString(R.string.edit_interest),
                null, mView.getContext().getString(R.string.add_intereset),8,
                DEFAULT,
                TYPE_INTEREST,
                106);
    }

    @Override
    public void updateAvatar() {
        //更新头像
        SettingImageBean settingImageBean = new SettingImageBean();
        settingImageBean.setCardFeedId(cardBasicInfoBean.getFeedId());
        settingImageBean.setFeedId(cardBasicInfoBean.getFeedId());
        settingImageBean.setType(0);
        settingImageBean.setUpdate(false);
        settingImageBean.setUrl(cardBasicInfoBean.getAvatarId());
        new OpenCardAssist().openSettingImage((Activity) mView.getContext(), settingImageBean, REQUEST_CODE_UPDATA_AVATAR);

    }

    @Override
    public void updateBirthday(String currentDate) {
        cardBasicInfoBean.setBirthday(currentDate);
        mView.showBirthday(cardBasicInfoBean.getShowBirthday());
    }

    @Override
    public void updateSex(String sex) {
        cardBasicInfoBean.setSex(sex);
        mView.showSex(sex);
        cardBasicInfoBean.clearCheckedSelfDescription();
        initSelfIntrolLabel(cardBasicInfoBean.getSex(),cardBasicInfoBean.getSelectedSelfIntrolLabel());
        mView.showSelfDescription(cardBasicInfoBean.getSelfIntrolLabelList());
    }

    @Override
    public void updateBloodType(String content) {
        cardBasicInfoBean.setBloodType(content);
        mView.showBloodType(content);
    }

    @Override
    public void updateBirthplace(String content) {
        cardBasicInfoBean.setBirthplace(content);
        mView.showBirthPlace(content);
    }

    @Override
    public void updateResidence(String content) {
        cardBasicInfoBean.setResidence(content);
        mView.showResidence(content);
    }

    @Override
    public String getBirthday() {
        return cardBasicInfoBean.getBirthday();
    }
    /**
     * 改变自我标记的选中状态
     * */
    @Override
    public void changeSelfDescription(Object tag) {
        if(cardBasicInfoBean.getSex()!=null){
            if(tag instanceof TNPUserCardSelfIntrolLabel){
                TNPUserCardSelfIntrolLabel bean = (TNPUserCardSelfIntrolLabel) tag;
                List<TNPUserCardSelfIntrolLabel> selectedSelfIntrolLabel = cardBasicInfoBean.getSelectedSelfIntrolLabel();
                if(selectedSelfIntrolLabel!=null&&selectedSelfIntrolLabel.size()>=5&&!selectedSelfIntrolLabel.contains(bean)){
                    mView.showMostSelfDescriptionHint();
                }else {
                    bean.setCheck(!bean.isCheck());
                    cardBasicInfoBean.updateSelfDescription(bean);
                    mView.showSelfDescription(cardBasicInfoBean.getSelfIntrolLabelList());
                }

            }
        }else {
            mView.showCheckSexHint();
        }

    }

    /**
     * 初始化兴趣字符串，构造兴趣集合
     *
     * @param interest
     * @param feedId
     */
    private void initInterest(String interest, String feedId) {
        List<TNPInterest> interests = SocialPropertyUtils.initAndAddInterest(interest, feedId);
        if (interests != null){
            cardBasicInfoBean.setInterests(interests);
            //兴趣数量
            mCountInterest = interests.size();
        }
    }


    /**
     * Pushes every field of the bean to the view and must run on the UI thread. The phone and
     * email rows go through showOtherLink.
     */
    protected void showBasicInfo() {
        mView.showAvatar(cardBasicInfoBean.getAvatarId());
        mView.showTitle(cardBasicInfoBean.getTitle());
        mView.showSubtitle(cardBasicInfoBean.getSubtitle());
        mView.showSex(cardBasicInfoBean.getShowSex());
        mView.showBirthday(cardBasicInfoBean.getShowBirthday());
        showOtherLink(cardBasicInfoBean.getOtherLink());
        mView.showResidence(cardBasicInfoBean.getLivePlace());
        mView.showBirthPlace(cardBasicInfoBean.getBirthPlace());
        mView.showBloodType(cardBasicInfoBean.getShowBloodType());
        mView.showOccupation(cardBasicInfoBean.getOccupation());
        mView.showProfessional(cardBasicInfoBean.getProfessional());
        mView.showSchool(cardBasicInfoBean.getSchool());
        mView.showCustomField(cardBasicInfoBean.getCustomFieldList());
        mView.showIntroduce(cardBasicInfoBean.getIntroduce());
        //显示兴趣
        mView.showInterestData(cardBasicInfoBean.getInterests());
        //显示自我标记
        mView.showSelfDescription(cardBasicInfoBean.getSelfIntrolLabelList());
    }

    /**
     * Routes configured contact fields by id: 6 goes to the email row and 4 to the phone row.
     * Other ids are skipped, and a null list shows nothing.
     */
    private void showOtherLink(List<CardConfigFieldBean> otherLink) {
        if (otherLink != null) {
            for (CardConfigFieldBean fieldValue : otherLink) {
                switch (fieldValue.getFieldId()) {
                    case 6:
                        mView.showEmail(fieldValue.getFieldValue(), fieldValue.getStatus());
                        break;
                    case 4:
                        mView.showPhone(fieldValue.getFieldValue(), fieldValue.getStatus());
                        break;
                }
            }
        }
    }

    @Override
    public void saveData() {
        //去除所有编辑框的焦点
        mView.makeAllEditLoseFocus();
        makeData();
        //效验数据的合法性
        if (validateData()) {
            //判断基本数据是否发生变化
            if (cardBasicInfoBean.isDataChange()) {
                mView.setRightBtnEnable(false);
                // isCommit, checked under the lock, stops a second tap from sending a second
                // request. It is reset only in onError, because success finishes the activity.
                synchronized (this) {
                    if (!isCommit) {
                        isCommit = true;
                        mView.showLoadingDialog(true);
                        updateCardData(makeSubmitForm());
                    }
                }
                //如果基本数据和自定义数据都没有发生变化就直接设置结果关闭当前页面
            } else {
                //判断自定义数据是否改变
                if (cardBasicInfoBean.isCustomChange()) {//如果数据发生了变化就将新的数据缓存
                    CardInfoDBMgr.getInstance().insertOrUpdate(cardBasicInfoBean.getFeedId(), cardBasicInfoBean.getNewCardInfo(), null, null);
                    setResultAndFinish(true);//结果赋值true
                } else {
                    setResultAndFinish(false);//结果赋值false
                }
            }
        }
    }

    /**
     * Leaves without a prompt only when neither change flag is set and the interest count equals
     * the count at load. For example, loading 3 interests and adding one through request 106 gives
     * 4, which differs from 3, so the back dialog is shown. A null interest list counts as
     * unchanged.
     */
    @Override
    public void onBackPressed() {
        //去除所有编辑框的焦点
        mView.makeAllEditLoseFocus();
        makeData();
        //兴趣数量比较
        if (!cardBasicInfoBean.isDataChange() && !cardBasicInfoBean.isCustomChange()
                && (cardBasicInfoBean.getInterests() == null || mCountInterest == cardBasicInfoBean.getInterests().size())) {
            ((Activity) mView.getContext()).finish();
        } else {
            mView.showBackDialog();
        }
    }

    @Override
    public void onBackDialogDoOk() {
        //判断自定义数据是否发生变化
        if (cardBasicInfoBean.isCustomChange()) {
            CardInfoDBMgr.getInstance().insertOrUpdate(cardBasicInfoBean.getFeedId(), cardBasicInfoBean.getNewCardInfo(), null, null);
            setResultAndFinish(true);
        } else {
            setResultAndFinish(false);
        }
    }

    /**
     * With a change, it posts a RefreshWorkBenchEvent with the card's feed id as both visitor and
     * visited and refresh type 0. It also returns RESULT_OK with the "feedId" extra. Without a
     * change it returns RESULT_CANCELED. Both paths finish the activity.
     */
    private void setResultAndFinish(boolean isChange) {
        Activity activity = (Activity) mView.getContext();
        if (isChange) {
            //发出刷新消息
            RefreshWorkBenchEvent event = new RefreshWorkBenchEvent();
            event.setBeVisitFeedId(cardBasicInfoBean.getFeedId());
            event.setVisitFeedId(cardBasicInfoBean.getFeedId());
            event.setRefreshType(0);
            RxBus.getInstance().send(event);

            Intent intent = new Intent();
            intent.putExtra("feedId",cardBasicInfoBean.getFeedId());
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }

    /**
     * Only the free-text fields are read from the view here. Sex, birthday, places, blood type and
     * avatar are written to the bean directly by their update methods.
     */
    protected void makeData() {
        cardBasicInfoBean.setTitle(mView.getName());
        cardBasicInfoBean.setSubtitle(mView.getSubtitle());
        cardBasicInfoBean.setIntroduce(mView.getIntroduce());
        cardBasicInfoBean.setSchool(mView.getSchool());
        cardBasicInfoBean.setProfessional(mView.getProfessional());
        cardBasicInfoBean.setOccupation(mView.getOccupation());
        cardBasicInfoBean.setOtherLinkPhone(mView.getPhoneContent());
        cardBasicInfoBean.setOtherLinkEmail(mView.getEmailsContent());
    }

    /**
     * 验证当前的数据是否合法
     *
     * @return true or false
     */
    protected boolean validateData() {
        boolean flag = false;
        //如果名称是空的給名称焦点
        if (TextUtils.isEmpty(cardBasicInfoBean.getTitle())) {
            mView.showDataEmptyDialog(mView.getContext().getString(R.string.nickname));
            //如果内容是空的給内容焦点
        } else if (TextUtils.isEmpty(cardBasicInfoBean.getSubtitle())) {
            mView.showDataEmptyDialog(mView.getContext().getString(R.string.card_content));
            //如果年龄是空的給年龄焦点
        } else if (TextUtils.isEmpty(cardBasicInfoBean.getShowBirthday())) {
            mView.showDataEmptyDialog(mView.getContext().getString(R.string.age_and_constellation));
            //如果性别是空的給性别焦点
        } else if (cardBasicInfoBean.getSex() == null) {
            mView.showDataEmptyDialog(mView.getContext().getString(R.string.card_sex));
            //名称不能输入数字 && 英文
        } else if (!StringsUtils.isContainNum(cardBasicInfoBean.getTitle())) {
            mView.showToast(mView.getContext().getString(R.string.mycard_617_003));
            //内容不能输入数字 && 英文
        } else if (!StringsUtils.isContainNum(cardBasicInfoBean.getSubtitle())) {
            mView.showToast(mView.getContext().getString(R.string.mycard_617_006));
            //Email地址非法时，弹框提示
        } else if (!TextUtils.isEmpty(mView.getEmailsContent())
                && (!mView.getEmailsContent().contains("@")
                || !mView.getEmailsContent().contains("."))) {
            mView.showToast(mView.getContext().getString(R.string.email_illegal));

            //判断非法词
        } else if (StringMatchUtil.isIllegalWord(cardBasicInfoBean.getTitle())) {
            mView.showToast(mView.getContext().getString(R.string.card_title_not_legal));
        } else if (StringMatchUtil.isIllegalWord(cardBasicInfoBean.getSubtitle())) {
            mView.showToast(mView.getContext().getString(R.string.card_spread_not_legal));
        } else if (StringMatchUtil.isIllegalWord(cardBasicInfoBean.getIntroduce())) {
            mView.showToast(mView.getContext().getString(R.string.card_introduce_not_legal));
        } else if (StringMatchUtil.isIllegalWord(cardBasicInfoBean.getSchool())) {
            mView.showToast(mView.getContext().getString(R.string.card_school_not_legal));
        } else if (StringMatchUtil.isIllegalWord(cardBasicInfoBean.getProfessional())) {
            mView.showToast(mView.getContext().getString(R.string.card_professional_not_legal));
        } else if (StringMatchUtil.isIllegalWord(cardBasicInfoBean.getOccupation())) {
            mView.showToast(mView.getContext().getString(R.string.card_occupation_not_legal));
        } else if (StringMatchUtil.isIllegalWord(cardBasicInfoBean.getInterest())) {
            mView.showToast(mView.getContext().getString(R.string.card_interest_not_legal));
        } else if (StringMatchUtil.isIllegalWord(cardBasicInfoBean.getOtherLinkEmail())) {
            mView.showToast(mView.getContext().getString(R.string.card_email_not_legal));
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 使用model更新卡片
     *
     * @param form
     */
    protected void updateCardData(TNPUpdateCardInput form) {
        // Sends the form on the io scheduler and handles the answer on the main thread.
        // onCompleted only closes the dialog; success and failure are handled in onNext and
        // onError.
        Subscription subscription = mModel.updateCard(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUpdateCardResult>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null)
                            mView.dismissLoadingDialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxError code -1 shows the mapped error message, and other codes show the
                        // generic failure text. Other throwables show no toast. In every case the
                        // guard is reset and the button re-enabled so the user can retry.
                        if (mView != null) {
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                if(rxError.errorCode==-1){
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }else {
                                    ToastUtil.showTextViewPrompt(R.string.save_fail);
                                }
                            }
                            isCommit = false;
                            mView.setRightBtnEnable(true);
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(TNPUpdateCardResult data) {
                        if (mView != null) {
                            FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
                            // The local feed gets the saved values so other screens show them. A
                            // new TNPFeed is created when none is cached. Sex cannot be null here
                            // because validateData requires it; the feed keeps it as its text
                            // ("男" or "女"), the form CardModel reads a feed's sex in.
                            TNPFeed toonFeed = feedModuleRouter.getFeedById(cardBasicInfoBean.getFeedId());
                            if (toonFeed == null) {
                                toonFeed = new TNPFeed();
                                toonFeed.setFeedId(cardBasicInfoBean.getFeedId());
                            }
                            toonFeed.setTitle(cardBasicInfoBean.getTitle());
                            toonFeed.setSubtitle(cardBasicInfoBean.getSubtitle());
                            toonFeed.setAvatarId(cardBasicInfoBean.getAvatarId());
                            toonFeed.setSex(cardBasicInfoBean.getShowSex());
                            toonFeed.setBirthday(cardBasicInfoBean.getBirthday());
                            feedModuleRouter.addOrUpdateFeed(toonFeed);
                            ToastUtil.showTextViewPrompt(R.string.save_success);
                            // Caches the saved card, so reopening it through getBasicInfo finds
                            // the new values locally.
                            CardInfoDBMgr.getInstance().insertOrUpdate(cardBasicInfoBean.getFeedId(), cardBasicInfoBean.getNewCardInfo(), null, null);
                            setResultAndFinish(true);
                        }
                    }
                });
        mSubscription.add(subscription);

    }

    /**
     * 构建发送至服务器的修改名片数据
     *
     * @return
     */
    protected TNPUpdateCardInput makeSubmitForm() {
        // The feed id is always set; every other field is set only when the bean's change flag for
        // it is true, so unchanged fields stay empty on the form. The location coordinate, detail
        // and area codes travel together under one flag.
        TNPUpdateCardInput form = new TNPUpdateCardInput();
        form.setFeedId(cardBasicInfoBean.getFeedId());
        if (cardBasicInfoBean.isAvatarChange()) {
            form.setAvatarId(cardBasicInfoBean.getAvatarId());
        }
        if (cardBasicInfoBean.isBackgroundChange()) {
            form.setBackgroundId(cardBasicInfoBean.getBackgroundId());
        }
        if (cardBasicInfoBean.isTitleChange()) {
            form.setTitle(cardBasicInfoBean.getTitle());
        }
        if (cardBasicInfoBean.isSubtitleChange()) {
            form.setSubtitle(cardBasicInfoBean.getSubtitle());
        }
        if (cardBasicInfoBean.isBirthdayChange()) {
            form.setBirthday(cardBasicInfoBean.getBirthday());
        }
        if (cardBasicInfoBean.isSexChange()) {
            form.setSex(cardBasicInfoBean.getSex());
        }
        if (cardBasicInfoBean.isLivePlaceChange()) {
            form.setLivePlace(cardBasicInfoBean.getLivePlace());
        }
        if (cardBasicInfoBean.isBirthPlaceChange()) {
            form.setBirthPlace(cardBasicInfoBean.getBirthPlace());
        }
        if (cardBasicInfoBean.isBloodTypeChange()) {
            form.setBloodType(cardBasicInfoBean.getBloodType());
        }
        if (cardBasicInfoBean.isOccupationChange()) {
            form.setOccupation(cardBasicInfoBean.getOccupation());
        }
        if (cardBasicInfoBean.isProfessionalChange()) {
            form.setProfessional(cardBasicInfoBean.getProfessional());
        }
        if (cardBasicInfoBean.isSchoolChange()) {
            form.setSchool(cardBasicInfoBean.getSchool());
        }
        if (cardBasicInfoBean.isInterestChange()) {
            form.setInterest(cardBasicInfoBean.getInterest());
        }
        if(cardBasicInfoBean.isLbsStatusChange()){
            form.setLbsStatus(cardBasicInfoBean.getLbsStatus());
        }
        if(cardBasicInfoBean.isLocationDetailChange()){
            form.setLocationCoordinate(cardBasicInfoBean.getLocationCoordinate());
            form.setLocationDetail(cardBasicInfoBean.getLocationDetail());
            form.setDcodes(cardBasicInfoBean.getAdCode());
        }
        if (cardBasicInfoBean.isIntroduceChange()) {
            form.setSummary(cardBasicInfoBean.getIntroduce());
        }
        if (cardBasicInfoBean.isOtherLinkChange()) {
            form.setConfigFieldValueList(cardBasicInfoBean.getCommitOtherLink());
        }
        //用户自我描述标签
        if(cardBasicInfoBean.isSelfDescriptionChange()){
            form.setUserCardSelfIntrolLabelList(cardBasicInfoBean.getCommitSelfDescription());
        }
        return form;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 requires RESULT_OK; 105 and 106 only require data and a value, whatever the
        // result code; 107 and 108 require RESULT_OK and data.
        switch (requestCode) {
            case REQUEST_CODE_UPDATA_AVATAR:
                if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("avatarUrl") != null) {
                    showImage(data.getStringExtra("avatarUrl"));
                }
                break;
            //编辑完成后的数据选择（工作，职位，）
            case 105:
                if (data != null){
                    // A missing position reads as -1, which matches no case, so the value is
                    // dropped.
                    int position = data.getIntExtra("position", -1);
                    String value = data.getStringExtra("value");
                    if (value != null) {
                        switch (position) {
                            case POSITION_PROFESSION:// 岗位（职位）
                                mView.showOccupation(value);
                                cardBasicInfoBean.setOccupation(value);
                                break;
                            case POSITION_RL_MAJOR:// 专业（行业）
                                mView.showProfessional(value);
                                cardBasicInfoBean.setProfessional(value);
                                break;
                            case POSITION_SCHOOL:// 学校
                                mView.showSchool(value);
                                cardBasicInfoBean.setSchool(value);
                                break;
                        }
                    }
                }
                break;
            case 106://自定义兴趣的添加
                if (data != null){
                    String interest = data.getStringExtra("value");
                    // Empty names are ignored. A name the model already knows for this feed only
                    // shows the duplicate toast.
                    if (!TextUtils.isEmpty(interest)) {
                        //判断兴趣是否已经存在在数据库里
                        if (mModel.isNameExist(interest,cardBasicInfoBean.getFeedId())){
                            ToastUtil.showTextViewPrompt(R.string.interest_exist);
                        } else {
                            //封装bean
                            TNPInterest interestBean = new TNPInterest();
                            interestBean.setName(interest);
                            interestBean.setIsCheck(true);
                            // A random UUID without dashes, upper-cased, gives a 32-character hex
                            // id. For example, "1b4e28ba-2fa1-11d2-883f-0016d3cca427" becomes
                            // "1B4E28BA2FA111D2883F0016D3CCA427".
                            interestBean.setInterestId((UUID.randomUUID().toString().replaceAll("-", "")).toUpperCase());
                            interestBean.setFeedId(cardBasicInfoBean.getFeedId());
                            interestBean.setCustomType("1");
                            interestBean.setType("1");
                            interestBean.setDisplayOrder("1000");
                            // The new interest is stored through the model at once, before any
                            // save, and then added to the bean and redrawn.
                            mModel.addOrUpdateInterest(interestBean);
                            cardBasicInfoBean.addInterest(interestBean);
                            mView.showInterestData(cardBasicInfoBean.getInterests());
                        }
                    }
                }
                break;
            //自定义字段编辑后的回调
            case 107:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Results without a type are ignored; type 2 replaces the field at position,
                    // type 3 removes it, and any other type does nothing.
                    if (data.getIntExtra("type",-1) != -1){
                        int type = data.getIntExtra("type",-1);
                        switch (type) {
                            case 2://编辑
                                CustomFieldBean customFieldBean = (CustomFieldBean) data.getSerializableExtra("data");
                                int position = data.getIntExtra("position", -1);
                                if (position != -1) {
                                    //用customFieldBean替换所编辑的字段
                                    cardBasicInfoBean.getCustomFieldList().set(position, customFieldBean);
                                    mView.showCustomField(cardBasicInfoBean.getCustomFieldList());
                                }
                                break;
                            case 3://删除
                                // per is an int, so remove(int) deletes by index and not by
                                // object.
                                int per = data.getIntExtra("position", -1);
                                if (per != -1) {
                                    cardBasicInfoBean.getCustomFieldList().remove(per);
                                    mView.showCustomField(cardBasicInfoBean.getCustomFieldList());
                                }
                                break;
                        }
                    }
                }
                break;
            case 108://添加回调
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Adds the returned field to the end of the list; a result without field data
                    // is ignored.
                    if (data.getSerializableExtra("data")!= null){
                        CustomFieldBean customFieldBean = (CustomFieldBean) data.getSerializableExtra("data");
                        cardBasicInfoBean.getCustomFieldList().add(customFieldBean);
                        mView.showCustomField(cardBasicInfoBean.getCustomFieldList());
                    }
                }
                break;
        }
    }


    @Override
    public void onDestroyPresenter() {
        synchronized (this) {
            openCardAssist=null;
            cardBasicInfoBean = null;
            mView = null;
            mModel = null;
        }
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }

    }

}
