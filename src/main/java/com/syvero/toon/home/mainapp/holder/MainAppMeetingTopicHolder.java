/*
 * Builds a numbered list of topic rows from the bean's data list, shows or hides a header view,
 * and puts the bean's big title into a text view. On each bind it removes all rows and re-inflates
 * up to twelve of them. Each row gets the entry's content as text, a numbered icon chosen by the
 * entry's list index, and the entry's href as its tag. When the data list is null or empty, only
 * the header is hidden and no rows are rebuilt.
 */
package com.syvero.toon.home.mainapp.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.home.mainapp.bean.NewsRelease;

public class MainAppMeetingTopicHolder extends BaseMainAppViewHolder {

    private final LinearLayout mViewRoot;
    private final TextView mBigTitle;
    /**
     * Caps the number of entries read at twelve, which is also the number of numbered icons the
     * switch below can assign.
     */
    private static final int DEFAULT_COUNT = 12;
    private View title;

    public MainAppMeetingTopicHolder(View holderView) {
        // Passes a null item listener to the base holder, so this holder depends on no news-item
        // click callback.
        super(holderView, null);
        mViewRoot = (LinearLayout) itemView.findViewById(R.id.topic_root);
        title = itemView.findViewById(R.id.title_meeting_topic);
        mBigTitle = (TextView) itemView.findViewById(R.id.big_title_);
    }

    @Override
    public void bindHolder(NewsRelease bean, int position) {
        super.bindHolder(bean, position);
        // Starts at the cap and drops to the list size when the list is shorter: a list of 5
        // entries gives 5, while a list of 20 stays at 12 and the rest are ignored.
        int topicNum = DEFAULT_COUNT;
        if (bean.getDataList() != null && !bean.getDataList().isEmpty()) {
            if (bean.getDataList().size() <= DEFAULT_COUNT) {
                topicNum = bean.getDataList().size();
            }
            title.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getBigTit())) {
                mBigTitle.setText(bean.getBigTit());
            } else {
                mBigTitle.setText("");
            }
            // Rows are appended on every bind, so the old ones must be cleared first or a rebound
            // holder would stack rows from earlier beans.
            mViewRoot.removeAllViews();
            for (int index = 0; index < topicNum; index++) {
                // Entries with empty content get no row, but the icon number still follows the
                // list index.
                if (!TextUtils.isEmpty(bean.getDataList().get(index).getContent())) {
                    // Inflating with a null parent drops the layout params of the row's root, so
                    // addView later gives it default LinearLayout params.
                    View contentRoot = LayoutInflater.from(itemView.getContext()).inflate(R.layout.main_app_item_meeting_topic_content, null);
                    TextView titleText = (TextView) contentRoot.findViewById(R.id.topic_content_title);
                    View line = contentRoot.findViewById(R.id.topic_content_line);
                    titleText.setText(bean.getDataList().get(index).getContent());
                    int id = 0;
                    // Maps list index 0 to 11 to the matching numbered icon; because topicNum
                    // never exceeds 12, every index reaching here has a case.
                    switch (index) {
                        case 0:
                            id = R.drawable.icon_no_1;
                            break;
                        case 1:
                            id = R.drawable.icon_no_2;
                            break;
                        case 2:
                            id = R.drawable.icon_no_3;
                            break;
                        case 3:
                            id = R.drawable.icon_no_4;
                            break;
                        case 4:
                            id = R.drawable.icon_no_5;
                            break;
                        case 5:
                            id = R.drawable.icon_no_6;
                            break;
                        case 6:
                            id = R.drawable.icon_no_7;
                            break;
                        case 7:
                            id = R.drawable.icon_no_8;
                            break;
                        case 8:
                            id = R.drawable.icon_no_9;
                            break;
                        case 9:
                            id = R.drawable.icon_no_10;
                            break;
                        case 10:
                            id = R.drawable.icon_no_11;
                            break;
                        case 11:
                            id = R.drawable.icon_no_12;
                            break;
                    }
                    // Sets the icon as the left compound drawable, 9 dp from the text, at its
                    // intrinsic size.
                    if (id != 0) {
                        Drawable mDrawable = itemView.getResources().getDrawable(id);
                        titleText.setCompoundDrawablePadding(ScreenUtil.dp2px(9.0F));
                        titleText.setCompoundDrawablesWithIntrinsicBounds(mDrawable, null, null, null);
                    }
                    // This only catches the case where the last scanned entry has content; the
                    // check after the loop covers rows skipped for empty content.
                    if (index == topicNum - 1) {
                        line.setVisibility(View.GONE);
                    }
                    // Stores the entry's href on the row view as its tag.
                    contentRoot.setTag(bean.getDataList().get(index).getHref());
                    mViewRoot.addView(contentRoot);

                    contentRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
            }
            // Hides the separator of the row actually added last. Example: three entries with the
            // third one empty give rows for indexes 0 and 1, the check at index 2 never runs, and
            // this step hides row 1's line.
            if (mViewRoot.getChildCount() > 0) {
                mViewRoot.getChildAt(mViewRoot.getChildCount() - 1).findViewById(R.id.topic_content_line).setVisibility(View.GONE);
            }
        }else {
            // With no data the header is hidden, but the big title text and any existing rows stay
            // as they are.
            title.setVisibility(View.GONE);
        }
    }

}
