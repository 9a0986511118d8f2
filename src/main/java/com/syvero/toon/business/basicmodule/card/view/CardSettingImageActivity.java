/*
 * Lets the user pick a card avatar from the preset list in CreateCardConfigs. The list is shown as
 * single-choice rows, and the card's current url from the "bean" extra is checked if it is among
 * the presets. A tap on any row returns that row's preset as "avatarUrl" under RESULT_OK and
 * closes the screen at once. Back finishes without a result.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.configs.CreateCardConfigs;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.router.provider.card.SettingImageBean;

import java.util.Arrays;

/**
 * Sets a card's avatar from the preset avatars, the card's own (the "bean" extra's url) chosen
 * first; hands back the one picked as "avatarUrl".
 */
public class CardSettingImageActivity extends BaseTitleActivity {

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.card_setting_image).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.card_list, null);
        ListView lvAvatars = (ListView) view.findViewById(R.id.lv_list);
        // One array backs both the rows and the returned value, so a row position always maps to
        // the same preset.
        final String[] avatars = CreateCardConfigs.cardHeadAvatarId;
        lvAvatars.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, avatars));
        SettingImageBean bean = (SettingImageBean) getIntent().getSerializableExtra("bean");
        // This is -1 when the bean is missing or its url is not a preset, and then no row starts
        // checked.
        int current = bean == null ? -1 : Arrays.asList(avatars).indexOf(bean.getUrl());
        if (current >= 0) {
            lvAvatars.setItemChecked(current, true);
        }
        lvAvatars.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's preset is returned straight away, with no separate confirm
                // step.
                setResult(Activity.RESULT_OK, new Intent().putExtra("avatarUrl", avatars[position]));
                finish();
            }
        });
        return view;
    }
}
