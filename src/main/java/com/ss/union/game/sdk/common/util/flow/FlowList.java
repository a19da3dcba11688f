package com.ss.union.game.sdk.common.util.flow;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs steps one after another: {@code new FlowList().then(a).then(b).register(listener).start()}.
 * <p>
 * Each step ({@link Flow}) does its work in {@link Flow#run()} and, then or later and from any
 * thread, calls {@link Flow#next()} to pass on or {@link Flow#fail(int, String)} to stop the flow.
 * The listener hears {@link FlowListener#onFinish()} after the last step passed on, or
 * {@link FlowListener#onFail(int, String)} when a step stopped the flow. A step that throws from
 * {@code run()} stops the flow without a listener call; the exception reaches whoever called
 * {@link #start()} or {@code next()}.
 */
public class FlowList {
    private final List<Flow> flows = new ArrayList<>();
    private FlowListener listener;
    /** Index of the step that runs next. */
    private int nextIndex;

    public FlowList then(Flow flow) {
        // A step belongs to the last list that took it; next() and fail() report there.
        flow.owner = this;
        flows.add(flow);
        return this;
    }

    public FlowList register(FlowListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The index is never reset: a second start after the end only repeats onFinish.
     */
    public void start() {
        runNext();
    }

    private void runNext() {
        Flow flow;
        synchronized (this) {
            // The index is read and advanced under the lock because next() may come from any
            // thread.
            flow = nextIndex < flows.size() ? flows.get(nextIndex++) : null;
        }
        if (flow != null) {
            // Runs outside the lock so a step finishing on another thread does not wait here. A
            // step that calls next() inside run() recurses, so long chains of such steps deepen
            // the stack.
            flow.run();
        } else if (listener != null) {
            // With no steps, start() reports finish at once.
            listener.onFinish();
        }
    }

    private void stop(int code, String msg) {
        if (listener != null) {
            listener.onFail(code, msg);
        }
    }

    /**
     * One step of a flow. Subclasses implement {@link #run()} and end it with exactly one call of
     * {@link #next()} or {@link #fail(int, String)}; calls after the first are ignored.
     */
    public abstract static class Flow {
        private FlowList owner;
        /**
         * A step counts as done once; the list does not reset it, so a step object passes on only
         * once.
         */
        private boolean done;

        /** Does this step's work. */
        protected abstract void run();

        /** This step is done; the flow goes on with the following step. */
        protected final void next() {
            if (markDone()) {
                owner.runNext();
            }
        }

        /** This step stops the flow; later steps do not run. */
        protected final void fail(int code, String msg) {
            if (markDone()) {
                owner.stop(code, msg);
            }
        }

        /**
         * Synchronized so that when next() and fail() race, exactly one goes through.
         */
        private synchronized boolean markDone() {
            if (done) {
                return false;
            }
            done = true;
            return true;
        }
    }

    /** Told how a flow ended. */
    public interface FlowListener {
        /** Every step passed on. */
        void onFinish();

        /** A step stopped the flow with this code and message. */
        void onFail(int code, String msg);
    }

    /** A listener for callers that only need to know that the flow ended, either way. */
    public static class FlowListenerAdapter implements FlowListener {

        @Override
        public void onFinish() {
        }

        /** Treats a stopped flow as ended: calls {@link #onFinish()}. */
        @Override
        public void onFail(int code, String msg) {
            // Subclasses that override only onFinish hear both outcomes there.
            onFinish();
        }
    }
}
