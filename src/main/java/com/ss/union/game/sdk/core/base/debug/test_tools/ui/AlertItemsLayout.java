/*
 * A frame layout that inflates a named layout into itself and turns a list of strings into
 * tappable, centred text rows separated by thin grey lines. The row container is looked up in
 * onFinishInflate, so addItems works only after inflation has finished. Each row forwards its own
 * index to the public itemClickListener, which the owner can set at any point before a tap.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.UIUtils;

import java.util.List;

public class AlertItemsLayout extends FrameLayout {
    private Context context;

    // 弹窗按钮集合
    private LinearLayout itemsContainer;
    // 点击回调
    public ItemClickCallback itemClickListener;

    public AlertItemsLayout(Context context) {
        this(context, null);
    }

    public AlertItemsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlertItemsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout is resolved by name at runtime and inflated with attachToRoot true, so its
        // contents are added as children of this view.
        int layoutId = ResourceUtils.getLayoutIdByName(getLayoutName());
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }

    /**
     * 填加弹窗按钮
     */
    public void addItems(List<String> itemNames) {
        for (int i = 0; i < itemNames.size(); i++) {
            // A final copy of the loop index is captured so each click listener reports its own
            // row; for example, the third name reports 2.
            final int index = i;
            String text = itemNames.get(i);
            TextView button = new TextView(context);
            button.setTextSize(20);
            button.setTextColor(Color.BLUE);
            button.setText(text);
            // Each row is full width and 50 dp tall, and a 1 dp divider follows every row,
            // including the last.
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2Px(50));
            button.setGravity(Gravity.CENTER);
            button.setLayoutParams(layoutParams);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, not when the row is built, so setting it
                    // after addItems still takes effect.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(index);
                    }
                }
            });
            // 填到容器中
            itemsContainer.addView(button);
            // 添加分割线
            View line = new View(context);
            line.setBackgroundColor(Color.GRAY);
            line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2Px(1)));
            itemsContainer.addView(line);
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
        initItemsContainer();

    }

    /**
     * 初始化按钮容器 {@link LinearLayout}
     */
    private void initItemsContainer() {
        itemsContainer = findViewById(ResourceUtils.getIdByName("alert_items_linear_layout"));
    }

    /**
     * 组装视图
     */
    private void setupViews() {

    }

    /**
     * 获取布局名称
     */
    private String getLayoutName() {
        return "lg_alert_items_layout";
    }
}
