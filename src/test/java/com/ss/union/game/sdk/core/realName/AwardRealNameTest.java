package com.ss.union.game.sdk.core.realName;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AwardRealNameTest {

    @Test
    public void awardFormShowsTheAwardWithItsImageFetchedOnceThenFromTheDiskCache() throws Exception {
        // The award is switched on by editing the options text. The "from" text must match the
        // resource exactly, or nothing is replaced and no award is shown.
        RealNameFormTest.startedWithForm("\"award_enable\": false, \"award_name\": \"\", \"award_icon\": \"\"",
                "\"award_enable\": true, \"award_name\": \"100 gems\", \"award_icon\": \"${host}/static/award.png\"");
        assertEquals("100 gems", ((TextView) Host.find("lg_reward_real_name_reward_name")).getText().toString());
        assertEquals(4, awardImageWidth());
        Host.find("lg_rl_close").performClick();
        // Reopening the form loads the same icon a second time, which the log check below expects
        // to come from the disk cache.
        RealNameManager.showRealNameWindow(RealNameFragment.KEY_TYPE_REAL_NAME_INVOKE_OUTER, null);
        Host.pass(1000);
        assertEquals(4, awardImageWidth());
        // Each Glide log reads "image from SOURCE:url". Splitting on ":" keeps only the part
        // before the first colon, so the URL's own colon does no harm.
        assertEquals(List.of("image from REMOTE", "image from DATA_DISK_CACHE"),
                ShadowLog.getLogsForTag("Glide").stream().filter(log -> log.msg.endsWith("/static/award.png"))
                        .map(log -> log.msg.split(":")[0]).collect(Collectors.toList()));
    }

    /** 4 for the backend's PNG; a placeholder of 100 when its bytes were not an image. */
    private static int awardImageWidth() throws Exception {
        // The cast fails if the view holds a drawable that is not a bitmap.
        return ((BitmapDrawable) ((ImageView) Host.find("lg_reward_real_name_img")).getDrawable()).getBitmap().getWidth();
    }
}
