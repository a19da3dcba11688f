package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

/**
 * Marker for the behaviour-check classes that share its constants (none are defined yet).
 */
public interface BehaviourCheckConstants {
}
