/*
 * A button that runs a 60-second resend countdown for verification codes. init must be called
 * before start, because start calls the timer without a null check. While the countdown runs, the
 * isVerifyCodeSending flag makes repeated start calls do nothing, and each tick disables the
 * button and shows the remaining seconds. onFinish re-enables the button and clears the flag.
 */
package com.syvero.toon.business.companymanage.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.syvero.org.R;

public class VerifyButton extends AppCompatButton {
    /**
     * Set by start and cleared by onFinish or cancel.
     */
    private boolean isVerifyCodeSending; //倒计时标志
    private CountDownTimer timerTask;

    public VerifyButton(Context context) {
        super(context);
        isVerifyCodeSending = false;
    }

    public VerifyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        isVerifyCodeSending = false;
    }

    public VerifyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isVerifyCodeSending = false;
    }

    public void init(Activity context) {
        if (timerTask == null) {
            // Builds the timer only once: 60,000 ms in total, ticking every 1,000 ms.
            timerTask = new CodeCountDownTimer(60 * 1000, 1000);
        }
    }

    public void cancel() {
        if (timerTask != null) {
            // CountDownTimer.cancel does not call onFinish, so the text, colour and disabled state
            // stay as the last tick left them.
            timerTask.cancel();
            isVerifyCodeSending = false;
        }
    }

    /**
     * 开始倒计时
     */
    public void start() {
        if (isVerifyCodeSending) {
            return;
        }
        // Throws a NullPointerException if init has not created the timer.
        timerTask.start();
        isVerifyCodeSending = true;
    }

    /**
     * 继承CountDownTimer
     */
    private class CodeCountDownTimer extends CountDownTimer {

        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 参数millisInFuture表示以「毫秒为单位 」倒计时的总数
        // 例如 millisInFuture=1000 表示1秒
        // 参数countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()
        // 例如: countDownInterval =1000 ; 表示每 1000 毫秒调用一次 onTick()

        // 倒计时中每次回调
        @Override
        public void onTick(long millisUntilFinished) {
            //设置倒计时中的按钮外观
            setEnabled(false);
            // Integer division rounds down: 59,400 ms left shows as "(59)".
            String sesVerifyCodeTips = VerifyButton.this.getContext()
                    .getString(R.string.company_again_verify_code) + "(" + millisUntilFinished / 1000 + ")";
            setText(sesVerifyCodeTips);
            // 设置按钮为灰色，这时是不能点击的
            setTextColor(getResources().getColor(R.color.c9));
        }

        //计时完毕后恢复按钮
        @Override
        public void onFinish() {
            setEnabled(true);
            setText(getContext().getString(R.string.company_again_verify_code));
            setTextColor(getResources().getColor(R.color.c1));
            // Clearing the flag allows the next start call to run the countdown again.
            isVerifyCodeSending = false;
        }
    }
}
