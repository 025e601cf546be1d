// Stand-in for the com.lt base library: a repeating timer whose ticks run on the main thread.
package com.lt.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class ltTimer {

    public interface ltTimerListener {
        void onTimer(ltTimer timer);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTask;

    /**
     * First tick after delayMs, then one every periodMs until stopTimer. A running timer is
     * restarted. The next tick is queued before the listener runs, so the listener may stop it.
     */
    public void startTimer(final ltTimerListener listener, long delayMs, final long periodMs) {
        stopTimer();
        final long first = SystemClock.uptimeMillis() + delayMs;
        mTask = new Runnable() {
            long next = first;

            @Override
            public void run() {
                next += periodMs;
                mHandler.postAtTime(this, next);
                listener.onTimer(ltTimer.this);
            }
        };
        mHandler.postAtTime(mTask, first);
    }

    public void stopTimer() {
        if (mTask != null) {
            mHandler.removeCallbacks(mTask);
            mTask = null;
        }
    }
}
