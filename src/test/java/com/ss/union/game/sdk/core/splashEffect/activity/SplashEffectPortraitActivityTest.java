package com.ss.union.game.sdk.core.splashEffect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.MediaPlayer;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.core.splashEffect.SplashBrandEffect;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SplashEffectPortraitActivityTest {

    @Test
    public void failingVideoClosesTheSplashAndEndsTheEffectOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataSource video = DataSource.toDataSource(SplashBrandEffect.getVideoUri(app));
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
        // The error comes 300 ms into the 1000 ms video.
        info.scheduleErrorAtOffset(300, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(video, info);
        int[] finished = new int[1];
        SplashBrandEffect.setListener(app, () -> finished[0]++);

        SplashEffectPortraitActivity splash = Robolectric.buildActivity(SplashEffectPortraitActivity.class).setup().get();
        // At 200 ms the error has not happened yet.
        Host.pass(200);
        assertFalse(splash.isFinishing());
        // 200 + 300 = 500 ms, past the error at 300, so the splash closes.
        Host.pass(300);
        assertTrue(splash.isFinishing());
        assertEquals(1, finished[0]);

        // An unreadable file closes the next splash at once; the effect has ended already.
        ShadowMediaPlayer.addException(video, new IOException("unreadable"));
        // The splash is finishing straight after setup, with no time passed.
        assertTrue(Robolectric.buildActivity(SplashEffectPortraitActivity.class).setup().get().isFinishing());
        Host.pass(100);
        // A second failure does not tell the listener again.
        assertEquals(1, finished[0]);
        // A listener set after the end is told at once.
        SplashBrandEffect.setListener(app, () -> finished[0]++);
        assertEquals(2, finished[0]);
    }
}
