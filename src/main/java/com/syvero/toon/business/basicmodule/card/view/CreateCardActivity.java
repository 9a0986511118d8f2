/*
 * Collects a title and a subtitle in a two-field edit layout and hands them, trimmed, to a
 * CreateCardContract presenter when save is tapped. The presenter answers through onCardCreated,
 * which returns the id with RESULT_OK and closes the screen, or through showToast. The back button
 * finishes without setting a result here.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.contract.CreateCardContract;
import com.syvero.toon.business.basicmodule.card.presenter.CreateCardPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * Creates a card of mine from a name and a subtitle; hands back the new card's "feedId".
 */
public class CreateCardActivity extends BaseTitleActivity implements CreateCardContract.View {
    private CreateCardContract.Presenter mPresenter;
    private EditText etTitle;
    private EditText etSubtitle;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.card_create).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightButton(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so input of only spaces reaches the presenter as an
                // empty string; the activity does no check of its own.
                mPresenter.createCard(etTitle.getText().toString().trim(), etSubtitle.getText().toString().trim());
            }
        }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_card_field_edit, null);
        etTitle = (EditText) view.findViewById(R.id.et_field_name);
        etSubtitle = (EditText) view.findViewById(R.id.et_field_value);
        // The shared field-edit layout is reused, so the name field is shown explicitly and both
        // hints are set for card creation.
        etTitle.setVisibility(View.VISIBLE);
        etTitle.setHint(R.string.nickname);
        etSubtitle.setHint(R.string.card_content);
        // Built after the views, which the save handler reads only when tapped.
        mPresenter = new CreateCardPresenter(this);
        return view;
    }

    @Override
    public void onCardCreated(String feedId) {
        // The caller gets the new card's id under the "feedId" key.
        setResult(Activity.RESULT_OK, new Intent().putExtra("feedId", feedId));
        finish();
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    public void setPresenter(CreateCardContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}
