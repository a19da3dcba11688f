package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.ss.union.game.sdk.common.util.ResourceUtils;

/**
 * Expandable-list adapter whose rows come from layouts named by the subclass: a new row gets a
 * holder (kept in its tag) and every row is bound through the holder. Groups and children are
 * identified by their positions.
 */
public abstract class BaseExpandAdapter extends BaseExpandableListAdapter {

    protected abstract Object createGroupViewHolder(View view);

    protected abstract Object createChildViewHolder(View view);

    protected abstract void bindGroupView(Object holder, View view, int groupPosition);

    protected abstract void bindChildView(Object holder, View view, int groupPosition, int childPosition);

    protected abstract String getGroupLayoutId();

    protected abstract String getChildLayoutId();

    @Override
    public Object getGroup(int groupPosition) {
        // Items are their positions. Subclasses read their own data by position in the bind
        // methods.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when the data changes, so they are declared unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row keeps the holder in its tag. Only a new row is inflated and given a
        // holder.
        if (convertView == null) {
            convertView = inflate(getGroupLayoutId(), parent);
            convertView.setTag(createGroupViewHolder(convertView));
        }
        // Binding runs for new and recycled rows alike, so it must set every field the row shows.
        bindGroupView(convertView.getTag(), convertView, groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(getChildLayoutId(), parent);
            convertView.setTag(createChildViewHolder(convertView));
        }
        bindChildView(convertView.getTag(), convertView, groupPosition, childPosition);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    protected View findViewById(View root, String idName) {
        return root.findViewById(ResourceUtils.getIdByName(idName));
    }

    private View inflate(String layoutName, ViewGroup parent) {
        // Inflating against the parent without attaching it keeps the layout's own LayoutParams.
        return LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutIdByName(layoutName), parent, false);
    }
}
