package com.ss.union.game.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class KeyboardUtils {

    public interface OnKeyboardChangeListener {
        void keyboardShow(int keyboardHeight);

        void keyboardHide(int keyboardHeight);
    }

    /**
     * Watches the window's visible frame and reports the keyboard showing or hiding. The context
     * is the caller's; the window alone decides.
     */
    public static KeyboardObserver observeKeyboard(Context context, Window window, OnKeyboardChangeListener listener) {
        return new KeyboardObserver(window.getDecorView(), listener);
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Treats the keyboard as shown when it covers more than a quarter of the root view's height.
     */
    public static class KeyboardObserver {
        private final View decorView;
        private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
        private boolean shown;
        private int keyboardHeight;

        KeyboardObserver(final View decorView, final OnKeyboardChangeListener listener) {
            this.decorView = decorView;
            this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect visible = new Rect();
                    decorView.getWindowVisibleDisplayFrame(visible);
                    int rootHeight = decorView.getRootView().getHeight();
                    // Root 2000 px with the visible frame ending at 1200 gives 800 covered, more
                    // than 500, so the keyboard counts as shown.
                    int covered = rootHeight - visible.bottom;
                    boolean nowShown = covered > rootHeight / 4;
                    // Also reports again while shown when the height changes, not only when the
                    // keyboard appears.
                    if (nowShown && (!shown || covered != keyboardHeight)) {
                        shown = true;
                        keyboardHeight = covered;
                        listener.keyboardShow(covered);
                    } else if (!nowShown && shown) {
                        shown = false;
                        // Hide reports the last height that was shown, not the covered height now.
                        listener.keyboardHide(keyboardHeight);
                    }
                }
            };
            // Registered right away; the listener stays on the decor view until release() is
            // called.
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        /**
         * Call when done, or the listener and everything it holds stay reachable from the view.
         */
        public void release() {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }

        public boolean isSoftKeyBoardShow() {
            return shown;
        }
    }
}
