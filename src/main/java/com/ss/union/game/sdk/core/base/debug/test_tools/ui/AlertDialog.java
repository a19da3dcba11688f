/*
 * Shows a titled list of choices with a cancel button. showAlert packs the title and item names
 * into the fragment arguments, attaches the callback directly to the instance and shows it.
 * initArgument reads the arguments back, initView hands the names to AlertItemsLayout, and
 * initListener routes a tap on an item to the callback with that item's position.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出警示对话框
 */
public class AlertDialog extends BaseFragment {

    /**
     * The callback may be null, in which case a tap only closes the dialog. Unlike the title and
     * names, it is not stored in the Bundle, only on this instance.
     */
    public static void showAlert(String title, ArrayList<String> itemNames, ItemClickCallback callback) {
        Bundle arguments = new Bundle();
        arguments.putStringArrayList(ARG_ITEM_NAMES, itemNames);
        arguments.putString(ARG_DIALOG_TITLE, title);
        AlertDialog alertDialog = AlertDialog.newInstance(arguments);
        alertDialog.setCallback(callback);
        new OperationBuilder(alertDialog).show();
    }

    // 弹窗标题
    private static final String ARG_DIALOG_TITLE = "dialog_title";
    // 弹窗按钮名称
    private static final String ARG_ITEM_NAMES = "item_names";
    // 布局
    private AlertItemsLayout itemsLayout;
    // 取消按钮
    private Button cancelButton;
    // 弹窗标题
    private TextView titleView;

    // 弹窗按钮名称
    private List<String> itemNames;
    // 对话框的标题
    private String dialogTitle;
    // 回调
    private ItemClickCallback callback;

    /**
     * 创建 AlertDialog 实例
     *
     * @param arguments 初始化参数
     */
    private static AlertDialog newInstance(Bundle arguments) {
        AlertDialog fragment = new AlertDialog();
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        dialogTitle = arguments.getString(ARG_DIALOG_TITLE);
        itemNames = arguments.getStringArrayList(ARG_ITEM_NAMES);
        return true;
    }

    @Override
    protected void initView() {
        itemsLayout = findViewById("alert_items_layout");
        // Items are added in list order, so a reported position is the index into itemNames.
        itemsLayout.addItems(itemNames);
        titleView = findViewById("alert_items_title");
        cancelButton = findViewById("alert_cancel");
    }

    @Override
    protected void initData() {
        titleView.setText(dialogTitle);
    }

    @Override
    protected void initListener() {
        // Cancel closes the dialog without calling the callback.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        itemsLayout.itemClickListener = new ItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                // The dialog closes before the callback runs; for items ["A", "B"], tapping B
                // dismisses it and then calls onItemClick(1).
                back();
                if (callback != null) {
                    callback.onItemClick(position);
                }
            }
        };
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_alert_dialog";
    }


    @Override
    protected void loadData() {

    }
}
