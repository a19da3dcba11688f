/*
 * Shows a debug dialog that lists component names with their version strings. showUi wraps a new
 * fragment in an OperationBuilder and shows it. initView binds the close button and the content
 * view by resource name, initData fills in the text, and initListener makes the close button go
 * back. Only the first entry comes from a build config constant; the rest are literals in this
 * code.
 */
package com.ss.union.game.sdk.core.base.debug.sdkVersion;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.ad.SdkBuildConfig;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;

/**
 * Debug panel that shows a fixed list of bundled component versions. Nothing is read at runtime,
 * so the text only changes when these values are edited.
 */
public class SdkVersionFragment extends BaseFragment {
    /**
     * Each call creates a new fragment instance rather than reusing an earlier one.
     */
    public static void showUi(){
        new OperationBuilder(new SdkVersionFragment()).show();
    }
    View closeButton;
    TextView contentView;
    @Override
    protected boolean initArgument(Bundle arguments) {
        return true;
    }

    @Override
    protected void initView() {
        closeButton = findViewById("id_lg_fragment_sdk_version_close");
        contentView = findViewById("id_lg_fragment_sdk_version_content");

        // Lets the text view scroll by itself when the list is taller than its area, with no
        // enclosing scroll view.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        // A newline goes between entries and none after the last, so the view has no trailing
        // blank line.
        StringBuilder sb = new StringBuilder();
        sb.append("LightGameSDK：").append(SdkBuildConfig.VERSION_NAME);
        sb.append("\n");
        sb.append("穿山甲M：").append("3.7.0.3");
        sb.append("\n");
        sb.append("穿山甲：").append("4.6.1.8");
        sb.append("\n");
        sb.append("深度转化：").append("6.8.0-rc.2");
        sb.append("\n");
        sb.append("安全GPSDK：").append("1.6.3");
        sb.append("\n");
        sb.append("游戏保护CGSDK：").append("1.0.3");
        sb.append("\n");
        sb.append("Push SDK：").append("3.4.8-rc.7-compileOnly-ug_sdk_bus-0.0.3-rc.4");
        sb.append("\n");
        sb.append("APM SDK：").append("1.4.4");
        sb.append("\n");
        sb.append("手机一键登录 SDK：").append("0.0.1.8-rc.8");
        sb.append("\n");
        sb.append("抖音登录 SDK：").append("0.1.9.0");
        sb.append("\n");
        sb.append("滑块验证 SDK：").append("1.1.1-alpha.0");
        contentView.setText(sb.toString());

    }

    @Override
    protected void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_sdk_version";
    }

    @Override
    protected void loadData() {

    }
}
