/*
 * Lets the user edit one text value and return it to the screen that opened this one. The title,
 * starting text, hint and length limit all come from the launching intent. The header's save
 * button trims the field and returns the text under RESULT_OK, together with the caller's
 * position. The back button finishes without setting a result.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.card.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.EditTextLengthFilter;

/**
 * Edits one text of a card: "title" over a field holding "content" with "hint", at most
 * "maxLength" long. Saving hands the text back as "value" with "position".
 */
public class CardFieldEditActivity extends BaseTitleActivity {
    /**
     * Bound in onCreateContentView and read only when save is tapped.
     */
    private EditText etValue;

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
                        Intent data = new Intent();
                        // Surrounding whitespace is dropped, so a field holding only spaces comes
                        // back as an empty string.
                        data.putExtra("value", etValue.getText().toString().trim());
                        // The caller's position is echoed back unchanged so the caller can tell
                        // which of its fields was edited; it is -1 when no position was given.
                        data.putExtra("position", getIntent().getIntExtra("position", -1));
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_card_field_edit, null);
        etValue = (EditText) view.findViewById(R.id.et_field_value);
        // A missing extra gives 0. The same number is formatted into the over-length hint, so a
        // limit of 20 puts "20" into the check_number_over_length_hint text.
        int maxLength = getIntent().getIntExtra("maxLength", 0);
        etValue.setFilters(new InputFilter[]{new EditTextLengthFilter(this, maxLength,
                String.format(getString(R.string.check_number_over_length_hint), String.valueOf(maxLength)))});
        // Set after the filter is installed, so the starting text also goes through the filter.
        etValue.setText(getIntent().getStringExtra("content"));
        etValue.setHint(getIntent().getStringExtra("hint"));
        return view;
    }
}
