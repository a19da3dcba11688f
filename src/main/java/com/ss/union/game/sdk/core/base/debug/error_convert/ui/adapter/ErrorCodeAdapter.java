package com.ss.union.game.sdk.core.base.debug.error_convert.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter.BaseExpandAdapter;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorInfo;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The converted error codes so far: one group (type and code) per code, its message as the child.
 */
public class ErrorCodeAdapter extends BaseExpandAdapter {
    /**
     * Copied when the adapter is made. Codes converted later show only in a new adapter.
     */
    private final List<ErrorInfo> errors =
            new ArrayList<>(ErrorConvertServiceImpl.getErrorConvertService().getAllConvertError());

    @Override
    protected Object createGroupViewHolder(View view) {
        return findViewById(view, "lg_error_code_title");
    }

    @Override
    protected Object createChildViewHolder(View view) {
        // The holder is the text view itself, cast back in the bind methods.
        return findViewById(view, "lg_error_code_msg");
    }

    @Override
    protected void bindGroupView(Object holder, View view, int groupPosition) {
        // The title is the type and the code joined by a space, the same name ErrorReporter sends.
        ErrorInfo error = errors.get(groupPosition);
        ((TextView) holder).setText(error.type + " " + error.code);
    }

    @Override
    protected void bindChildView(Object holder, View view, int groupPosition, int childPosition) {
        ((TextView) holder).setText(errors.get(groupPosition).msg);
    }

    @Override
    protected String getGroupLayoutId() {
        return "lg_error_code_list_item";
    }

    @Override
    protected String getChildLayoutId() {
        return "lg_error_code_list_sub_item";
    }

    @Override
    public int getGroupCount() {
        return errors.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each code has exactly one child, its message.
        return 1;
    }
}
