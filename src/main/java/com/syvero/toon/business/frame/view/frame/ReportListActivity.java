/*
 * Shows the report reasons as a titled list built from a string array, with a back button that
 * only closes the screen. Tapping a reason passes the extras this screen was started with, plus
 * the reason's number, to the next step through OpenFrameAssist. A RESULT_OK coming back is passed
 * up to the caller and closes this screen as well.
 */
package com.syvero.toon.business.frame.view.frame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.frame.R;
import com.syvero.toon.business.frame.mutual.OpenFrameAssist;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * Report a card or group, first step: the reasons to choose from. A chosen reason (its position
 * from 1) goes on to ReportIntroduceActivity; a report sent there closes this screen too.
 * Extras: myFeedId, reportFeedId, type (1 card, 2 group), reportObject.
 */
public class ReportListActivity extends BaseTitleActivity {

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.frame_report_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set here, so the caller gets the default RESULT_CANCELED and does
                // not treat the report as sent.
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.frame_report_reasons)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The extras are read from the starting intent at tap time, so a missing extra
                // goes on as null rather than failing here.
                Intent intent = getIntent();
                // position counts from 0, so the first reason is sent as "1" and the fourth as
                // "4".
                new OpenFrameAssist().openReportIntroduceActivity(ReportListActivity.this, intent.getStringExtra("myFeedId"),
                        intent.getStringExtra("reportFeedId"), intent.getStringExtra("type"), String.valueOf(position + 1),
                        intent.getSerializableExtra("reportObject"));
            }
        });
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so a RESULT_OK from any screen started here closes the list;
        // any other result leaves it open so another reason can be picked.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
