package com.ss.union.game.sdk.core.base.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;

/**
 * Makes the {@link BrowserView} of a bound page over its host, an SDK dialog page or an activity.
 */
public class BrowserViewFactory {

    /**
     * A null fragment leaves both hosts null: getContext returns null and starting or closing
     * throws.
     */
    public static BrowserView createView(BaseFragment fragment) {
        return new HostView(fragment, null);
    }

    public static BrowserView createView(Activity activity) {
        return new HostView(null, activity);
    }

    /**
     * The page's host. Hosts have no title bar, back button control or refresh of their own and
     * no page passes extras, so those calls change nothing.
     */
    private static class HostView implements BrowserView<Object> {
        private final BaseFragment fragment;
        private final Activity activity;
        private Object data;

        HostView(BaseFragment fragment, Activity activity) {
            this.fragment = fragment;
            this.activity = activity;
        }

        @Override
        public Context getContext() {
            return fragment != null ? fragment.getActivity() : activity;
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            // The fragment wins when both are set, though the factory never sets both.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }

        /** Pages call in on the web view's bridge thread; the host closes on the main thread. */
        @Override
        public void close() {
            // Posting means the host closes only after close() returns, even when called on the
            // main thread.
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    if (fragment != null) {
                        fragment.close();
                    } else {
                        activity.finish();
                    }
                }
            });
        }

        @Override
        public void setRefreshEnabled(boolean val) {
        }

        @Override
        public void setTitleRes(int resId) {
        }

        @Override
        public void setBackVisible(boolean val) {
        }

        @Override
        public void setExtra(Object extra) {
        }

        @Override
        public void setData(Object data) {
            // Kept only so getData can return it; the host does nothing else with it.
            this.data = data;
        }

        @Override
        public Object getData() {
            return data;
        }

        @Override
        public void refresh() {
        }
    }
}
