/*
 * Shows the unlock panel: a status line above a vertical list of lock names. After a scan,
 * onBleScanSuccess builds one row per key. Tapping a row shows the opening text, arms a
 * five-second timeout and reports the row index to the listener. onUnLockSuccess and onUnLockFail
 * cancel that timeout, so the fail text and onTimeOut come only from a click that gets no answer
 * within the window.
 */
package com.syvero.doorguard.user.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.doorguard.R;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;

import java.util.List;

/**
 * 开门面板：显示扫描结果中可开的门锁，点击一把即开门；开门在 OPEN_TIME_OUT 内无结果算超时
 */
public class LockView extends LinearLayout {
    /**
     * 扫描门锁的时长（毫秒）
     */
    public static final int DEVICE_SCAN_TIME = 3000;
    /**
     * How long, in milliseconds, a tapped lock may go without a result before mTimeOut fires.
     */
    private static final int OPEN_TIME_OUT = 5000;

    private TextView mStatus;
    private LinearLayout mLocks;
    private OnLockListener mListener;
    /**
     * Posted on this view's own message queue by a lock click. It fires only if neither result
     * method removes it first.
     */
    private Runnable mTimeOut = new Runnable() {
        @Override
        public void run() {
            mStatus.setText(R.string.dg_lock_open_fail);
            if (mListener != null) {
                mListener.onTimeOut();
            }
        }
    };

    public LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mStatus = new TextView(context);
        mStatus.setText(R.string.dg_lock_scanning);
        addView(mStatus);
        mLocks = new LinearLayout(context);
        mLocks.setOrientation(VERTICAL);
        addView(mLocks);
    }

    public void setOnLockListener(OnLockListener listener) {
        mListener = listener;
    }

    /**
     * Logs at error level through the module logger and does not touch the panel.
     */
    public void showLog(String log) {
        MyLog.e(log);
    }

    public void onBleScanSuccess(List<TNPDoorGuardKeyListOutput> keys) {
        mStatus.setText(R.string.dg_lock_choose);
        // Old rows are cleared so that a repeated scan replaces the list instead of appending to
        // it.
        mLocks.removeAllViews();
        for (int i = 0; i < keys.size(); i++) {
            // The position is captured per row and equals the index into keys, so the listener can
            // look up the same key. For example, tapping the third row reports 2.
            final int position = i;
            TextView lock = (TextView) inflate(getContext(), R.layout.item_door_guard_lock, null);
            lock.setText(keys.get(i).getLockName());
            lock.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mStatus.setText(R.string.dg_lock_opening);
                    // Any pending timeout is removed before a new one is posted, so a second tap
                    // restarts the five-second window and does not leave two callbacks queued.
                    removeCallbacks(mTimeOut);
                    postDelayed(mTimeOut, OPEN_TIME_OUT);
                    if (mListener != null) {
                        mListener.onLockClick(position);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            mLocks.addView(lock);
        }
    }

    public void onBleScanFail() {
        mLocks.removeAllViews();
        mStatus.setText(R.string.dg_lock_not_found);
    }

    public void onUnLockSuccess() {
        // The timeout is cancelled first so that a late callback cannot overwrite the success text
        // with the failure text.
        removeCallbacks(mTimeOut);
        mStatus.setText(R.string.dg_lock_open_success);
    }

    public void onUnLockFail() {
        removeCallbacks(mTimeOut);
        mStatus.setText(R.string.dg_lock_open_fail);
    }

    /**
     * 点击门锁与开门超时
     */
    public interface OnLockListener {
        void onLockClick(int position);

        void onTimeOut();
    }
}
