/*
 * Three-button selector for the product, sandbox and boe hosts that marks one button as selected.
 * The constructor inflates the layout, and onFinishInflate then binds the buttons by resource
 * name. A click maps the button to 0, 1 or 2, updates the selected states, and then notifies the
 * listener. setSelectedHost lets callers restore a choice without notifying the listener.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.common.util.ResourceUtils;

/**
 * 域名开关组件
 */
public class HostSegmentControl extends FrameLayout implements View.OnClickListener {

    public HostSelectionCallback listener;

    // 正式环境按钮
    private Button productButton;
    // 沙盒环境按钮
    private Button sandboxButton;
    // boe 环境按钮
    private Button boeButton;

    /**
     * Starts at -1, meaning no host is chosen; no button is selected until a click or a
     * setSelectedHost call.
     */
    private int selectedHost = -1;

    public HostSegmentControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layoutId = ResourceUtils.getLayoutIdByName(getLayoutName());
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }

    public void setListener(HostSelectionCallback listener) {
        this.listener = listener;
    }

    public HostSegmentControl(Context context) {
        this(context, null);
    }

    public HostSegmentControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindButtons();
    }

    /**
     * 绑定按钮组件
     */
    private void bindButtons() {
        productButton = findButton("product_host");
        sandboxButton = findButton("sandbox_host");
        boeButton = findButton("boe_host");
        productButton.setOnClickListener(this);
        sandboxButton.setOnClickListener(this);
        boeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click from any other view leaves selectedHost unchanged, and the listener still
        // receives that previous value.
        if (v == productButton) {
            selectedHost = 0;
        } else if (v == sandboxButton) {
            selectedHost = 1;
        } else if (v == boeButton) {
            selectedHost = 2;
        }
        setSelectedHost(selectedHost);
        // The listener is notified on every click, even when the same host is tapped again.
        if (listener != null) {
            listener.onHostSelected(selectedHost);
        }
    }

    /**
     * 设置选中的域名
     *
     * @param type 0-正式环境 1-沙盒环境 2-boe 环境
     */
    public void setSelectedHost(int type) {
        selectedHost = type;
        // Values outside 0 to 2 are stored but change no button state, so the previous highlight
        // remains.
        switch (type) {
            case 0:
                selectProductHost();
                break;
            case 1:
                selectSandboxHost();
                break;
            case 2:
                selectBoeHost();
                break;
        }
    }

    private void selectProductHost() {
        productButton.setSelected(true);
        sandboxButton.setSelected(false);
        boeButton.setSelected(false);
    }

    private void selectSandboxHost() {
        productButton.setSelected(false);
        sandboxButton.setSelected(true);
        boeButton.setSelected(false);
    }

    private void selectBoeHost() {
        productButton.setSelected(false);
        sandboxButton.setSelected(false);
        boeButton.setSelected(true);
    }

    /**
     * 查询元素
     */
    protected <T extends View> T findButton(String idName) {
        // Resolves the id by name and returns it as the type the caller's variable expects; a
        // wrong type fails at that assignment.
        return findViewById(ResourceUtils.getIdByName(idName));
    }

    /**
     * 获取布局名称
     */
    private String getLayoutName() {
        return "lg_segment_layout";
    }
}
