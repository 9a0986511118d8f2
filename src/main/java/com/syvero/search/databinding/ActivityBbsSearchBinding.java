/*
 * Looks up, once in its constructor, the keyword field, search box, voice icon, its divider and
 * the cancel button of the group-search layout, holding each as a final field.
 */
package com.syvero.search.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.syvero.search.R;
import com.syvero.search.view.views.SearchEditText;

/**
 * The views of layout activity_bbs_search, by id.
 */
public class ActivityBbsSearchBinding extends ViewDataBinding {
    public final EditText keyword;
    public final SearchEditText searchNode;
    public final ImageView searchVoiceImg;
    public final View voiceLeftLine;
    public final TextView cancelBtn;

    /**
     * An id missing under root leaves its field null; a view of a different type than the cast
     * throws ClassCastException.
     */
    public ActivityBbsSearchBinding(View root) {
        super(root);
        keyword = (EditText) root.findViewById(R.id.keyword);
        searchNode = (SearchEditText) root.findViewById(R.id.searchNode);
        searchVoiceImg = (ImageView) root.findViewById(R.id.searchVoiceImg);
        voiceLeftLine = root.findViewById(R.id.voiceLeftLine);
        cancelBtn = (TextView) root.findViewById(R.id.cancelBtn);
    }
}
