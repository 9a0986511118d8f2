package com.syvero.toon.business.company.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.IMulItemViewType;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.business.bean.StaffDetailEntity;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.feed.TNPFeed;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The staff list, by the first letter of each name (its pinyin for a Chinese name, "#" for other
 * marks): a title row of the letter (a String) before each group of staff rows. The title map
 * gives each title row's list position and letter.
 */
public class StaffListAdapter extends BaseAdapter<Object> {

    /**
     * Hears that a new list is in the adapter.
     */
    public interface onAdapterDataProcessListener {
        void onAfterAdapterDataLoaded();
    }

    private SparseArray<String> mTitleMap = new SparseArray<>();
    private ListView mListView;
    private Fragment mFragment;
    private onAdapterDataProcessListener mProcessListener;

    public StaffListAdapter(Context context, List<Object> datas, IMulItemViewType<Object> mulItemViewType) {
        super(context, datas, mulItemViewType);
    }

    /**
     * The list the rows are in; the title map counts its header rows in.
     */
    public void setListView(ListView listView) {
        this.mListView = listView;
    }

    /**
     * The fragment that shows the list; the listener hears only while it is added.
     */
    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    public void setProcessListener(onAdapterDataProcessListener listener) {
        this.mProcessListener = listener;
    }

    public SparseArray<String> getTitleMap() {
        return mTitleMap;
    }

    /**
     * Shows the staff (StaffDetailEntity items); with group, sorted by letter under title rows.
     */
    public void notifyDataSetChanged(List<Object> staff, boolean group) {
        List<Object> rows = new ArrayList<>();
        SparseArray<String> titles = new SparseArray<>();
        List<Object> sorted = new ArrayList<>(staff);
        if (group) {
            Collections.sort(sorted, new Comparator<Object>() {
                @Override
                public int compare(Object a, Object b) {
                    String letterA = letter(a);
                    String letterB = letter(b);
                    if (!letterA.equals(letterB)) {
                        return "#".equals(letterA) ? 1 : "#".equals(letterB) ? -1 : letterA.compareTo(letterB);
                    }
                    return title(a).compareTo(title(b));
                }
            });
        }
        int headers = mListView == null ? 0 : mListView.getHeaderViewsCount();
        String last = null;
        for (Object item : sorted) {
            String letter = letter(item);
            if (group && !letter.equals(last)) {
                titles.put(rows.size() + headers, letter);
                rows.add(letter);
                last = letter;
            }
            rows.add(item);
        }
        mDatas = rows;
        mTitleMap = titles;
        if (mProcessListener != null && (mFragment == null || mFragment.isAdded())) {
            mProcessListener.onAfterAdapterDataLoaded();
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBind(ItemHolder holder, Object item, int viewType, int position) {
        if (viewType == 0) {
            ((TextView) holder.getView(R.id.tv_staff_title)).setText((String) item);
            return;
        }
        TNPFeed feed = ((StaffDetailEntity) item).getFeedEntity();
        ((TextView) holder.getView(R.id.tv_staff_name)).setText(feed.getTitle());
        ((TextView) holder.getView(R.id.tv_staff_subtitle)).setText(feed.getSubtitle());
        ImageRouter.DisplayImageWithLoadCache((ShapeImageView) holder.getView(R.id.iv_staff_avatar), feed.getAvatarId(),
                R.drawable.default_head_employee132, R.drawable.default_head_employee132, true);
    }

    private static String title(Object item) {
        String title = ((StaffDetailEntity) item).getFeedEntity().getTitle();
        return title == null ? "" : title;
    }

    private static String letter(Object item) {
        String title = title(item);
        if (TextUtils.isEmpty(title)) {
            return "#";
        }
        char first = title.charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
        if (pinyin != null && pinyin.length > 0) {
            first = pinyin[0].charAt(0);
        }
        first = Character.toUpperCase(first);
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
