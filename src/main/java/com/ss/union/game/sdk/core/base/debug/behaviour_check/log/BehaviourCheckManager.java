package com.ss.union.game.sdk.core.base.debug.behaviour_check.log;

import android.os.Looper;

import com.ss.union.game.sdk.common.util.MainThreadExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide store of behaviour-check logs. Logs are added and listeners told on the main
 * thread, so a listener that takes a snapshot there sees each log exactly once.
 */
public class BehaviourCheckManager {
    private static final BehaviourCheckManager INSTANCE = new BehaviourCheckManager();
    private final List<BehaviourLog> logs = new ArrayList<>();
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

    /** Stores the log and tells the listeners; from another thread this is posted to the main thread. */
    public void addLog(final BehaviourLog log) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    addLog(log);
                }
            });
            return;
        }
        synchronized (this) {
            logs.add(log);
        }
        for (LogListener listener : listeners) {
            listener.onLogAdded(log);
        }
    }

    /** Told of changes to the log store, on the main thread. */
    public interface LogListener {
        void onLogAdded(BehaviourLog log);

        void onLogsChanged();

        void onLogsCleared();

        void onLogRemoved(int index);
    }
}
