package com.bytedance.sdk.adtnc.multiprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.belbevo.launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiProcessAdTNCSharedProviderTest {

    @Test
    public void valuesWrittenReadBackThroughReaderAndQueryAndDeleteClearsThem() throws Exception {
        Host.start();
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);
        Context context = RuntimeEnvironment.getApplication();
        // Three values go in one commit, so the all query below returns three rows.
        MultiProcessAdTNCSharedProvider.edit(context).putInt("level", 7).putString("name", "ann").putBoolean("on", true).commit();

        MultiProcessAdTNCSharedProvider.SharedReader reader = MultiProcessAdTNCSharedProvider.getMultiprocessShared(context);
        assertEquals(7, reader.getInt("level", 0));
        assertEquals("ann", reader.getString("name", null));
        // Each row holds key, value and type name; a boolean comes back as 1.
        Cursor all = context.getContentResolver().query(MultiProcessAdTNCSharedProvider.getContentUri(context, "x", "all"), null, null, null, null);
        StringBuilder rows = new StringBuilder();
        while (all.moveToNext()) {
            rows.append(all.getString(0)).append('=').append(all.getString(1)).append(':').append(all.getString(2)).append(' ');
        }
        assertEquals(3, all.getCount());
        assertTrue(rows.toString(), rows.toString().contains("level=7:integer ") && rows.toString().contains("on=1:boolean "));

        // The delete clears both stored values, not just one key, so reads fall back to their
        // defaults.
        context.getContentResolver().delete(MultiProcessAdTNCSharedProvider.getContentUri(context, "key", "type"), null, null);
        assertEquals(0, reader.getInt("level", 0));
        assertEquals("gone", reader.getString("name", "gone"));
    }
}
