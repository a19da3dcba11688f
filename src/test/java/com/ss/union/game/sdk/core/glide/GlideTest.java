package com.ss.union.game.sdk.core.glide;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ImageView;

import com.belbevo.launch.Host;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import lgserver.BackendServer;

/** Native graphics, whose decoder rejects what is not an image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theDiskCacheComesFirstAndABrokenEntryOrAFailedFetchFallsBack() throws Exception {
        String host = BackendServer.start();
        load(host + "/static/award.png");
        File entry = new File(app.getCacheDir(), "lg_image_cache").listFiles()[0];
        long size = entry.length();
        load(host + "/static/award.png");
        Files.write(entry.toPath(), new byte[] {1, 2, 3});
        load(host + "/static/award.png");
        assertEquals(size, entry.length());
        load(host + "/static/none.png");
        assertEquals(1, entry.getParentFile().listFiles().length);
        assertEquals(List.of("image from REMOTE", "image from DATA_DISK_CACHE", "image from REMOTE",
                "image load failed"),
                ShadowLog.getLogsForTag("Glide").stream().map(log -> log.msg.split(":")[0]).collect(Collectors.toList()));
    }

    private void load(String url) throws Exception {
        Glide.with(app).load(url).into(new ImageView(app));
        Host.pass(1000);
    }
}
