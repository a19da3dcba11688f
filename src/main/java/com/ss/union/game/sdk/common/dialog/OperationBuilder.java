package com.ss.union.game.sdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * Shows a {@link BaseFragment} as a full-screen translucent dialog over the top activity:
 * {@code new OperationBuilder(fragment).cancelable(true).show()}.
 */
public class OperationBuilder {

    /** Window animation of the dialog. */
    public enum Animation {
        /** The platform's dialog animation. */
        DIALOG,
        /** No animation. */
        NONE
    }

    private final BaseFragment fragment;
    private boolean cancelable;
    private Animation animation = Animation.DIALOG;

    public OperationBuilder(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /** Whether the back key may close the page (default false). */
    public OperationBuilder cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public OperationBuilder animation(Animation animation) {
        this.animation = animation;
        return this;
    }

    /** Shows the dialog on the main thread; does nothing without a live top activity. */
    public void show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
            return;
        }
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing() || fragment == null) {
            LogUtils.log("OperationBuilder: no activity to show " + fragment);
            return;
        }
        Host host = new Host();
        host.root = fragment;
        host.cancelable = cancelable;
        host.animation = animation;
        activity.getFragmentManager().beginTransaction().add(host, "lg_dialog").commitAllowingStateLoss();
    }

    /**
     * The dialog: its view is a FrameLayout in which the pages are added as child fragments, the
     * first one when the host is created, later ones by {@link BaseFragment#navigation}. Public only
     * because the FragmentManager requires it.
     */
    public static class Host extends DialogFragment {
        private BaseFragment root;
        private boolean cancelable;
        private Animation animation = Animation.DIALOG;
        private final int containerId = View.generateViewId();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (root != null && savedInstanceState == null) {
                getChildFragmentManager().beginTransaction().add(containerId, root).commit();
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {
                @Override
                public void onBackPressed() {
                    BaseFragment top = (BaseFragment) getChildFragmentManager().findFragmentById(containerId);
                    if (top != null && !top.onBackPressed() && cancelable) {
                        top.back();
                    }
                }
            };
            if (animation == Animation.NONE) {
                dialog.getWindow().setWindowAnimations(0);
            } else {
                dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
            }
            return dialog;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout frame = new FrameLayout(getActivity());
            frame.setId(containerId);
            return frame;
        }
    }
}
