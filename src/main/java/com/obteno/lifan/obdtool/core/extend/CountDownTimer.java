/*
 * start resets the remaining time and posts tick at once. Each tick reports the time left and
 * reposts itself at an absolute uptime one step later; once nothing is left, it calls onFinish
 * instead. cancel sets a flag and removes the pending tick.
 */
package com.obteno.lifan.obdtool.core.extend;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时(主线程回调),剩余时间按间隔整倍数递减
 */
public abstract class CountDownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long millisLeft;
    private long nextTime;
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (CountDownTimer.this) {
                // Stops a tick that was already running or waiting for the lock when cancel was
                // called.
                if (cancelled) {
                    return;
                }
                if (millisLeft <= 0) {
                    onFinish();
                    return;
                }
                onTick(millisLeft);
                // The last step is shortened: 2500 with interval 1000 ticks with 2500, 1500 and
                // 500 left, then finishes 2500 ms after start.
                long delay = Math.min(countDownInterval, millisLeft);
                millisLeft -= delay;
                // Advancing from the planned time rather than from now keeps slow callbacks from
                // pushing later ticks back.
                nextTime += delay;
                handler.postAtTime(this, nextTime);
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized final CountDownTimer start() {
        cancelled = false;
        handler.removeCallbacks(tick);
        millisLeft = millisInFuture;
        nextTime = SystemClock.uptimeMillis();
        handler.post(tick);
        return this;
    }

    public synchronized final void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }
}
