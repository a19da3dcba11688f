package com.ss.union.game.sdk.core.antiAddiction.callback;

/**
 * Told when a verified minor may not play now; the game is expected to end the session.
 */
public interface LGAntiAddictionGlobalCallback {
    /**
     * Never for adults or unverified devices: AntiAddictionChecker stops before the play-time
     * check.
     */
    void onTriggerAntiAddiction();
}
