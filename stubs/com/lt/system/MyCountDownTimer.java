// Stand-in for the com.lt base library: a countdown on android.os.CountDownTimer.
package com.lt.system;

import android.os.CountDownTimer;

/**
 * onTick runs at start() and then every interval on the creating thread's looper, onFinish when
 * the time is up; cancel() may be called at any time.
 */
public abstract class MyCountDownTimer extends CountDownTimer {

    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
