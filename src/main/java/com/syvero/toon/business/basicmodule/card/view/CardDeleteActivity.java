/*
 * Shows a read-only list of group titles for the card in the "feedId" extra, under a tip taken
 * from card_delete_has_group. The groups come from GroupModuleRouter.getMyGroupBySearch, called
 * with that feed id, the argument "2" and an empty string. A null answer leaves the list empty.
 * The header offers only going back.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.card.router.GroupModuleRouter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * Deleting my card "feedId" while it is still in groups: names the groups to leave or dissolve
 * first.
 */
public class CardDeleteActivity extends BaseTitleActivity {

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.card_delete).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.card_list, null);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_list_tip);
        tvTip.setText(R.string.card_delete_has_group);
        tvTip.setVisibility(View.VISIBLE);
        List<String> titles = new ArrayList<>();
        // The list is filled once here and is not refreshed while the screen stays open.
        List<TNPFeed> groups = new GroupModuleRouter().getMyGroupBySearch(getIntent().getStringExtra("feedId"), "2", "");
        // A null result is treated as no groups rather than as an error, so the screen then shows
        // only the tip.
        if (groups != null) {
            for (TNPFeed group : groups) {
                titles.add(group.getTitle());
            }
        }
        ((ListView) view.findViewById(R.id.lv_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        return view;
    }
}
