/*
 * Shows a floating debug panel that lists behaviour-check logs, counts logs carrying an error, and
 * docks to the left or right screen edge in a collapsed or an expanded state. setContent records
 * the screen sides and inflates the layout; initViews wires the click handlers and subscribes to
 * BehaviourCheckManager, so that added, changed, removed or cleared logs update LogAdapter and the
 * error counter. Drags go through onMove and onUp, which move and clamp the window and then snap
 * it to the nearer edge through the four collapse and expand methods. Each of those methods writes
 * x, y and the dock state into the static sState, and applyPosition reads that state back after
 * the first layout, on resume and on every orientation change.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.ui.floatview.BaseFloatView;
import com.ss.union.game.sdk.common.ui.floatview.IFloatViewState;
import com.ss.union.game.sdk.common.util.AntiShakeClickListener;
import com.ss.union.game.sdk.common.util.NotchUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.common.util.reflect.ReflectException;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.ui.LGScreenOrientationFrameLayout;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.log.BehaviourCheckManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.log.BehaviourLog;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;
import com.ss.union.game.sdk.core.base.debug.error_convert.ui.ErrorCodeListFragment;
import com.ss.union.game.sdk.core.base.debug.test_tools.LGTestToolsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ScreenOrientationListener so the root layout can report configuration changes to
 * onOrientationChanged, which swaps the stored width and height and docks the panel again.
 */
public class BehaviourCheckFloatView extends BaseFloatView
        implements LGScreenOrientationFrameLayout.ScreenOrientationListener {

    private TextView collapseView;
    private TextView errorCountView;

    private LGScreenOrientationFrameLayout rootLayout;
    private View errorLayout;
    private View detailGroup;

    private ListView listView;
    private LogAdapter logAdapter;

    /**
     * Changed only by the log-listener callbacks and removeAt: incremented for each added log with
     * a non-null error, decremented when such a log is removed, and reset to zero on clear.
     */
    private int errorCount = 0;
    /**
     * Matches the default in PositionState, so a panel with nothing saved first appears expanded
     * on the right edge.
     */
    private DockState dockState = DockState.RIGHT_EXPEND;

    /**
     * Insets used to keep the panel away from the notch and the system bars; they are filled in
     * initWindowLayoutParams, and onMove reads the set that matches the landscape flag.
     */
    private Margins landscapeMargins = new Margins();
    private Margins portraitMargins = new Margins();

    private static final int MSG_TOGGLE = 99;
    /**
     * True while the last row was visible when scrolling last stopped; onLogAdded only jumps to
     * the newest row then, so a user reading older entries is not pulled down.
     */
    private boolean autoScroll = true;

    /**
     * Captured once in setContent so onOrientationChanged can assign width and height without
     * querying the screen again. For a 1080x2340 screen, shortSide is 1080 and longSide is 2340,
     * giving a landscape width of 2340 and a height of 1080.
     */
    int shortSide;
    int longSide;

    @Override
    protected void setContent() {
        int screenWidth = getScreenWidth(mAct);
        int screenHeight = getScreenHeight(mAct);

        shortSide = Math.min(screenWidth, screenHeight);
        longSide = Math.max(screenWidth, screenHeight);

        // Inflated against mRoot with attachToRoot false, so layout params are generated from the
        // XML root, and the view is then added explicitly.
        View contentView =
                LayoutInflater.from(mAct)
                        .inflate(ResourceUtils.getLayoutIdByName("lg_bc_float_view"), mRoot, false);
        mRoot.addView(contentView);
        initViews();
    }

    @Override
    protected void initWindowLayoutParams() {
        super.initWindowLayoutParams();
        // Clears fullscreen and lays the window out in screen coordinates, so wlp.x and wlp.y are
        // measured against the full screen that the margins below assume.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        wlp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        // The 44dp landscape left inset is applied only on notch screens, so a panel docked left
        // clears the cutout; the portrait left inset is always 0.
        this.landscapeMargins.left = NotchUtils.hasNotchScreen(mAct) ? UIUtils.dip2Px(44.0F) : 0;
        this.landscapeMargins.top = UIUtils.dip2Px(31.0F);
        this.landscapeMargins.right = 0;
        this.landscapeMargins.bottom = UIUtils.dip2Px(32.0F);

        this.portraitMargins.left = 0;
        this.portraitMargins.top = UIUtils.dip2Px(44.0F);
        this.portraitMargins.right = 0;
        this.portraitMargins.bottom = UIUtils.dip2Px(34.0F);

        // Queued on mRoot so positioning runs after this setup returns instead of inside it.
        mRoot.post(
                new Runnable() {
                    @Override
                    public void run() {
                        applyPosition();
                    }
                });
    }

    @Override
    public void onResumed() {
        super.onResumed();
        // Puts the panel back at its saved position and dock state whenever the host resumes.
        applyPosition();
    }

    /**
     * Writes to the static sState rather than an instance field, so a float view created later in
     * the same process starts where this one was left.
     */
    private void saveState() {
        PositionState state = sState;
        if (state != null) {
            state.saveX(this.wlp.x);
            state.saveY(this.wlp.y);
            state.setDockState(this.dockState);
        }
    }

    private void restoreState() {
        PositionState state = sState;
        // Only a saved position with both coordinates at zero or above is restored, so the initial
        // -1 values in PositionState fall back to the default spot, while a panel docked flush
        // against the left edge comes back there.
        if (state != null && state.getX() >= 0 && state.getY() >= 0) {
            this.wlp.x = state.getX();
            this.wlp.y = state.getY();
            this.dockState = state.getDockState();
        }
    }

    /**
     * Computes the default spot first and lets restoreState override it. Measuring with
     * UNSPECIFIED gives the natural width, so x puts the right edge at the screen edge: on a
     * 1080x2340 screen with a 300px-wide panel, x is 780 and y is 2340/4 = 585.
     */
    private void applyPosition() {

        mRoot.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        wlp.x = this.mScreenWidth - mRoot.getMeasuredWidth();
        wlp.y = this.mScreenHeight / 4;

        restoreState();
        // Rerunning the matching dock method restores the background, the detail visibility and
        // the x position together, not just the saved coordinates.
        if (this.dockState == DockState.RIGHT_EXPEND) {
            expandToRight();
        }
        if (this.dockState == DockState.RIGHT_NORMAL) {
            collapseToRight();
        }
        if (this.dockState == DockState.LEFT_EXPEND) {
            expandToLeft();
        }
        if (this.dockState == DockState.LEFT_NORMAL) {
            collapseToLeft();
        }
    }

    private void initViews() {
        rootLayout = findViewByName("lg_bc_float_layout_root");
        collapseView = findViewByName("lg_behaviour_check_view_collapse");
        collapseView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestToggle();
                    }
                });
        detailGroup = findViewByName("lg_detection_float_view_group");
        errorCountView = findViewByName("lg_bc_error_count");
        errorLayout = findViewByName("lg_bc_error_layout");
        errorLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showErrorDetail();
                    }
                });

        findViewByName("lg_behaviour_check_view_show_detail")
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showErrorDetail();
                            }
                        });

        findViewByName("lg_float_view_error_code")
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showErrorCodes();
                                LogUtils.log(
                                        "OhayooSDK",
                                        ErrorConvertServiceImpl.getErrorConvertService()
                                                .getAllConvertError()
                                                .toString());
                            }
                        });

        View testTools = findViewByName("lg_float_view_test_tools");
        View testToolsBottomLine = findViewByName("lg_float_view_test_tools_bottom_line");
        // Game stage 1 hides the test-tools entry together with its divider line; every other
        // stage shows both.
        if (ConfigManager.AppConfig.currentGameStage() == 1) {
            testTools.setVisibility(View.GONE);
            testToolsBottomLine.setVisibility(View.GONE);
        } else {
            testTools.setVisibility(View.VISIBLE);
            testToolsBottomLine.setVisibility(View.VISIBLE);
        }
        testTools.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A ReflectException from showTestToolsUi is printed and swallowed, so the
                        // click cannot crash the host.
                        try {
                            LGTestToolsManager.showTestToolsUi();
                        } catch (ReflectException e) {
                            e.printStackTrace();
                        }
                    }
                });

        rootLayout.setScreenOrientationListener(this);
        // A tap on the root only expands a collapsed panel on its current side; the expanded
        // states fall to default and are ignored, because collapsing goes through collapseView
        // instead.
        rootLayout.setOnClickListener(
                new AntiShakeClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (dockState) {
                                    case LEFT_NORMAL:
                                        expandToLeft();
                                        break;
                                    case RIGHT_NORMAL:
                                        expandToRight();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }));

        listView = findViewByName("lg_behaviour_check_float_list_view");

        // The adapter copies the logs present at this moment; every later change reaches it only
        // through the listener below.
        this.logAdapter = new LogAdapter(BehaviourCheckManager.getInstance().getLogs());
        this.listView.setAdapter(this.logAdapter);
        this.listView.smoothScrollToPosition(this.logAdapter.getCount() - 1);

        BehaviourCheckManager.getInstance()
                .addListener(
                        new BehaviourCheckManager.LogListener() {
                            @Override
                            public void onLogAdded(BehaviourLog log) {
                                // Counted by the presence of an error object, not by level, so a
                                // WARNING with an error also raises the count.
                                if (log.error != null) {
                                    errorCount++;
                                    errorCountView.setText(String.valueOf(errorCount));
                                }
                                logAdapter.addItem(log);
                                if (autoScroll) {
                                    listView.smoothScrollToPosition(logAdapter.getCount() - 1);
                                }
                            }

                            @Override
                            public void onLogsChanged() {
                                // Only re-renders rows; the adapter's own copy is unchanged, so
                                // this reflects edits to existing log objects, while additions and
                                // removals arrive through the other callbacks.
                                logAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onLogsCleared() {
                                logAdapter.clear();
                                errorCount = 0;
                                errorCountView.setText(String.valueOf(errorCount));
                            }

                            @Override
                            public void onLogRemoved(int index) {
                                // The index refers to the manager's list, so the adapter copy must
                                // keep the same order and length as that list for the right row to
                                // go.
                                logAdapter.removeAt(index);
                            }
                        });

        listView.setOnScrollListener(
                new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // autoScroll is decided only when scrolling stops, from whether the last
                        // row is visible at that point.
                        if (scrollState == SCROLL_STATE_IDLE) {
                            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                                autoScroll = true;
                            } else {
                                autoScroll = false;
                            }
                        }
                    }

                    @Override
                    public void onScroll(
                            AbsListView view,
                            int firstVisibleItem,
                            int visibleItemCount,
                            int totalItemCount) {}
                });
    }

    // Collapses an expanded panel to the side it is docked on
    private Handler handler =
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Runs on the main looper, so the view changes happen on the UI thread;
                    // collapsed states ignore the message. hideDetail removes any pending
                    // MSG_TOGGLE, so a drag that starts before the message is handled cancels the
                    // collapse.
                    if (msg.what == MSG_TOGGLE) {
                        switch (dockState) {
                            case LEFT_EXPEND:
                                collapseToLeft();
                                break;
                            case RIGHT_EXPEND:
                                collapseToRight();
                                break;
                            default:
                                break;
                        }
                    }
                }
            };

    /**
     * Going through the handler instead of calling collapse directly is what lets hideDetail
     * cancel a toggle that is still queued.
     */
    private void requestToggle() {
        handler.sendEmptyMessage(MSG_TOGGLE);
    }

    /**
     * An expanded panel moves only vertically; a collapsed one also follows dx. y is clamped
     * between the top inset and screen height minus bottom inset minus root height: a landscape
     * height of 1080, a 96px bottom inset and a 400px root give a maximum y of 584. In landscape,
     * x is clamped only on the left side.
     */
    @Override
    public void onMove(int startX, int startY, int dx, int dy) {
        if (!isExpanded()) {
            this.wlp.x += dx;
        }
        this.wlp.y += dy;

        if (this.landscape) {
            if (!isExpanded()) {
                this.wlp.x = Math.max(this.landscapeMargins.left, this.wlp.x);
            }
            this.wlp.y = Math.max(this.landscapeMargins.top, this.wlp.y);
            this.wlp.y =
                    Math.min(
                            this.getScreenHeight(mAct)
                                    - this.landscapeMargins.bottom
                                    - this.rootLayout.getMeasuredHeight(),
                            this.wlp.y);
        } else {
            this.wlp.y = Math.max(this.portraitMargins.top, this.wlp.y);
            this.wlp.y =
                    Math.min(
                            this.getScreenHeight(mAct)
                                    - this.portraitMargins.bottom
                                    - this.rootLayout.getMeasuredHeight(),
                            this.wlp.y);
        }

        // Saving on every move keeps sState current during the drag, not only after the snap in
        // onUp.
        hideDetail();

        updateView();
        saveState();
    }

    /**
     * Snaps to the side holding the panel's x and keeps the expanded or collapsed state: with a
     * width of 1080, an x of 600 is above 540 and goes right, while an x of 540 goes left.
     */
    @Override
    public void onUp(int lastX, int lastY) {
        super.onUp(lastX, lastY);
        if (this.wlp.x > this.mScreenWidth / 2) {
            if (isExpanded()) {
                expandToRight();
            } else {
                collapseToRight();
            }
        } else {
            if (isExpanded()) {
                expandToLeft();
            } else {
                collapseToLeft();
            }
        }
    }

    /**
     * The x target for left docking: the landscape left inset, which is 44dp on notch screens, or
     * the portrait inset of 0.
     */
    private int getEdgeMargin() {
        if (landscape) {
            return landscapeMargins.left;
        } else {
            return portraitMargins.left;
        }
    }

    /**
     * The detail group is hidden before mRoot is measured, so the measured width is the collapsed
     * width. Sliding is enabled only in the two collapsed states and disabled in both expanded
     * ones.
     */
    private void collapseToLeft() {
        this.dockState = DockState.LEFT_NORMAL;
        this.rootLayout.setBackgroundResource(
                ResourceUtils.getDrawableIdByName("lg_detection_left_normal_bg"));
        detailGroup.setVisibility(View.GONE);
        mRoot.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mRoot.setSlideEnabled(true);
        animateX(this.getEdgeMargin());
        onCollapse();

        saveState();
    }

    private void expandToLeft() {
        this.dockState = DockState.LEFT_EXPEND;
        this.rootLayout.setBackgroundResource(
                ResourceUtils.getDrawableIdByName("lg_behaviour_check_float_bg"));
        detailGroup.setVisibility(View.VISIBLE);

        mRoot.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mRoot.setSlideEnabled(false);
        animateX(this.getEdgeMargin());
        onExpand();

        saveState();
    }

    /**
     * The target x is screen width minus measured width, so the right edge touches the screen
     * edge; measuring after the visibility change is what makes that width match the collapsed
     * layout.
     */
    private void collapseToRight() {
        dockState = DockState.RIGHT_NORMAL;
        this.rootLayout.setBackgroundResource(
                ResourceUtils.getDrawableIdByName("lg_detection_right_normal_bg"));
        detailGroup.setVisibility(View.GONE);

        mRoot.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mRoot.setSlideEnabled(true);
        animateX(this.mScreenWidth - mRoot.getMeasuredWidth());
        onCollapse();

        saveState();
    }

    /**
     * Same order as collapseToRight, but the details are shown first, so the measured width is the
     * expanded width and the wider panel still ends flush with the right edge.
     */
    private void expandToRight() {
        dockState = DockState.RIGHT_EXPEND;
        this.rootLayout.setBackgroundResource(
                ResourceUtils.getDrawableIdByName("lg_behaviour_check_float_bg"));
        detailGroup.setVisibility(View.VISIBLE);

        mRoot.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mRoot.setSlideEnabled(false);
        animateX(this.mScreenWidth - mRoot.getMeasuredWidth());
        onExpand();

        saveState();
    }

    /**
     * Detail visibility is left alone while expanded; the pending-toggle removal happens in every
     * state.
     */
    private void hideDetail() {
        if (!isExpanded()) {
            detailGroup.setVisibility(View.GONE);
        }
        handler.removeMessages(MSG_TOGGLE);
    }

    private boolean isExpanded() {
        return dockState == DockState.LEFT_EXPEND || dockState == DockState.RIGHT_EXPEND;
    }

    /**
     * Position is kept in the static sState of this class rather than in a state manager returned
     * from here.
     */
    @Override
    protected IFloatViewState createFloatViewStateManager() {
        return null;
    }

    /**
     * Static, so it outlives each view instance within the process; the -1 coordinates mean
     * nothing has been saved yet.
     */
    private static PositionState sState = new PositionState();

    private static class PositionState implements IFloatViewState {
        int posX = -1;
        int posY = -1;
        DockState dockState = DockState.RIGHT_EXPEND;

        @Override
        public void saveX(int x) {
            this.posX = x;
        }

        @Override
        public void saveY(int y) {
            this.posY = y;
        }

        @Override
        public int getX() {
            return posX;
        }

        @Override
        public int getY() {
            return posY;
        }

        public void setDockState(DockState dockState) {
            this.dockState = dockState;
        }

        public DockState getDockState() {
            return dockState;
        }
    }

    /**
     * Picks width and height from the stored sides instead of reading the screen again, then runs
     * applyPosition so the default spot and the dock are recomputed for the new orientation.
     */
    @Override
    public void onOrientationChanged(Configuration configuration) {
        boolean landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        this.landscape = landscape;
        if (landscape) {
            this.mScreenWidth = this.longSide;
            this.mScreenHeight = this.shortSide;
        } else {
            this.mScreenWidth = this.shortSide;
            this.mScreenHeight = this.longSide;
        }
        this.applyPosition();
    }

    /**
     * Set only in onOrientationChanged; until the first callback it is false and onMove clamps
     * with the portrait insets.
     */
    private boolean landscape;

    /**
     * The caller's target type picks T, so an ID bound to a different view type fails with
     * ClassCastException at the assignment.
     */
    private <T extends View> T findViewByName(String name) {
        return mRoot.findViewById(ResourceUtils.getIdByName(name));
    }

    enum DockState {
        LEFT_NORMAL,
        LEFT_EXPEND,

        RIGHT_NORMAL,
        RIGHT_EXPEND
    }

    /**
     * Stored as the row's tag, so recycled rows skip the ID lookup.
     */
    class ItemHolder {
        TextView contentView;

        public ItemHolder(View root) {
            contentView =
                    root.findViewById(ResourceUtils.getIdByName("lg_bc_float_item_content"));
        }
    }

    static class Margins {
        int left;
        int top;
        int right;
        int bottom;
    }

    private void showErrorDetail() {
        BCListFragment.show();
    }

    /** 显示错误码日志 */
    private void showErrorCodes() {
        // The error-code click handler also logs all converted errors under the OhayooSDK tag, and
        // this toast tells the user to filter logs by that keyword.
        ErrorCodeListFragment.showList();
        ToastUtils.getInstance()
                .toast("请过滤关键字OhayooSDK，查看当前生命周期所有错误码及错误原因日志");
    }

    /**
     * Empty hooks called near the end of every expand and collapse method, before the state is
     * saved.
     */
    private void onExpand() {}

    private void onCollapse() {}

    /**
     * Keeps its own list, separate from the manager's, and also adjusts the outer errorCount when
     * a row is removed.
     */
    class LogAdapter extends BaseAdapter {
        private List<BehaviourLog> items = new ArrayList<>();

        /**
         * A null list gives an empty adapter instead of failing.
         */
        public LogAdapter(List<BehaviourLog> items) {
            if (items != null) {
                this.items.addAll(items);
            }
        }

        public void addItem(BehaviourLog log) {
            this.items.add(log);
            this.notifyDataSetChanged();
        }

        /**
         * An out-of-range position throws IndexOutOfBoundsException from ArrayList.remove before
         * any count or view is changed.
         */
        public void removeAt(int position) {
            // A removed log that carried an error no longer counts.
            if (this.items.remove(position).error != null) {
                errorCount--;
                errorCountView.setText(String.valueOf(errorCount));
            }
            this.notifyDataSetChanged();
        }

        public void clear() {
            this.items.clear();
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // IDs are positions, so they shift after each removal and are not stable.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BehaviourLog item = items.get(position);
            ItemHolder holder;
            if (convertView == null) {
                convertView =
                        LayoutInflater.from(parent.getContext())
                                .inflate(
                                        ResourceUtils.getLayoutIdByName("lg_bc_float_view_item"),
                                        parent,
                                        false);
                holder = new ItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            // Every row gets the "<!>" prefix. ERROR and WARNING rows show error.detail, or just
            // "<!>" when error is null, in red or yellow. GUIDE rows show the message in green,
            // and every other level shows the message in white.
            if (item.level == BehaviourLog.BehaviourLevel.ERROR) {
                String content;
                if (item.error != null) {
                    content = item.error.detail;
                } else {
                    content = "";
                }
                holder.contentView.setText("<!>" + content);
                holder.contentView.setTextColor(Color.RED);
            } else if (item.level == BehaviourLog.BehaviourLevel.GUIDE) {
                holder.contentView.setText("<!>" + item.message);
                holder.contentView.setTextColor(Color.GREEN);
            } else if (item.level == BehaviourLog.BehaviourLevel.WARNING) {
                String content;
                if (item.error != null) {
                    content = item.error.detail;
                } else {
                    content = "";
                }
                holder.contentView.setText("<!>" + content);
                holder.contentView.setTextColor(Color.YELLOW);
            } else {
                holder.contentView.setText("<!>" + item.message);
                holder.contentView.setTextColor(Color.WHITE);
            }
            return convertView;
        }
    }
}
