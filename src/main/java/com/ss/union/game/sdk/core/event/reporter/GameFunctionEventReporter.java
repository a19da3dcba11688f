/*
 * Reports the enough-time event once, after ten minutes counted from the first reportGameTime
 * call. reportCount records that the event has been sent. Any call made after that cancels and
 * drops the timer.
 */
package com.ss.union.game.sdk.core.event.reporter;

import com.ss.union.game.sdk.common.util.CountDownUtils;
import com.ss.union.game.sdk.core.event.net.EventNetManager;

import java.util.concurrent.TimeUnit;

public class GameFunctionEventReporter {

    private static final String KEY_GAME_ENOUGH_TIME = "lgss_game_enough_time";

    public static int reportCount;

    private static CountDownUtils.ITimer timer;

    public static void reportGameTime() {
        // Once the event has been sent, later calls only clean up the timer.
        if (reportCount > 0) {
            destroyTimer();
            return;
        }
        // Repeated calls while the countdown runs do not restart it.
        if (timer == null) {
            // 600 seconds with 1-second ticks is a ten-minute countdown.
            timer = CountDownUtils.createTimer(600L, 1, TimeUnit.SECONDS
            , new CountDownUtils.OnCountDownTimerListener() {
                        @Override
                        public void onTick(long leftSeconds) {

                        }

                        @Override
                        public void onFinish() {
                            // Guards against a second report if the count was already raised.
                            if (GameFunctionEventReporter.reportCount == 0) {
                                EventNetManager.eventReport(KEY_GAME_ENOUGH_TIME);
                                reportCount++;

                            }
                        }
                    });
            timer.start();
        }

    }



    private static void destroyTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
