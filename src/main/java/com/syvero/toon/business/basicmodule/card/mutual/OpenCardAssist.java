package com.syvero.toon.business.basicmodule.card.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.basicmodule.card.view.CardBasicInfoActivity;
import com.syvero.toon.business.basicmodule.card.view.CardCustomFieldActivity;
import com.syvero.toon.business.basicmodule.card.view.CardDeleteActivity;
import com.syvero.toon.business.basicmodule.card.view.CardExchangeModeActivity;
import com.syvero.toon.business.basicmodule.card.view.CardFieldEditActivity;
import com.syvero.toon.business.basicmodule.card.view.CardLevelActivity;
import com.syvero.toon.business.basicmodule.card.view.CardLocationActivity;
import com.syvero.toon.business.basicmodule.card.view.CardRecommendFriendsFromMessageActivity;
import com.syvero.toon.business.basicmodule.card.view.CardSettingImageActivity;
import com.syvero.toon.business.basicmodule.card.view.CreateCardActivity;
import com.syvero.toon.business.basicmodule.card.view.RelationOfCardActivity;
import com.syvero.toon.router.provider.card.CustomFieldBean;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.SettingImageBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;

/**
 * Opens the card module's screens with what each one reads from its intent.
 */
public class OpenCardAssist {

    /**
     * Opens the basic info editor of my card feedId; data, when given, is shown without loading.
     */
    public void openCardBasicInfoActivity(Activity activity, String feedId, TNPGetListCardResult data, int requestCode) {
        Intent intent = new Intent(activity, CardBasicInfoActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Picks the interests of my card feedId, on its basic info editor.
     */
    public void openSelectInterest(Activity activity, String feedId) {
        openCardBasicInfoActivity(activity, feedId, null, 0);
    }

    /**
     * Opens the cards recommended to my card feedId for its interests.
     */
    public void openInterestRecommend(Activity activity, String feedId, String interest) {
        Intent intent = new Intent(activity, CardRecommendFriendsFromMessageActivity.class);
        intent.putExtra("feedId", feedId);
        activity.startActivity(intent);
    }

    /**
     * Sets where a card is shown: hands back lbsStatus and the position only.
     */
    public void openCardLocationActivity(Activity activity, String lbsStatus, String locationDetail, int requestCode) {
        openCardLocationActivity(activity, lbsStatus, locationDetail, false, null, requestCode);
    }

    /**
     * The same, saving them on my card feedId first when isSave.
     */
    public void openCardLocationActivity(Activity activity, String lbsStatus, String locationDetail, boolean isSave,
                                         String feedId, int requestCode) {
        Intent intent = new Intent(activity, CardLocationActivity.class);
        intent.putExtra("lbsStatus", lbsStatus);
        intent.putExtra("locationDetail", locationDetail);
        intent.putExtra("feedId", isSave ? feedId : null);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the image setting screen; the image chosen comes back as "avatarUrl".
     */
    public void openSettingImage(Activity activity, SettingImageBean bean, int requestCode) {
        Intent intent = new Intent(activity, CardSettingImageActivity.class);
        intent.putExtra("bean", bean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens card creation; enterType tells from where ("0" first card after login, "1" another).
     */
    public void openCreateCard(Activity activity, String feedId, String enterType, int requestCode) {
        Intent intent = new Intent(activity, CreateCardActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("enter_type", enterType);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openCardLevel(Activity activity, String feedId, int requestCode) {
        Intent intent = new Intent(activity, CardLevelActivity.class);
        intent.putExtra("feedId", feedId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the custom field editor: type 1 adds a field to my card feedId, 2 edits data, the
     * field at position.
     */
    public void openCardCustomFieldActivity(Activity activity, String title, int type, boolean isEdit, CustomFieldBean data,
                                            String feedId, int position, int requestCode) {
        Intent intent = new Intent(activity, CardCustomFieldActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("data", data);
        intent.putExtra("feedId", feedId);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens a one-field editor; the text comes back as "value" with "position".
     */
    public void openCardFieldEditActivity(Activity activity, String title, String content, String hint, int maxLength,
                                          int position, int requestCode) {
        openCardFieldEditActivity(activity, null, title, content, hint, maxLength, position, 0, requestCode);
    }

    /**
     * The same for a value of my card feedId of the given type (1 an interest to add).
     */
    public void openCardFieldEditActivity(Activity activity, String feedId, String title, String content, String hint,
                                          int maxLength, int position, int type, int requestCode) {
        Intent intent = new Intent(activity, CardFieldEditActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("hint", hint);
        intent.putExtra("maxLength", maxLength);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openExchangeMode(Activity activity, String feedId, String joinMethod, int requestCode) {
        Intent intent = new Intent(activity, CardExchangeModeActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("joinMethod", joinMethod);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the deletion of my card feedId that still has groups.
     */
    public void openCardDelete(Context context, String feedId) {
        Intent intent = new Intent(context, CardDeleteActivity.class);
        intent.putExtra("feedId", feedId);
        context.startActivity(intent);
    }

    public void openRelationOfCard(Context context, RelationOfCardBean bean) {
        Intent intent = new Intent(context, RelationOfCardActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }
}
