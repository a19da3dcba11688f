/*
 * Shows behaviour-check logs in an expandable list, with one group row per log and at most one
 * child row carrying that log's error. The list is copied from BehaviourCheckManager once, at
 * construction, and afterwards changes only through clear, addLog and removeLog, each of which
 * calls notifyDataSetChanged so the view redraws. The overridden hooks give BaseExpandAdapter the
 * layout names, build the holders that cache row views, and route binding to bindGroupItem and
 * bindChildItem. Tapping a child row opens ErrorLogDetailFragment for that log's error.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.DateUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourModule;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.log.BehaviourCheckManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.log.BehaviourLog;
import com.ss.union.game.sdk.core.base.debug.error_convert.ui.ErrorLogDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class BehaviourLogAdapter extends BaseExpandAdapter {
    /**
     * Adapter-owned copy of the logs; group positions index straight into it, so every change to
     * it must be followed by a data-change notification.
     */
    List<BehaviourLog> logs;

    @Override
    protected Object createGroupViewHolder(View view) {
        return buildGroupHolder(view);
    }

    @Override
    protected Object createChildViewHolder(View view) {
        return buildChildHolder(view);
    }

    @Override
    protected void bindGroupView(Object holder, View view, int
            groupPosition) {
        bindGroupItem((GroupViewHolder) holder, view, groupPosition);
    }

    @Override
    protected String getGroupLayoutId() {
        return "lg_bc_log_list_item";
    }


    @Override
    protected String getChildLayoutId() {
        return "lg_bc_log_list_sub_item";
    }

    @Override
    protected void bindChildView(Object holder, View view, final int
                                         groupPosition, int childPosition) {
        bindChildItem((ChildViewHolder) holder, view, groupPosition, childPosition);
    }

    /**
     * Takes a snapshot: logs the manager records later appear here only if they are passed to
     * addLog.
     */
    public BehaviourLogAdapter() {
        logs = new ArrayList<>();
        logs.addAll(BehaviourCheckManager.getInstance().getLogs());
    }

    public void clear() {
        logs.clear();
        notifyDataSetChanged();
    }

    public void addLog(BehaviourLog log) {
        logs.add(log);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list, as ArrayList.remove does.
     */
    public void removeLog(int index) {
        logs.remove(index);
        notifyDataSetChanged();
    }


    @Override
    public int getGroupCount() {
        return logs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A log without an error has no child row, which is what lets bindChildItem dereference
        // log.error without a null check.
        return logs.get(groupPosition).error == null ? 0 : 1;
    }

    protected GroupViewHolder buildGroupHolder(View view) {
        return new GroupViewHolder(view);
    }

    protected void bindGroupItem(GroupViewHolder holder, View view, int
            groupPosition) {
        BehaviourLog log = logs.get(groupPosition);
        holder.moduleView.setText("业务模块：" + log.module.moduleName);
        holder.timeView.setText(DateUtils.formatDateTime(log.timestamp));
        // Icon by module: account and pay get their own icons, the four ad modules share one, and
        // any other module falls back to the init icon.
        if (log.module == BehaviourModule.ACCOUNT) {
            holder.typeIcon.setImageResource(ResourceUtils.getDrawableIdByName("lg_bc_account"));
        } else if (log.module == BehaviourModule.PAY) {
            holder.typeIcon.setImageResource(ResourceUtils.getDrawableIdByName("lg_bc_pay"));
        } else if (log.module == BehaviourModule.FULL_SCREEN_AD
                || log.module == BehaviourModule.REWARD_VIDEO_AD
                || log.module == BehaviourModule.SPLASH_AD
                || log.module == BehaviourModule.BANNER_AD) {
            holder.typeIcon.setImageResource(ResourceUtils.getDrawableIdByName("lg_bc_ad"));
        } else {
            holder.typeIcon.setImageResource(ResourceUtils.getDrawableIdByName("lg_bc_init"));
        }
    }

    protected ChildViewHolder buildChildHolder(View view) {
        return new ChildViewHolder(view);
    }

    protected void bindChildItem(ChildViewHolder holder, View view, final
    int groupPos, int childPosition) {
        final BehaviourLog log = logs.get(groupPos);
        // A new listener is set on every bind because a recycled row may now show a different
        // group.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list again at click time, because clear or removeLog may have shrunk
                // it since the row was bound; a position past the end is ignored.
                if (logs != null && logs.size() > groupPos) {
                    // Passing false shows the detail with a back icon, and its button calls back()
                    // instead of close().
                    ErrorLogDetailFragment.showDetail(false, logs.get(groupPos).error, groupPos);
                }
            }
        });
        SpannableStringBuilder errTip = log.error.buildAdCallPath();
        // Hidden when the error has no call path, so the row does not keep text left over from a
        // recycled view.
        if (errTip == null) {
            holder.traceView.setVisibility(View.GONE);
        } else {
            holder.traceView.setVisibility(View.VISIBLE);
            holder.traceView.setText(errTip);
        }
        if (log.level == BehaviourLog.BehaviourLevel.WARNING) {
            holder.errorIcon.setImageResource(ResourceUtils.getDrawableIdByName("lg_automatic_detection_warning"));
            holder.errorIcon.setColorFilter(Color.YELLOW);
            holder.errorLabel.setText("警告：" + log.error.getTypeName());
            holder.errorLabel.setTextColor(Color.YELLOW);
            // Shows failed checks over total checks; for example, total 5 and passed 3 give "2/5".
            holder.warningCountView.setText((log.total - log.passed) + "/" + log.total);
            holder.warningCountView.setVisibility(View.VISIBLE);
        } else {
            holder.errorIcon.setImageResource(ResourceUtils.getDrawableIdByName("lg_automatic_detection_fail"));
            holder.errorIcon.setColorFilter(Color.RED);
            holder.errorLabel.setText("报错：" + log.error.getTypeName() + " - 错误" + log.error.code);
            holder.errorLabel.setTextColor(Color.RED);
            // Hidden for non-warnings so that a recycled row that last showed a warning does not
            // keep its count.
            holder.warningCountView.setVisibility(View.GONE);
        }
        holder.errorDetailView.setText("原因：" + log.error.detail);
    }

    /**
     * Caches the group row's views, looked up once by resource name when the row is created.
     */
    class GroupViewHolder {
        ImageView typeIcon;
        TextView moduleView;
        TextView timeView;

        public GroupViewHolder(View view) {
            typeIcon = (ImageView) findViewById(view, "lg_bc_module_type_iv");
            moduleView = (TextView) findViewById(view, "lg_bg_log_item_module");
            timeView = (TextView) findViewById(view, "lg_bc_error_time");
        }
    }

    class ChildViewHolder {
        TextView traceView;
        TextView errorDetailView;
        TextView errorLabel;
        ImageView errorIcon;
        TextView warningCountView;

        public ChildViewHolder(View view) {
            traceView = (TextView) findViewById(view, "lg_bg_log_item_trace");
            errorDetailView = (TextView) findViewById(view, "lg_bg_log_item_error_detail");
            errorLabel = (TextView) findViewById(view, "lg_bc_error_label");
            errorIcon = (ImageView) findViewById(view, "lg_bc_error_iv");
            warningCountView = (TextView) findViewById(view, "lg_bc_warning_number");
        }
    }
}
