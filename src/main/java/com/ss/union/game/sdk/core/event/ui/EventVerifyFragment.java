/*
 * Shows a dialog with a given text and one confirm button that closes it. showVerifyDialog stores
 * the text in the fragment's arguments Bundle. initArgument reads the text back into verifyText.
 * initData writes it into the content view that initView found, so initView must run first.
 * Clicking confirm calls back().
 */
package com.ss.union.game.sdk.core.event.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;

public class EventVerifyFragment extends BaseFragment {
    public static final String KEY_VERIFY_TEXT = "key_verify_text";
    private String verifyText;
    private TextView contentView;
    private TextView confirmView;


    /**
     * A null or empty text still shows the dialog, with the layout's own content text left in
     * place.
     */
    public static void showVerifyDialog(String verifyText) {
        EventVerifyFragment fragment = new EventVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_VERIFY_TEXT, verifyText);
        fragment.setArguments(bundle);
        new OperationBuilder(fragment)
                .show();

    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        if (bundle != null) {
            verifyText = bundle.getString(KEY_VERIFY_TEXT);
        }
        // Returns true even with no bundle; verifyText then stays null.
        return true;
    }

    @Override
    protected void initView() {
        // Views are looked up by resource name inside the layout named by getLayoutId.
        contentView = findViewById("lg_verify_tv_content");
        confirmView = findViewById("lg_verify_confirm");

    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(verifyText)) {
            contentView.setText(verifyText);
        }

    }

    @Override
    protected void initListener() {
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

    }

    @Override
    protected String getLayoutId() {
        return "lg_self_support_verify";
    }

    @Override
    protected void loadData() {

    }
}
