package com.belbevo.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs {@link GameSession} under Robolectric, which plays the part of the Android host.
 * Commands come from standard input, one per line (see README).
 */
public class Launcher {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(GameSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
