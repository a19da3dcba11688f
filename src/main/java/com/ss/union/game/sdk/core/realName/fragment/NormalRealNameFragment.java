/*
 * Plain real-name form without an award, offered in two default looks. createInstance stores the
 * entry type, the close-button flag and the style in the arguments. onCreateView reads the style
 * back and logs it before the base class builds the view, and getLayoutId then returns the
 * matching layout name.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.event.RealNameLogEvent;

public class NormalRealNameFragment extends RealNameFragment {

    public static final int STYLE_DEFAULT1 = 1;
    public static final int STYLE_DEFAULT2 = 2;
    /**
     * Used when the arguments carry no style.
     */
    private int style = STYLE_DEFAULT2;

    public static RealNameFragment createInstance(int bundleType, boolean showCloseBtn, int style, LGRealNameCallback callback) {
        Bundle bundle = new Bundle();
        NormalRealNameFragment fragment = new NormalRealNameFragment();
        bundle.putInt(KEY_BUNDLE_TYPE, bundleType);
        bundle.putBoolean(KEY_SHOW_CLOSE_BTN, showCloseBtn);
        bundle.putInt(KEY_STYLE, style);
        fragment.setArguments(bundle);
        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The current field value serves as the fallback, so a missing key keeps
            // STYLE_DEFAULT2.
            style = bundle.getInt(KEY_STYLE, style);
        }
        // Only the two known styles log their style event; any other value logs nothing. The auth
        // success event is reported once the server verifies the user, not here.
        if (style == STYLE_DEFAULT1) {
            RealNameLogEvent.realNameWindowStyleDefaultStyle1();
        } else if (style == STYLE_DEFAULT2) {
            RealNameLogEvent.realNameWindowStyleDefaultStyle2();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected String getLayoutId() {
        // Anything other than STYLE_DEFAULT1 maps to the second layout. For example, a style of 3
        // uses the default2 layout even though onCreateView logged no style event for it.
        return style == STYLE_DEFAULT1 ? "lg_fragment_real_name_authentication_default1" : "lg_fragment_real_name_authentication_default2";
    }
}
