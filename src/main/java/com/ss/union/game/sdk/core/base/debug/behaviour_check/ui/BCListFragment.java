package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter.BehaviourLogAdapter;

/**
 * Dialog listing the behaviour-check logs so far, each error expanded under its log; tapping an
 * error opens its detail.
 */
public class BCListFragment extends BaseFragment {
    private ExpandableListView listView;
    private View closeView;

    public static void show() {
        new OperationBuilder(new BCListFragment()).show();
    }

    @Override
    protected boolean initArgument(Bundle args) {
        return true;
    }

    @Override
    protected String getLayoutId() {
        return "lg_bc_log_list_fragment";
    }

    @Override
    protected void initView() {
        listView = findViewById("lg_bc_log_list_view");
        // No indicator arrows, because every group is opened below.
        listView.setGroupIndicator(null);
        closeView = findViewById("lg_bc_log_list_close");
    }

    @Override
    protected void initData() {
        BehaviourLogAdapter adapter = new BehaviourLogAdapter();
        listView.setAdapter(adapter);
        // Every group is expanded, so each log's errors show without a tap.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    protected void initListener() {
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
