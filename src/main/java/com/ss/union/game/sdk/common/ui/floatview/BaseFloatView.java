package com.ss.union.game.sdk.common.ui.floatview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A draggable view in its own application window (TYPE_APPLICATION, so no overlay permission) over
 * an activity. {@link #show(Activity)} builds it with {@link #setContent()} and
 * {@link #initWindowLayoutParams()} and adds {@link #mRoot}; drags on mRoot call
 * {@link #onMove} and {@link #onUp}.
 */
public abstract class BaseFloatView {
    protected Activity mAct;
    protected FloatRootView mRoot;
    protected WindowManager.LayoutParams wlp;
    protected int mScreenWidth;
    protected int mScreenHeight;

    private IFloatViewState state;
    private ValueAnimator animator;

    /** Fills {@link #mRoot} with the content. */
    protected abstract void setContent();

    /** The store of the position, or null for none. */
    protected abstract IFloatViewState createFloatViewStateManager();

    /** Shows the view on the activity; does nothing when it is already shown. */
    public void show(Activity activity) {
        // mRoot doubles as the shown flag. dismiss clears it, so show can run again.
        if (mRoot != null || activity == null) {
            return;
        }
        mAct = activity;
        // setContent and initWindowLayoutParams can read mRoot, state and the screen size, so
        // these steps must stay before them.
        mScreenWidth = getScreenWidth(activity);
        mScreenHeight = getScreenHeight(activity);
        mRoot = new FloatRootView(activity, this);
        state = createFloatViewStateManager();
        setContent();
        initWindowLayoutParams();
        activity.getWindowManager().addView(mRoot, wlp);
    }

    /** Removes the view from its window. */
    public void dismiss() {
        if (mRoot == null) {
            return;
        }
        // Cancelled first, so no animation frame tries to move the window while it is removed.
        if (animator != null) {
            animator.cancel();
        }
        if (mRoot.getParent() != null) {
            // Removes synchronously, so the view is gone before mRoot is cleared.
            mAct.getWindowManager().removeViewImmediate(mRoot);
        }
        mRoot = null;
    }

    /** Wrap-content, not focusable, at the top left, at the saved position if there is one. */
    protected void initWindowLayoutParams() {
        wlp = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.TOP | Gravity.START;
        // A negative saved coordinate counts as none, so the window then starts at 0,0.
        if (state != null && state.getX() >= 0 && state.getY() >= 0) {
            wlp.x = state.getX();
            wlp.y = state.getY();
        }
    }

    /** Hook for the host activity's resume. */
    public void onResumed() {
    }

    /** A drag moved by dx, dy since the last call; the drag began at startX, startY (screen). */
    public void onMove(int startX, int startY, int dx, int dy) {
        // Not limited to mScreenWidth or mScreenHeight; subclasses can clamp here or move the view
        // in onUp.
        wlp.x += dx;
        wlp.y += dy;
        updateView();
    }

    /** The drag ended at lastX, lastY (screen); saves the position. */
    public void onUp(int lastX, int lastY) {
        if (state != null) {
            // Saves the window position, not the lastX/lastY touch point.
            state.saveX(wlp.x);
            state.saveY(wlp.y);
        }
    }

    protected void updateView() {
        // Skipped once dismissed, or while the view is not attached to a window.
        if (mRoot != null && mRoot.getParent() != null) {
            mAct.getWindowManager().updateViewLayout(mRoot, wlp);
        }
    }

    /** Moves the window horizontally to targetX. */
    protected void animateX(int targetX) {
        if (animator != null) {
            animator.cancel();
        }
        // Runs for 200 ms from the current x. A cancelled run leaves wlp.x where it stopped.
        animator = ValueAnimator.ofInt(wlp.x, targetX).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                wlp.x = (Integer) animation.getAnimatedValue();
                updateView();
            }
        });
        animator.start();
    }

    protected int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    protected int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes the system bars, so these are the full display size.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    /** The float view's root: turns drags into onMove/onUp while sliding is enabled. */
    public static class FloatRootView extends FrameLayout {
        private final BaseFloatView owner;
        private final int touchSlop;
        private boolean slideEnabled = true;
        private boolean dragging;
        private int startX, startY, lastX, lastY;

        FloatRootView(Context context, BaseFloatView owner) {
            super(context);
            this.owner = owner;
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        public void setSlideEnabled(boolean enabled) {
            slideEnabled = enabled;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Intercepts only once the gesture becomes a drag, so taps still reach the children.
            return slideEnabled && track(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!slideEnabled) {
                return super.onTouchEvent(ev);
            }
            track(ev);
            // Returns true to keep receiving the rest of the gesture, even before it becomes a
            // drag.
            return true;
        }

        /** Follows the gesture; true once it is a drag. */
        private boolean track(MotionEvent ev) {
            // Uses raw screen coordinates because the window itself moves during the drag, which
            // would skew view-relative ones.
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startX = lastX = x;
                    startY = lastY = y;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // '|=' keeps the gesture a drag once it passes the slop, even if the finger
                    // comes back near the start.
                    dragging |= Math.abs(x - startX) > touchSlop || Math.abs(y - startY) > touchSlop;
                    if (dragging) {
                        // Passes the change since the last reported point. With start 100 and slop
                        // 8, a move to 110 passes dx 10, then a move to 113 passes dx 3.
                        owner.onMove(startX, startY, x - lastX, y - lastY);
                        lastX = x;
                        lastY = y;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        owner.onUp(x, y);
                    }
                    dragging = false;
                    break;
                default:
                    break;
            }
            return dragging;
        }
    }
}
