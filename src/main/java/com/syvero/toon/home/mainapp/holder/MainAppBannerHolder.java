/*
 * Shows a card's dataList images as a looping, auto-advancing ViewPager banner. bindHolder builds
 * count + 2 pages: position 0 copies the last image and count + 1 copies the first. When the user
 * swipes past either end onto a copy, the page listener swaps it for the real page without
 * animation. A delayed handler task advances one page every delayTime; currentItem is shared by
 * that task and the listener, so auto-play resumes from where the user left off.
 */
package com.syvero.toon.home.mainapp.holder;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.joooonho.SelectableRoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.picasso.Picasso;
import com.syvero.toon.R;
import com.syvero.toon.home.common.widget.banner.CustPagerTransformer;
import com.syvero.toon.home.mainapp.bean.NewsContent;
import com.syvero.toon.home.mainapp.bean.NewsRelease;
import com.youth.banner.BannerScroller;
import com.youth.banner.WeakHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * banner小卡片
 */
public class MainAppBannerHolder extends BaseMainAppViewHolder {

    private ViewPager viewPager;
    /**
     * Optional outside listener; it receives data indexes from toRealPosition, not pager
     * positions.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener;//banner页码监听事件
    private long delayTime = 3000;//自动切换页面的时间间隔
    private FragmentActivity mActivity;
    /**
     * Pager position that counts the two copy pages, so it runs from 0 to count + 1.
     */
    int currentItem;//当前item的位置
    private List<View> viewList;
    int count;//数据长度
    private WeakHandler handler = new WeakHandler();

    private final Runnable task = new Runnable() {//开启轮播的任务
        @Override
        public void run() {
            // With one image or none there is nothing to cycle, and the task is not re-posted, so
            // auto-play stops.
            if (count <= 1) { //只有一个项目不滚动
                return;
            }
            // Steps forward and wraps: with count 3, positions 1, 2 and 3 go to 2, 3 and 4, and 4
            // (the copy of the first image) gives 4 % 4 + 1 = 1.
            currentItem = currentItem % (count + 1) + 1;
            // Reaching 1 means wrapping from a copy page, so that jump is made without animation;
            // every other step animates.
            if (currentItem == 1) {
                viewPager.setCurrentItem(currentItem, false);
                handler.postDelayed(task, delayTime);
            } else {
                viewPager.setCurrentItem(currentItem);
                handler.postDelayed(task, delayTime);
            }
        }
    };

    public MainAppBannerHolder(View holderView, FragmentActivity activity) {
        super(holderView, null);
        mActivity = activity;
        viewPager = (ViewPager) itemView.findViewById(R.id.viewpager_banner);
        ViewPager.PageTransformer transformer = new CustPagerTransformer(holderView.getContext());
        boolean reverseDrawingOrder = false;
        // Pages keep normal drawing order while the custom transformer animates them.
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
    }

    @Override
    public void bindHolder(final NewsRelease bean, int position) {
        super.bindHolder(bean, position);
        // Views are rebuilt on each bind because the holder may be reused for another card.
        viewList = new ArrayList<>();
        final List<NewsContent> list = bean.getDataList();
        if (list != null) {
            count = list.size();
            // An empty list hides the whole card rather than showing a blank pager.
            if (count == 0) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                for (int i = 0; i < count + 2; i++) {
                    View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.banner_fragment_common, null, false);
                    viewList.add(view);
                }
                viewPager.setAdapter(new PagerAdapter() {
                    @Override
                    public int getCount() {
                        return count + 2;
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object object) {
                        return view == object;
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        View view = viewList.get(position);
                        String imgUrl = "";
                        // Position 0 shows the last image and count + 1 the first; with count 3,
                        // position 2 shows list index 1.
                        if (position == 0) {
                            imgUrl = list.get(count - 1).getImageUrl();
                        } else if (position == count + 1) {
                            imgUrl = list.get(0).getImageUrl();
                        } else {
                            imgUrl = list.get(position - 1).getImageUrl();
                        }
                        try {
                            Picasso.with(container.getContext()).
                                    load(imgUrl).
                                    config(Bitmap.Config.RGB_565).
                                    error(R.drawable.default_loading).
                                    into((SelectableRoundedImageView) view.findViewById(R.id.image));
                        } catch (Exception e) {
                        }
                        // The page's own view is returned as its key, which isViewFromObject
                        // compares by identity.
                        container.addView(view);
                        return view;
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        // The page object is its own view, so each page removes exactly the view
                        // it added.
                        container.removeView((View) object);
                    }
                });
                // Drops listeners added by earlier binds, which would otherwise keep firing with a
                // stale count.
                viewPager.clearOnPageChangeListeners();
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        if (mOnPageChangeListener != null) {
                            mOnPageChangeListener.onPageScrolled(toRealPosition(position, count), positionOffset, positionOffsetPixels);
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {
                        NBSEventTraceEngine.onPageSelectedEnter(position, this);
                        // Keeps the auto-play task in step with manual swipes.
                        currentItem = position;
                        if (mOnPageChangeListener != null) {
                            mOnPageChangeListener.onPageSelected(toRealPosition(position, count));
                        }
                        NBSEventTraceEngine.onPageSelectedExit();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        if (mOnPageChangeListener != null) {
                            mOnPageChangeListener.onPageScrollStateChanged(state);
                        }
                        // 0 is the idle state and 1 is dragging. Once the pager settles on a copy,
                        // or as soon as the user drags from one, it jumps to the matching real
                        // page, so the user never reaches an edge.
                        switch (state) {
                            case 0:
                                if (currentItem == 0) {
                                    viewPager.setCurrentItem(count, false);//切换到最后一个真实页面
                                } else if (currentItem == count + 1) {
                                    viewPager.setCurrentItem(1, false);//切换到第一个真实页面
                                }
                                break;
                            case 1:
                                if (currentItem == count + 1) {
                                    viewPager.setCurrentItem(1, false);//切换到第一个真实页面
                                } else if (currentItem == 0) {
                                    viewPager.setCurrentItem(count, false);//切换到最后一个真实页面
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                // Starts on position 1, the first real image, because 0 is the copy of the last.
                viewPager.setCurrentItem(1);//切换到第一个真实页面，首尾各预留一个拼接的Item
                // Keeps every page attached, so no page is destroyed and re-created while
                // scrolling.
                viewPager.setOffscreenPageLimit(count + 2);  //缓存全部页面
                // Restarting here cancels any task left from a previous bind before a new one is
                // posted.
                startAutoPlay();
            }
        }
    }

    /**
     * 将Viewpage位置到转成真正显示的位置
     *
     * @param position
     * @param Count    实质数据的大小
     * @return 真正的(不算拼接的) 实际数据的位置
     */
    public int toRealPosition(int position, int Count) {
        // Shifts past the leading copy and wraps: with Count 3, position 0 gives -1 % 3 = -1,
        // corrected to 2 (the last image), and position 4 gives 0. Count must be positive; the
        // listener that calls this is only attached when count is at least 1.
        int realPosition = (position - 1) % Count;
        if (realPosition < 0)
            realPosition += Count;
        return realPosition;
    }


    /**
     * 开始自动轮播
     */
    public void startAutoPlay() {
        // Removing first leaves only one pending task, so repeated calls do not speed up the
        // rotation.
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    /**
     * 停止轮播
     */
    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    /**
     * 释放轮播
     */
    public void releaseBanner() {
        handler.removeCallbacksAndMessages(null);//释放banner
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
    }

    /**
     * 通过反射调用设置滚动条的速度
     */
    private void initViewPagerScroll() {
        try {
            Field mField;
            // Replaces the ViewPager's private mScroller field with a BannerScroller through
            // reflection. If the field cannot be found or set, the error is logged and the default
            // scroller stays.
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            BannerScroller mScroller = new BannerScroller(viewPager.getContext());
            mField.set(viewPager, mScroller);
        } catch (Exception e) {
            Log.e("initViewPagerScroll", e.getMessage());
        }
    }

}
