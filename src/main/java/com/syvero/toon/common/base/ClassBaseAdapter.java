/*
 * Wraps each list row built by a subclass in a vertical layout with a letter header above it and
 * divider lines around it, so an alphabetic list shows one header per section. getView asks the
 * subclass for the row through getItemView and builds the wrapper once for each new row. On
 * recycled rows it finds the inner row by its fixed id and hands it back to getItemView to rebind.
 * Section lookups go through the ContactsSectionIndexer that the subclass returns, which turns
 * per-section item counts into start positions.
 */
package com.syvero.toon.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.syvero.common.R;
import com.syvero.toon.common.utils.ScreenUtil;

import java.util.Arrays;

/**
 * BaseAdapter基类，支持增加header和实现按字母分类,需要子类通过getSectionIndexer返回ContactsSectionIndexer作为排序工具
 */
public abstract class ClassBaseAdapter extends BaseAdapter {
    /**
     * Read on every getView call; when false, rows are returned bare, with no wrapper and no tag.
     */
    private boolean isShowHeader=true;
    public Context context;
    /**
     * Keeps the wrapper layout in the row's tag so that the header and lines can be found by their
     * string tags on later binds.
     */
    static class Holder{
        View view;
        public Holder(View view){
            this.view=view;
        }
    }
    public ClassBaseAdapter(Context context){
        this.context=context;
    }
    /**
     * @param selected :选择的首字母
     * @return ：首字母对应的section下标，未找到返回-1
     */
    public int getSectionIndex(String selected) {
        // Scans the sections one by one and compares each section's text with the given letter. It
        // returns -1 both when there is no indexer and when no section matches. The indexer trims
        // section names, so the letter must be passed without surrounding spaces.
        ContactsSectionIndexer sectionIndexer= getSectionIndexer();
        if (sectionIndexer != null) {
            Object[] s = sectionIndexer.getSections();
            if (s == null) return -1;
            int count = s.length;
            for (int i = 0; i < count; i++) {
                if (s[i].toString().equals(selected)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 设置是否显示header，默认true
     *
     * @param visible
     */
    public void setHeaderVisible(Boolean visible) {
        this.isShowHeader = visible;
    }

    /**
     * 获取子布局，同BaseAdapter的getView
     *
     * @param position
     * @param convertView
     * @param parent
     */
    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    /**
     * 是否实现排序Adapter与index的关系，用于调整首字母位置等等
     *
     * @return
     */
    public abstract ContactsSectionIndexer getSectionIndexer();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New row: the subclass builds it, and it gets the fixed id so it can be found again
        // inside the wrapper when the row is recycled.
        if (convertView == null) {
            View view = getItemView(position, convertView, parent);
            view.setId(R.id.base_adapter_item_id);
            if (isShowHeader) {
                convertView = addHeader(view);
                Holder holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                convertView = view;
            }
        } else {
            // With the header on, this finds the inner row inside the wrapper; with it off,
            // findViewById matches the row itself because the row carries the id. getItemView's
            // return value is dropped here, so a subclass must rebind the view it is given rather
            // than return a new one.
            View view = convertView.findViewById(R.id.base_adapter_item_id);
            getItemView(position, view, parent);
        }
        if (isShowHeader) {
            Holder holder = (Holder) convertView.getTag();

            TextView header = (TextView) holder.view.findViewWithTag("header");
            View shortLine = holder.view.findViewWithTag("shortLine");
            View normalLine = holder.view.findViewWithTag("normalLine");

            // Every row first shows its section letter and hides both lines. A row whose previous
            // row has the same letter then hides the letter and shows the indented short line
            // instead. Example with sections A (3 items) and B (2 items): positions 0 and 3 show A
            // and B, and positions 1, 2 and 4 show the short line.
            ContactsSectionIndexer sectionIndexer= getSectionIndexer();
            if (sectionIndexer != null) {
                Object[] selections = sectionIndexer.getSections();
                if (selections!=null&&selections.length!=0) {
                    String cur_letter = (String) selections[sectionIndexer.getSectionForPosition(position)];
                    header.setText(cur_letter);
                    header.setVisibility(View.VISIBLE);

                    shortLine.setVisibility(View.GONE);
                    normalLine.setVisibility(View.GONE);

                    if (position > 0) {
                        String last_letter = (String) selections[sectionIndexer.getSectionForPosition(position - 1)];
                        //实现分组
                        if (cur_letter.equals(last_letter)) {
                            header.setVisibility(View.GONE);
                            shortLine.setVisibility(View.VISIBLE);
                            normalLine.setVisibility(View.GONE);
                        }
                    }
                    // The last row also gets the full-width line as a closing divider, whether or
                    // not it shows a letter.
                    if (position==getCount()-1){
                        normalLine.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        return convertView;
    }

    private View addHeader(View view) {
        if (context==null) throw new RuntimeException("Context not initialization please setContext()");
        LinearLayout linearLayout=null;
        if (view!=null) {
            // A view may have only one parent, so a row still attached elsewhere is detached
            // before it is added to the wrapper.
            ViewParent viewParent = view.getParent();
            if (viewParent != null) {
                ViewGroup group = (ViewGroup) viewParent;
                group.removeView(view);
            }

            // Children stack in the order header, short line, row, full line. Both lines are 0.3dp
            // high and start hidden, and the short one is inset 10dp from the left.
            linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            AbsListView.LayoutParams params=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(params);

            View short_line = new View(context);
            short_line.setTag("shortLine");
            LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px((float) 0.3));
            sp.leftMargin = ScreenUtil.dp2px(10);
            short_line.setBackgroundColor(context.getResources().getColor(R.color.c6));
            short_line.setVisibility(View.GONE);

            View line = new View(context);
            line.setTag("normalLine");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px((float) 0.3));
            line.setBackgroundColor(context.getResources().getColor(R.color.c6));
            line.setVisibility(View.GONE);

            TextView header = (TextView) View.inflate(context,R.layout.view_item_header,null);
            header.setTag("header");

            linearLayout.addView(header, params);
            linearLayout.addView(short_line, sp);
            linearLayout.addView(view, params);
            linearLayout.addView(line, lp);
        }

        return linearLayout;
    }

    /**
     * Maps list positions to sections from per-section item counts. The sections array is kept by
     * reference, so the trimming done in the constructor also changes the caller's array.
     */
    public static class ContactsSectionIndexer implements SectionIndexer {

        /**
         * SectionIndex and length of sections.
         * Not null.
         */
        private final String[] mSections;

        /**
         * Position within the list for a given section.
         * Not null. Same length as {@link #mSections}
         */
        private final int[] mPositions;

        /**
         * The total number of entries in the list, including header views.
         */
        private final int mCount;

        public ContactsSectionIndexer(String[] sections, int[] counts) {
            this(sections, counts, 0);
        }

        public ContactsSectionIndexer(String[] sections, int[] counts, int headerViewCount) {
            if (sections == null || counts == null) {
                throw new NullPointerException();
            }

            if (sections.length != counts.length) {
                throw new IllegalArgumentException(
                        "The sections and counts arrays must have the same length");
            }

            mSections = sections;
            mPositions = new int[counts.length];

            // Start positions are running sums of the counts, offset by the header count. Example:
            // counts {3, 2, 4} with no headers give positions {0, 3, 5} and mCount 9; with one
            // header view they give {1, 4, 6} and mCount 10.
            int position = headerViewCount; // The header views will have position 0
            for (int i = 0; i < counts.length; i++) {
                // Null names become a single space and all others are trimmed, so getSections and
                // the string lookups see the trimmed text.
                if (mSections[i] == null) {
                    mSections[i] = " ";
                } else {
                    mSections[i] = mSections[i].trim();
                }
                mPositions[i] = position;
                position += counts[i];
            }

            mCount = position;
        }

        @Override
        public Object[] getSections() {
            return mSections;
        }

        @Override
        public int getPositionForSection(int section) {
            if (section < 0 || section >= mSections.length) {
                return -1;
            }
            return mPositions[section];
        }

        /**
         * Exact, case-sensitive match on the trimmed name; a null argument throws
         * NullPointerException from equals.
         */
        public int getPositionForSection(String str) {
            for (int i = 0; i < mSections.length; i++) {
                if (str.equals(mSections[i])) {
                    return mPositions[i];
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Positions inside the header area also end at -1: binarySearch returns -1 there, and
            // -(-1) - 2 is -1.
            if (position < 0 || position >= mCount) {
                return -1;
            }

            int index = Arrays.binarySearch(mPositions, position);

            /*
             * Consider this example: section positions are 0, 3, 5; the supplied
             * position is 4. The section corresponding to position 4 starts at
             * position 3, so the expected return value is 1. Binary search will not
             * find 4 in the array and thus will return -insertPosition-1, i.e. -3.
             * To get from that number to the expected value of 1 we need to negate
             * and subtract 2.
             */
            if (index >= 0) {
                // An empty section shares its start with the next section, so an exact hit steps
                // forward to the last section with that start, which is the one holding the item.
                // Example: counts {3, 0, 2} give positions {0, 3, 3}, and position 3 maps to
                // section 2.
                while (index < mPositions.length - 1 && mPositions[index + 1] == position) {
                    index++;
                }
                return index;
            }
            return -index - 2;
        }

    }
}
