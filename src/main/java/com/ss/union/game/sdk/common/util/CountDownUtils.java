package com.ss.union.game.sdk.common.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * Count-down timers whose callbacks run on the main thread.
 */
public class CountDownUtils {

    public interface ITimer {
        /** Starts counting from the full time; restarts a running timer. */
        void start();

        void cancel();
    }

    public interface OnCountDownTimerListener {
        /** Called after each interval that leaves time, with the seconds left. */
        void onTick(long leftSeconds);

        void onFinish();
    }

    /** A timer of {@code total} units that ticks every {@code interval} units. */
    public static ITimer createTimer(long total, long interval, TimeUnit unit, OnCountDownTimerListener listener) {
        // The interval is at least 1 ms, so a zero interval cannot repost itself with no delay.
        return new Timer(unit.toMillis(total), Math.max(1, unit.toMillis(interval)), listener);
    }

    private static class Timer implements ITimer, Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final long totalMillis;
        private final long intervalMillis;
        private final OnCountDownTimerListener listener;
        private long leftMillis;

        Timer(long totalMillis, long intervalMillis, OnCountDownTimerListener listener) {
            this.totalMillis = totalMillis;
            this.intervalMillis = intervalMillis;
            this.listener = listener;
        }

        @Override
        public void start() {
            // Removed first, so a restart never leaves two chains running.
            handler.removeCallbacks(this);
            leftMillis = totalMillis;
            // A total shorter than the interval finishes after the total. For example, 300 ms with
            // a 1000 ms interval calls only onFinish, at 300 ms.
            handler.postDelayed(this, Math.min(intervalMillis, totalMillis));
        }

        @Override
        public void cancel() {
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            // With total 2500 and interval 1000, the timer ticks 1 at 1000 ms and 0 at 2000 ms,
            // then finishes at 2500 ms.
            leftMillis -= intervalMillis;
            if (leftMillis <= 0) {
                listener.onFinish();
                return;
            }
            // toSeconds truncates, so 1500 ms left reports 1 and 500 ms reports 0.
            listener.onTick(TimeUnit.MILLISECONDS.toSeconds(leftMillis));
            // The last delay is shortened, so onFinish lands at the total rather than a whole
            // interval later.
            handler.postDelayed(this, Math.min(intervalMillis, leftMillis));
        }
    }
}
