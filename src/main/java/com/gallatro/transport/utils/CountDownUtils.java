/*
 * A CountDownTimer that disables a TextView and shows the remaining whole seconds on each tick,
 * then re-enables it with its original text when finished.
 */
package com.gallatro.transport.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 发送验证码的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复原文字
 */
public class CountDownUtils extends CountDownTimer {

    private final TextView textView;
    private final CharSequence text;

    public CountDownUtils(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        // The text is captured at construction, so the view must show its normal label when the
        // timer is created.
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Rounds up: 59001 ms shows "60s", 58000 ms shows "58s" and 1 ms shows "1s", so "0s" never
        // appears.
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText(text);
    }
}
