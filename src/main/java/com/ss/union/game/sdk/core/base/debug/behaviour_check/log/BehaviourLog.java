package com.ss.union.game.sdk.core.base.debug.behaviour_check.log;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckError;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourModule;

/**
 * One behaviour-check log line: its module, level and message, stamped with the time it was made.
 * ERROR and WARNING lines may carry a rule error; a WARNING counts passed of total checks.
 */
public class BehaviourLog {

    /** Log level: ERROR red, WARNING yellow, GUIDE (a passed check or a hint) green. */
    public enum BehaviourLevel {
        ERROR, WARNING, GUIDE
    }

    public final BehaviourModule module;
    public final BehaviourLevel level;
    public final String message;
    /**
     * Stamped when the object is made, which is earlier than its arrival in the store after a
     * repost.
     */
    public final long timestamp = System.currentTimeMillis();
    /**
     * Null unless set after construction, as reportError does.
     */
    public BehaviourCheckError error;
    /**
     * total and passed stay 0 unless set after construction.
     */
    public int total;
    public int passed;

    public BehaviourLog(BehaviourModule module, BehaviourLevel level, String message) {
        this.module = module;
        this.level = level;
        this.message = message;
    }
}
