package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.core.base.config.ThirdParamsConfigManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.LGDetectionManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.log.BehaviourCheckManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BehaviourCheckFloatViewTest {

    @Test
    public void floatViewListsDetectionsCountsErrorsDocksAndDropsTheOldestLogs() throws Exception {
        ThirdParamsConfigManager.jsonObject = new JSONObject("{\"lg_debug_switch\":true}");
        Host.start();
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);
        ListView list = (ListView) Host.find("lg_behaviour_check_float_list_view");
        // Each row's text starts with "<!>" ahead of the message.
        assertTrue(rows(list).contains("<!>初始化深度转化SDK"));

        BehaviourCheckManager.reportError("REWARD_VIDEO_AD", "behavior", "广告", "1", "load again");
        // The count goes up with each reported error and is shown as text.
        assertEquals("1", ((TextView) Host.find("lg_bc_error_count")).getText().toString());
        assertTrue(rows(list).contains("<!>广告重复加载：上一次加载尚未结束又调用了加载"));

        // Collapsed, a drag to the left half docks it left; a tap expands it there.
        Host.find("lg_behaviour_check_view_collapse").performClick();
        Host.pass(300);
        assertFalse(shown("lg_detection_float_view_group"));
        View window = Host.find("lg_bc_float_layout_root").getRootView();
        // Drags from x 300 to x 20 at a fixed y of 200. Releasing in the left half snaps the
        // window's x to 0.
        drag(window, MotionEvent.ACTION_DOWN, 300);
        drag(window, MotionEvent.ACTION_MOVE, 20);
        drag(window, MotionEvent.ACTION_UP, 20);
        Host.pass(300);
        assertEquals(0, ((WindowManager.LayoutParams) window.getLayoutParams()).x);
        Host.find("lg_bc_float_layout_root").performClick();
        Host.pass(300);
        assertTrue(shown("lg_detection_float_view_group"));
        // Expanding keeps the window docked at x 0.
        assertEquals(0, ((WindowManager.LayoutParams) window.getLayoutParams()).x);

        // The store keeps the latest 100 logs: the error drops out of the panel and its count.
        for (int i = 0; i < 100; i++) {
            // 100 passing INIT detections fill the store, pushing out the earlier detection and
            // the error. That is why the count falls back to 0 and "check 0" becomes the first
            // row.
            LGDetectionManager.getDetectionApi().detection(LGDetectionConstant.DetectionType.INIT, "check " + i,
                    LGDetectionConstant.DetectionState.PASS);
        }
        assertEquals(100, list.getAdapter().getCount());
        assertEquals("<!>check 0", rows(list).get(0));
        assertEquals("0", ((TextView) Host.find("lg_bc_error_count")).getText().toString());
    }

    private static void drag(View window, int action, int x) {
        // Down and event time are both "now". The event is recycled after dispatch, since obtain
        // takes it from a shared pool.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 200, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView builds a fresh row for each index. Every row is assumed to be a
            // TextView.
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return rows;
    }

    /**
     * Host.find throws IllegalArgumentException when no view has that id name. This helper is
     * package-private so BCListFragmentTest can reuse it.
     */
    static boolean shown(String idName) throws Exception {
        try {
            Host.find(idName);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
