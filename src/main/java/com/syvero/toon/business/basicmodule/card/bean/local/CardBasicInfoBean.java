/*
 * Keeps two cards for the basic info screen: one used only for comparison, and one that the
 * getters and setters read and write. setNewCardInfo copies that card's custom and contact fields
 * into local lists for editing. getNewCardInfo writes those lists, the checked interests and the
 * checked labels back into the card before returning it. The change checks treat null and empty
 * text alike, and isDataChange combines them. Both setOldCardInfo and setNewCardInfo must be
 * called before any getter or check, because none of them test these fields for null.
 */
package com.syvero.toon.business.basicmodule.card.bean.local;

import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.card.configs.CardSocialConfigs;
import com.syvero.toon.router.provider.card.CustomFieldBean;
import com.syvero.toon.router.provider.card.TNPCustomFieldListBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.card.TNPGetListConfigFieldValueResult;
import com.syvero.toon.router.provider.card.TNPInterest;
import com.syvero.toon.router.provider.card.TNPUserCardSelfIntrolLabel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The card on the basic info screen: the card as loaded (old) and the copy being edited (new).
 * Besides the card's own fields, it holds the custom fields, the contact fields (4 phone, 6 email),
 * the interests and the self-description labels as the screen edits them; each is*Change tells
 * whether the copy differs from the card as loaded.
 */
public class CardBasicInfoBean {
    /**
     * Matched against getFieldId of the entries in otherLink by field().
     */
    private static final int FIELD_PHONE = 4;
    private static final int FIELD_EMAIL = 6;

    /**
     * Read only by the change checks; the edit setters never write to it.
     */
    private TNPGetListCardResult oldCardInfo;
    /**
     * Every edit setter writes straight into this object.
     */
    private TNPGetListCardResult newCardInfo;
    /**
     * Local beans edited by the screen. They reach newCardInfo only when getNewCardInfo runs.
     */
    private List<CustomFieldBean> customFieldList;
    /**
     * Local contact entries. field() appends one when a phone or email is set that the card did
     * not have.
     */
    private List<CardConfigFieldBean> otherLink;
    /**
     * Null until the screen supplies the offered interests. While it is null, getInterest returns
     * the card's own interest text.
     */
    private List<TNPInterest> interests;
    /**
     * Null until the screen supplies the offered labels. While it is null, the chosen labels are
     * the card's own list.
     */
    private List<TNPUserCardSelfIntrolLabel> selfIntrolLabelList;

    public void setOldCardInfo(TNPGetListCardResult oldCardInfo) {
        this.oldCardInfo = oldCardInfo;
    }

    /**
     * Starts editing card, a copy of the old one.
     */
    public void setNewCardInfo(TNPGetListCardResult card) {
        // The card is kept as passed, not copied, so the setters below change the caller's object.
        newCardInfo = card;
        // Rebuilt on each call, so any earlier edits to the custom fields are dropped. A card
        // without custom fields gives an empty list rather than null, which getNewCardInfo and
        // isCustomChange rely on.
        customFieldList = new ArrayList<>();
        if (card.getCustomFieldList() != null) {
            for (TNPCustomFieldListBean field : card.getCustomFieldList()) {
                CustomFieldBean bean = new CustomFieldBean();
                bean.setFieldId(field.getFieldId());
                bean.setFieldName(field.getFieldName());
                bean.setFieldValue(field.getFieldValue());
                bean.setFeedId(field.getFeedId());
                customFieldList.add(bean);
            }
        }
        // The contact values are copied into local beans, so field() can add entries without
        // touching the card's own list until the values are committed.
        otherLink = new ArrayList<>();
        if (card.getConfigFieldValueList() != null) {
            for (TNPGetListConfigFieldValueResult value : card.getConfigFieldValueList()) {
                CardConfigFieldBean field = new CardConfigFieldBean();
                field.setFieldId(value.getFieldId());
                field.setFieldValue(value.getFieldValue());
                field.setStatus(value.getStatus());
                otherLink.add(field);
            }
        }
    }

    /**
     * The copy being edited, with the custom fields, contact fields, interests and labels as they
     * stand now.
     */
    public TNPGetListCardResult getNewCardInfo() {
        // Builds new server beans from the local fields in their current order. Additions,
        // removals and reorders made on customFieldList therefore all reach the card.
        List<TNPCustomFieldListBean> fields = new ArrayList<>();
        for (CustomFieldBean bean : customFieldList) {
            TNPCustomFieldListBean field = new TNPCustomFieldListBean();
            field.setFieldId(bean.getFieldId());
            field.setFieldName(bean.getFieldName());
            field.setFieldValue(bean.getFieldValue());
            field.setFeedId(bean.getFeedId());
            fields.add(field);
        }
        newCardInfo.setCustomFieldList(fields);
        // The contact fields, interests and labels are also rebuilt here, so the returned card
        // holds the latest edits even if updateInterest or updateSelfDescription was never called.
        newCardInfo.setConfigFieldValueList(getCommitOtherLink());
        newCardInfo.setInterest(getInterest());
        newCardInfo.setUserCardSelfIntrolLabelList(getCommitSelfDescription());
        return newCardInfo;
    }

    public String getFeedId() {
        return newCardInfo.getFeedId();
    }

    public String getAvatarId() {
        return newCardInfo.getAvatarId();
    }

    public void setAvatarId(String avatarId) {
        newCardInfo.setAvatarId(avatarId);
    }

    public String getBackgroundId() {
        return newCardInfo.getBackgroundId();
    }

    public String getTitle() {
        return newCardInfo.getTitle();
    }

    public void setTitle(String title) {
        newCardInfo.setTitle(title);
    }

    public String getSubtitle() {
        return newCardInfo.getSubtitle();
    }

    public void setSubtitle(String subtitle) {
        newCardInfo.setSubtitle(subtitle);
    }

    public String getBirthday() {
        return newCardInfo.getBirthday();
    }

    public void setBirthday(String birthday) {
        newCardInfo.setBirthday(birthday);
    }

    /**
     * The birthday as shown.
     */
    public String getShowBirthday() {
        return newCardInfo.getBirthday();
    }

    /**
     * 0 male, 1 female, null when not chosen.
     */
    public Integer getSex() {
        return newCardInfo.getSex();
    }

    /**
     * Sets the sex from its text ("男" or "女").
     */
    public void setSex(String sex) {
        // index gives null for text that is not in the list, which clears the stored value. A
        // match at position 1 stores 1.
        newCardInfo.setSex(index(CardSocialConfigs.SOCIAL_SIGNAL_ITEM_SEX, sex));
    }

    public String getShowSex() {
        // Maps the stored index back to its text. A null or out-of-range value shows as null.
        return text(CardSocialConfigs.SOCIAL_SIGNAL_ITEM_SEX, newCardInfo.getSex());
    }

    public Integer getBloodType() {
        return newCardInfo.getBloodType();
    }

    /**
     * Sets the blood type from its text.
     */
    public void setBloodType(String bloodType) {
        newCardInfo.setBloodType(index(CardSocialConfigs.SOCIAL_SIGNAL_ITEM_BLOOD_TYPE, bloodType));
    }

    public String getShowBloodType() {
        return text(CardSocialConfigs.SOCIAL_SIGNAL_ITEM_BLOOD_TYPE, newCardInfo.getBloodType());
    }

    public String getLivePlace() {
        return newCardInfo.getLivePlace();
    }

    /**
     * Sets where the card's owner lives.
     */
    public void setResidence(String residence) {
        newCardInfo.setLivePlace(residence);
    }

    public String getBirthPlace() {
        return newCardInfo.getBirthPlace();
    }

    public void setBirthplace(String birthPlace) {
        newCardInfo.setBirthPlace(birthPlace);
    }

    public String getOccupation() {
        return newCardInfo.getOccupation();
    }

    public void setOccupation(String occupation) {
        newCardInfo.setOccupation(occupation);
    }

    public String getProfessional() {
        return newCardInfo.getProfessional();
    }

    public void setProfessional(String professional) {
        newCardInfo.setProfessional(professional);
    }

    public String getSchool() {
        return newCardInfo.getSchool();
    }

    public void setSchool(String school) {
        newCardInfo.setSchool(school);
    }

    /**
     * The card's introduction (its summary).
     */
    public String getIntroduce() {
        return newCardInfo.getSummary();
    }

    public void setIntroduce(String introduce) {
        newCardInfo.setSummary(introduce);
    }

    public Integer getLbsStatus() {
        return newCardInfo.getLbsStatus();
    }

    public String getLocationCoordinate() {
        return newCardInfo.getLocationCoordinate();
    }

    public String getLocationDetail() {
        return newCardInfo.getLocationDetail();
    }

    public String getAdCode() {
        return newCardInfo.getAdcodes();
    }

    public List<CustomFieldBean> getCustomFieldList() {
        return customFieldList;
    }

    /**
     * The contact fields of the card.
     */
    public List<CardConfigFieldBean> getOtherLink() {
        return otherLink;
    }

    public void setOtherLinkPhone(String phone) {
        // field() creates a missing entry with status 1, so the value always has an entry to go
        // into.
        field(FIELD_PHONE).setFieldValue(phone);
    }

    public void setOtherLinkEmail(String email) {
        field(FIELD_EMAIL).setFieldValue(email);
    }

    public String getOtherLinkEmail() {
        // Reading the email also appends an empty email entry when the card has none. That entry
        // then goes out with getCommitOtherLink.
        return field(FIELD_EMAIL).getFieldValue();
    }

    /**
     * The contact fields as a card update sends them.
     */
    public List<TNPGetListConfigFieldValueResult> getCommitOtherLink() {
        // Copies each local entry into a new server bean, so later edits to otherLink do not
        // change a list already handed out.
        List<TNPGetListConfigFieldValueResult> values = new ArrayList<>();
        for (CardConfigFieldBean field : otherLink) {
            TNPGetListConfigFieldValueResult value = new TNPGetListConfigFieldValueResult();
            value.setFieldId(field.getFieldId());
            value.setFieldValue(field.getFieldValue());
            value.setStatus(field.getStatus());
            values.add(value);
        }
        return values;
    }

    public List<TNPInterest> getInterests() {
        return interests;
    }

    public void setInterests(List<TNPInterest> interests) {
        this.interests = interests;
    }

    public void addInterest(TNPInterest interest) {
        // Creating the list on first add also switches getInterest from the card's own text to the
        // checked items.
        if (interests == null) {
            interests = new ArrayList<>();
        }
        interests.add(interest);
    }

    /**
     * Takes the checked interests into the card.
     */
    public void updateInterest() {
        newCardInfo.setInterest(getInterest());
    }

    /**
     * The names of the checked interests joined by ","; without an interest list, the card's own.
     */
    public String getInterest() {
        if (interests == null) {
            // The stored text comes back unchanged, so isInterestChange finds no change until an
            // interest list exists.
            return newCardInfo.getInterest();
        }
        StringBuilder names = new StringBuilder();
        for (TNPInterest interest : interests) {
            if (interest.isCheck()) {
                // The comma goes only before the second and later names. For example, A checked, B
                // unchecked and C checked give "A,C". With none checked the result is "", which
                // changed() treats like null.
                names.append(names.length() > 0 ? "," : "").append(interest.getName());
            }
        }
        return names.toString();
    }

    /**
     * The labels offered for the card's sex, each checked when chosen.
     */
    public List<TNPUserCardSelfIntrolLabel> getSelfIntrolLabelList() {
        return selfIntrolLabelList;
    }

    public void setSelfIntrolLabelList(List<TNPUserCardSelfIntrolLabel> selfIntrolLabelList) {
        this.selfIntrolLabelList = selfIntrolLabelList;
    }

    /**
     * The chosen labels: the checked ones of the offered list, or the card's own before that list
     * is made.
     */
    public List<TNPUserCardSelfIntrolLabel> getSelectedSelfIntrolLabel() {
        if (selfIntrolLabelList == null) {
            return newCardInfo.getUserCardSelfIntrolLabelList();
        }
        // Holds the offered label objects themselves, not copies. This is why
        // getCommitSelfDescription builds new ones.
        List<TNPUserCardSelfIntrolLabel> selected = new ArrayList<>();
        for (TNPUserCardSelfIntrolLabel label : selfIntrolLabelList) {
            if (label.isCheck()) {
                selected.add(label);
            }
        }
        return selected;
    }

    /**
     * Takes a label just checked or unchecked into the card.
     */
    public void updateSelfDescription(TNPUserCardSelfIntrolLabel label) {
        newCardInfo.setUserCardSelfIntrolLabelList(getCommitSelfDescription());
    }

    public void clearCheckedSelfDescription() {
        if (selfIntrolLabelList != null) {
            for (TNPUserCardSelfIntrolLabel label : selfIntrolLabelList) {
                label.setCheck(false);
            }
        }
        // An empty list, not null, so the card keeps no labels. While an offered list exists,
        // getSelectedSelfIntrolLabel reads that list instead of this one.
        newCardInfo.setUserCardSelfIntrolLabelList(new ArrayList<TNPUserCardSelfIntrolLabel>());
    }

    /**
     * The chosen labels as a card update sends them.
     */
    public List<TNPUserCardSelfIntrolLabel> getCommitSelfDescription() {
        List<TNPUserCardSelfIntrolLabel> commit = new ArrayList<>();
        // Each chosen label is copied with only its id and name. A null selection gives an empty
        // list.
        List<TNPUserCardSelfIntrolLabel> selected = getSelectedSelfIntrolLabel();
        if (selected != null) {
            for (TNPUserCardSelfIntrolLabel label : selected) {
                TNPUserCardSelfIntrolLabel item = new TNPUserCardSelfIntrolLabel();
                item.setLabelId(label.getLabelId());
                item.setName(label.getName());
                commit.add(item);
            }
        }
        return commit;
    }

    public boolean isAvatarChange() {
        return changed(oldCardInfo.getAvatarId(), getAvatarId());
    }

    public boolean isBackgroundChange() {
        return changed(oldCardInfo.getBackgroundId(), getBackgroundId());
    }

    public boolean isTitleChange() {
        return changed(oldCardInfo.getTitle(), getTitle());
    }

    public boolean isSubtitleChange() {
        return changed(oldCardInfo.getSubtitle(), getSubtitle());
    }

    public boolean isBirthdayChange() {
        return changed(oldCardInfo.getBirthday(), getBirthday());
    }

    public boolean isSexChange() {
        return changed(oldCardInfo.getSex(), getSex());
    }

    public boolean isLivePlaceChange() {
        return changed(oldCardInfo.getLivePlace(), getLivePlace());
    }

    public boolean isBirthPlaceChange() {
        return changed(oldCardInfo.getBirthPlace(), getBirthPlace());
    }

    public boolean isBloodTypeChange() {
        return changed(oldCardInfo.getBloodType(), getBloodType());
    }

    public boolean isOccupationChange() {
        return changed(oldCardInfo.getOccupation(), getOccupation());
    }

    public boolean isProfessionalChange() {
        return changed(oldCardInfo.getProfessional(), getProfessional());
    }

    public boolean isSchoolChange() {
        return changed(oldCardInfo.getSchool(), getSchool());
    }

    public boolean isIntroduceChange() {
        return changed(oldCardInfo.getSummary(), getIntroduce());
    }

    public boolean isInterestChange() {
        return changed(oldCardInfo.getInterest(), getInterest());
    }

    public boolean isLbsStatusChange() {
        return changed(oldCardInfo.getLbsStatus(), getLbsStatus());
    }

    public boolean isLocationDetailChange() {
        return changed(oldCardInfo.getLocationDetail(), getLocationDetail());
    }

    public boolean isOtherLinkChange() {
        // Each current entry is compared with the value of the entry that has the same id in the
        // loaded card; if ids repeat, the last one wins. An entry the loaded card lacked is
        // compared with null, so a new entry that is still empty counts as unchanged.
        for (CardConfigFieldBean field : otherLink) {
            String old = null;
            if (oldCardInfo.getConfigFieldValueList() != null) {
                for (TNPGetListConfigFieldValueResult value : oldCardInfo.getConfigFieldValueList()) {
                    if (value.getFieldId() == field.getFieldId()) {
                        old = value.getFieldValue();
                    }
                }
            }
            if (changed(old, field.getFieldValue())) {
                return true;
            }
        }
        return false;
    }

    public boolean isSelfDescriptionChange() {
        // Compares the id lists in order, so the same labels in a different order count as a
        // change. A null list on the loaded card counts as empty.
        return !labelIds(oldCardInfo.getUserCardSelfIntrolLabelList()).equals(labelIds(getCommitSelfDescription()));
    }

    /**
     * Whether anything a card update sends changed.
     */
    public boolean isDataChange() {
        // Stops at the first change, in the order written. The custom fields are not part of this
        // check.
        return isAvatarChange() || isBackgroundChange() || isTitleChange() || isSubtitleChange() || isBirthdayChange()
                || isSexChange() || isLivePlaceChange() || isBirthPlaceChange() || isBloodTypeChange()
                || isOccupationChange() || isProfessionalChange() || isSchoolChange() || isIntroduceChange()
                || isInterestChange() || isLbsStatusChange() || isLocationDetailChange() || isOtherLinkChange()
                || isSelfDescriptionChange();
    }

    /**
     * Whether the custom fields differ from the card's as loaded (they are saved on their own
     * screen, so only the cache needs them).
     */
    public boolean isCustomChange() {
        List<TNPCustomFieldListBean> old = oldCardInfo.getCustomFieldList();
        // A loaded card with no custom-field list counts as having zero fields, matching the empty
        // local list that setNewCardInfo builds.
        int oldSize = old == null ? 0 : old.size();
        if (oldSize != customFieldList.size()) {
            return true;
        }
        // Compares by position, so the same fields in a different order also count as a change.
        for (int i = 0; i < oldSize; i++) {
            CustomFieldBean field = customFieldList.get(i);
            if (old.get(i).getFieldId() != field.getFieldId() || changed(old.get(i).getFieldName(), field.getFieldName())
                    || changed(old.get(i).getFieldValue(), field.getFieldValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the entry with this id, or appends a new one with status 1 and no value. The result
     * is never null, and otherLink only grows here.
     */
    private CardConfigFieldBean field(int fieldId) {
        for (CardConfigFieldBean field : otherLink) {
            if (field.getFieldId() == fieldId) {
                return field;
            }
        }
        CardConfigFieldBean field = new CardConfigFieldBean();
        field.setFieldId(fieldId);
        field.setStatus(1);
        otherLink.add(field);
        return field;
    }

    private static List<Integer> labelIds(List<TNPUserCardSelfIntrolLabel> labels) {
        List<Integer> ids = new ArrayList<>();
        if (labels != null) {
            for (TNPUserCardSelfIntrolLabel label : labels) {
                ids.add(label.getLabelId());
            }
        }
        return ids;
    }

    /**
     * Whether two values differ, null and "" counting as the same.
     */
    private static boolean changed(Object old, Object now) {
        // Both sides pass through String.valueOf, so Integer 1 and the String "1" compare equal.
        // Null becomes "", so null against "" is no change.
        String a = old == null ? "" : String.valueOf(old);
        String b = now == null ? "" : String.valueOf(now);
        return !TextUtils.equals(a, b);
    }

    private static Integer index(String[] items, String text) {
        // Looks the text up with equals. An absent text gives -1, which becomes null; the second
        // item gives 1.
        int index = Arrays.asList(items).indexOf(text);
        return index < 0 ? null : index;
    }

    private static String text(String[] items, Integer index) {
        // A null, negative or past-the-end index gives null instead of throwing.
        return index == null || index < 0 || index >= items.length ? null : items[index];
    }
}
