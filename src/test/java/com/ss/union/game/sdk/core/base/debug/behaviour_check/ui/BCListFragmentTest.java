package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.core.base.config.ThirdParamsConfigManager;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.log.BehaviourCheckManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BCListFragmentTest {

    /**
     * Error code "2" for REWARD_VIDEO_AD is a repeated show. The trace lists the calls recorded
     * for that ad, in order.
     */
    @Test
    public void logListOpensAnErrorWithDetailSolutionHelpLinkAndBackToTheList() throws Exception {
        ThirdParamsConfigManager.jsonObject = new JSONObject("{\"lg_debug_switch\":true}");
        Host.start();
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);
        BehaviourCheckManager.reportError("REWARD_VIDEO_AD", "behavior", "广告", "2", "shown again");

        Host.find("lg_behaviour_check_view_show_detail").performClick();
        Host.pass(500);
        assertEquals("报错：行为检测 - 错误2", text("lg_bc_error_label"));
        assertEquals("函数调用路径：创建->加载->加载完成->展示->展示", text("lg_bg_log_item_trace"));
        Host.find("lg_bc_log_list_sub_item").performClick();
        Host.pass(500);

        assertEquals("广告重复展示：同一个广告展示后又调用了展示", text("lg_err_detail"));
        assertEquals("修正方案", text("lg_error_way"));
        assertEquals("每个广告只展示一次，关闭后重新加载再展示", text("lg_err_solution"));
        // The close button carries the lg_bc_back drawable, because it goes back to the list
        // instead of closing the panel.
        assertEquals(ResourceUtils.getDrawableIdByName("lg_bc_back"),
                shadowOf(((ImageView) Host.find("lg_error_fragment_close")).getDrawable()).getCreatedFromResId());
        Host.find("lg_error_doc").performClick();
        // The help link is started from the application context, so its intent is read from the
        // application, not the activity.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://help.example/services/errorcode/home", browser.getDataString());

        Host.find("lg_error_fragment_close").performClick();
        Host.pass(500);
        // The detail is gone and the list is shown again.
        assertFalse(BehaviourCheckFloatViewTest.shown("lg_err_detail"));
        assertTrue(BehaviourCheckFloatViewTest.shown("lg_bc_log_list_view"));
    }

    private static String text(String idName) throws Exception {
        return ((TextView) Host.find(idName)).getText().toString();
    }
}
