/*
 * Edits one custom field of a card. Both the name and value inputs are shown, filled from the
 * "data" extra when one is given, and in that case a delete button appears too. Save trims both
 * texts and passes them to the presenter with the feed id and the current field; delete passes the
 * feed id and field. The presenter decides the outcome and calls setResultAndFinish with a type
 * and field, which are returned together with the "position" extra the screen was opened with. The
 * presenter is created while the content view is built and destroyed in onDestroy.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.contract.CardCustomFieldContract;
import com.syvero.toon.business.basicmodule.card.presenter.CardCustomFieldPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.card.CustomFieldBean;

/**
 * Adds a custom field to my card "feedId" (type 1) or edits or deletes the field "data" (type 2)
 * at "position". Hands back "type" (2 edited, 3 deleted), "data" and "position".
 */
public class CardCustomFieldActivity extends BaseTitleActivity implements CardCustomFieldContract.View {
    private CardCustomFieldContract.Presenter mPresenter;
    /**
     * Null when adding a new field; when set, the screen shows its values and offers delete.
     */
    private CustomFieldBean mField;
    private String mFeedId;
    private EditText etName;
    private EditText etValue;

    @Override
    public void initDataFromFront() {
        // Without a "data" extra mField stays null, and without "feedId" mFeedId stays null; both
        // are passed to the presenter as they are.
        mField = (CustomFieldBean) getIntent().getSerializableExtra("data");
        mFeedId = getIntent().getStringExtra("feedId");
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(getIntent().getStringExtra("title"))
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightButton(R.string.save, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both inputs are trimmed, so text made only of spaces reaches the
                        // presenter as an empty string.
                        mPresenter.saveField(mFeedId, mField, etName.getText().toString().trim(), etValue.getText().toString().trim());
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_card_field_edit, null);
        etName = (EditText) view.findViewById(R.id.et_field_name);
        etValue = (EditText) view.findViewById(R.id.et_field_value);
        etName.setVisibility(View.VISIBLE);
        etValue.setHint(R.string.card_field_value);
        View delete = view.findViewById(R.id.tv_field_delete);
        // The delete button stays hidden for a new field, since there is nothing stored to delete.
        if (mField != null) {
            etName.setText(mField.getFieldName());
            etValue.setText(mField.getFieldValue());
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.deleteField(mFeedId, mField);
                }
            });
        }
        // The click listeners read mPresenter only when tapped, so creating it after they are
        // attached still has it ready before any tap.
        mPresenter = new CardCustomFieldPresenter(this);
        return view;
    }

    @Override
    public void setResultAndFinish(int type, CustomFieldBean field) {
        Intent data = new Intent();
        data.putExtra("type", type);
        data.putExtra("data", field);
        // Falls back to -1 when the screen was opened without a "position" extra.
        data.putExtra("position", getIntent().getIntExtra("position", -1));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    public void setPresenter(CardCustomFieldContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter is told before the activity's own teardown runs.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}
