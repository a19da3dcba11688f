package com.ss.union.game.sdk.core.base.debug.behaviour_check.log;

import android.os.Looper;

import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckError;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourModule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide store of the latest behaviour-check logs. Logs are added and listeners told on the
 * main thread, so a listener that takes a snapshot there sees each log exactly once. Error logs
 * also go to the uploader.
 */
public class BehaviourCheckManager {
    private static final BehaviourCheckManager INSTANCE = new BehaviourCheckManager();
    // Beyond this many logs the oldest is removed
    private static final int MAX_LOGS = 100;
    /**
     * Guarded by this. Other code sees it only through the copies made by getLogs.
     */
    private final List<BehaviourLog> logs = new ArrayList<>();
    /**
     * Copy-on-write, so a listener may be added while a dispatch is iterating.
     */
    private final List<LogListener> listeners = new CopyOnWriteArrayList<>();

    public static BehaviourCheckManager getInstance() {
        return INSTANCE;
    }

    /** A copy of the logs so far, oldest first. */
    public synchronized List<BehaviourLog> getLogs() {
        return new ArrayList<>(logs);
    }

    public void addListener(LogListener listener) {
        listeners.add(listener);
    }

    /**
     * Logs a rule error of the rule table (type, rule module, code) for a business module (a
     * {@link BehaviourModule} name) at ERROR level; a rule the table lacks logs nothing.
     */
    public static void reportError(String module, String type, String ruleModule, String code, String detail) {
        BehaviourCheckError error = BehaviourCheckError.create(type, ruleModule, code, detail);
        if (error != null) {
            // valueOf throws IllegalArgumentException unless module is a constant name, such as
            // "INIT".
            BehaviourLog log = new BehaviourLog(BehaviourModule.valueOf(module), BehaviourLog.BehaviourLevel.ERROR, error.detail);
            log.error = error;
            INSTANCE.addLog(log);
        }
    }

    /** Stores the log and tells the listeners; from another thread this is posted to the main thread. */
    public void addLog(final BehaviourLog log) {
        // Off the main thread the whole call is reposted, so the store and the listeners are only
        // touched on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    addLog(log);
                }
            });
            return;
        }
        boolean full;
        synchronized (this) {
            logs.add(log);
            // At most one log is dropped per add, so the store never exceeds MAX_LOGS. For
            // example, the 101st add removes index 0.
            full = logs.size() > MAX_LOGS;
            if (full) {
                logs.remove(0);
            }
        }
        // Listeners are told outside the lock: first the added log, then the removal at index 0. A
        // list that mirrors the store therefore appends and then drops its head.
        for (LogListener listener : listeners) {
            listener.onLogAdded(log);
            if (full) {
                listener.onLogRemoved(0);
            }
        }
        // Passed every log, whatever its level.
        BehaviorLogUploader.addError(log);
    }

    /** Told of changes to the log store, on the main thread. */
    public interface LogListener {
        void onLogAdded(BehaviourLog log);

        void onLogsChanged();

        void onLogsCleared();

        void onLogRemoved(int index);
    }
}
