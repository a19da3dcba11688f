/*
 * Shows the converted error codes in a square dialog through ErrorCodeAdapter, with every group
 * expanded on load and an empty-state view when there are none. showList opens the dialog and
 * ignores repeat calls that come within 500 ms. Group clicks flip the arrow icon, while the list
 * expands or collapses the group itself.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.core.base.debug.error_convert.ui.adapter.ErrorCodeAdapter;

public class ErrorCodeListFragment extends BaseFragment {
    /**
     * Static, so the debounce spans all instances: a call within 500 ms of the last accepted one
     * opens nothing.
     */
    private static long lastShowTime;
    private ErrorCodeAdapter adapter;
    private ExpandableListView listView;
    private View contentView, emptyView, closeButton;


    public static void showList() {
        if (System.currentTimeMillis() - lastShowTime > 500) {
            lastShowTime = System.currentTimeMillis();
            ErrorCodeListFragment fragment = new ErrorCodeListFragment();
            new OperationBuilder(fragment).show();
        }
    }

    @Override
    protected boolean initArgument(Bundle args) {
        return true;
    }

    @Override
    protected String getLayoutId() {
        return "lg_list_fragment_error_code";
    }

    @Override
    protected void initView() {
        listView = findViewById("lg_error_code_list_view");
        listView.setGroupIndicator(null);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        contentView = findViewById("lg_error_code_fragment_container_layout");
        // Posted to run after layout, so the layout params exist. The container becomes a square
        // whose side is the shorter screen dimension; for example, a 1080 by 2340 screen gives a
        // 1080 by 1080 container.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                int size = Math.min(UIUtils.getScreenWidth(), UIUtils.getScreenHeight());
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.height = size;
                layoutParams.width = size;
                contentView.setLayoutParams(layoutParams);
            }
        });
        closeButton = findViewById("lg_error_code_fragment_close");
        emptyView = findViewById("lg_error_code_content_empty_layout");
    }


    @Override
    protected void initData() {
        adapter = new ErrorCodeAdapter();
    }

    @Override
    protected void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                ImageView iv = v.findViewById(ResourceUtils.getIdByName("lg_error_code_load_more_iv"));
                // The listener runs before the group toggles, so an expanded group is about to
                // collapse and its arrow goes back to 0 degrees.
                if (listView.isGroupExpanded(groupPosition)) {
                    iv.setRotation(0);
                } else {
                    iv.setRotation(180);
                }
                // Returning false lets the list do its own expand or collapse.
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        // Relies on initData having created the adapter already; the empty view and the list are
        // never visible together.
        if (adapter.getGroupCount() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        listView.setAdapter(adapter);
        expandAllGroups();
    }

    private void expandAllGroups() {
        // Read once, right after setAdapter when no group is expanded yet, so it matches the group
        // count; expanding adds rows, but the loop bound stays fixed.
        int count = listView.getCount();
        for (int i = 0; i < count; i++) {
            listView.expandGroup(i);
        }
    }
}
