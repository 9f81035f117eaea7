/*
 * A countdown that, on each tick, shows the remaining seconds on the given button and makes it
 * unclickable. When it finishes, it restores the plain label and clickability.
 */
package com.brarinor.znzf.utils;

import android.os.CountDownTimer;
import android.widget.Button;

public class TimeCount extends CountDownTimer {
    private Button button;
    public TimeCount(long millisInFuture, long countDownInterval,Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }
    public TimeCount(long millisInFuture, long countDownInterval ) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        button.setText("重新获取");
        button.setClickable(true);

    }

    @Override
    public void onTick(long millisUntilFinished) {
            // Integer division floors the time, so 59999 ms shows as 59s.
            button.setText("重新获取" + "(" + millisUntilFinished / 1000 + "s)");
            button.setClickable(false);
    }
}
