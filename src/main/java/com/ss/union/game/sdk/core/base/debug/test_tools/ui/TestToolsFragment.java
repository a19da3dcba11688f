package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.core.base.debug.sdkVersion.SdkVersionFragment;
import com.ss.union.game.sdk.core.base.debug.test_tools.LGTestToolsManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The test-tools dialog: the server environment choice, the SDK versions, and a reset of the
 * behaviour-check config or of the environment.
 */
public class TestToolsFragment extends BaseFragment {
    private HostSegmentControl hostControl;
    private View versionView, resetView, closeView;

    public static void showUi() {
        new OperationBuilder(new TestToolsFragment()).show();
    }

    @Override
    protected boolean initArgument(Bundle args) {
        return true;
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_test_tools";
    }

    @Override
    protected void initView() {
        hostControl = findViewById("lg_test_tools_host");
        versionView = findViewById("lg_test_tools_sdk_version");
        resetView = findViewById("lg_test_tools_reset");
        closeView = findViewById("lg_test_tools_close");
    }

    @Override
    protected void initData() {
        // Shows the stored environment. An unknown stored value shows as product.
        hostControl.setSelectedHost(LGTestToolsManager.getEnvironmentTool().getHostType());
    }

    @Override
    protected void initListener() {
        hostControl.setListener(new HostSelectionCallback() {
            @Override
            public void onHostSelected(int type) {
                // The choice is stored as soon as it is selected, with no confirm step.
                LGTestToolsManager.getEnvironmentTool().setHostType(type);
            }
        });
        versionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkVersionFragment.showUi();
            }
        });
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order of the items must match the indexes checked in the callback.
                AlertDialog.showAlert("重置", new ArrayList<>(Arrays.asList("清除行为检测配置", "恢复正式环境")),
                        new ItemClickCallback() {
                            @Override
                            public void onItemClick(int position) {
                                // Index 0, the first item, clears the config. Any other index
                                // restores product.
                                if (position == 0) {
                                    LGTestToolsManager.getConfigTool().resetBehaviorConfig();
                                } else {
                                    // Both the store and the control are set, because setting the
                                    // store alone leaves the control showing the old choice.
                                    LGTestToolsManager.getEnvironmentTool().setHostType(0);
                                    hostControl.setSelectedHost(0);
                                }
                            }
                        });
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    protected void loadData() {
    }
}
