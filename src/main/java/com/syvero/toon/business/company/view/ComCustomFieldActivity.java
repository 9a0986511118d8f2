/*
 * Edits one custom field's name and value while ComCustomFieldPresenter holds the field and
 * decides what happens. Through the View methods the presenter fills the two inputs, shows or
 * hides the delete button, enables or disables "finish" and asks for the delete dialog; it also
 * supplies the title. The view sends back the trimmed texts on "finish", a tap on delete, and the
 * left-hand choice of the delete dialog.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.org.R;
import com.syvero.toon.business.company.contract.ComCustomFieldContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.ComCustomFieldPresenter;
import com.syvero.toon.business.company.router.ViewRouter;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;

/**
 * One custom field of a staff card: its name and value, "finish" to keep them and, for a field
 * being edited, "delete".
 */
public class ComCustomFieldActivity extends BaseComView<ComCustomFieldContract.Presenter> implements ComCustomFieldContract.View {

    private EditText mNameEt;
    private EditText mValueEt;
    private View mDeleteBtn;

    @Override
    protected void initPresenter() {
        new ComCustomFieldPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_custom_field;
    }

    @Override
    protected void initView() {
        mNameEt = (EditText) findViewById(R.id.et_custom_field_name);
        mValueEt = (EditText) findViewById(R.id.et_custom_field_value);
        mDeleteBtn = findViewById(R.id.btn_delete_custom_field);
    }

    @Override
    protected void initListener() {
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is left to the presenter, which can ask first through showDeleteDialog.
                presenter.deleteCustomField();
            }
        });
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        // The title is read from the presenter while the header is built, so setPresenter must
        // already have run by then.
        builder.setTitle(presenter.getTitle());
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both texts are trimmed first, so leading and trailing spaces never reach the
                // presenter.
                presenter.commitData(mNameEt.getText().toString().trim(), mValueEt.getText().toString().trim());
            }
        });
        return builder.build();
    }

    @Override
    public void setPresenter(ComCustomFieldContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDeleteButton(boolean show) {
        // GONE rather than INVISIBLE, so the layout leaves no gap where the button would be.
        mDeleteBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFieldName(String fieldName) {
        mNameEt.setText(fieldName);
    }

    @Override
    public void showFieldValue(String fieldValue) {
        mValueEt.setText(fieldValue);
    }

    @Override
    public void updateCommitStatus(boolean enable) {
        // Works on the right-hand header button, which onCreateHeader made the "finish" button.
        mHeader.setRightBtnEnable(enable);
    }

    /**
     * The left-hand button deletes (the presenter's onDialogCancelClick); the right one keeps the
     * field.
     */
    @Override
    public void showDeleteDialog() {
        // The left button is labelled ok and the right cancel, which matches the left-hand delete
        // choice.
        ViewRouter.dialogNoTitletTwoBtnHaveCallBack(this, getString(R.string.company_delete_custom_field),
                getString(R.string.ok), getString(R.string.cancel), new DialogViewListener() {
                    @Override
                    public void btnLeftCancel() {
                        presenter.onDialogCancelClick();
                    }

                    // The right-hand answer calls nothing, so the field is left untouched.
                    @Override
                    public void btnRightConfirm() {
                    }
                });
    }
}
