package com.belbevo.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs {@link GameSession} under Robolectric, which plays the part of the Android host.
 * Commands come from standard input, one per line (see README).
 */
public class Launcher {
    public static void main(String[] args) throws InterruptedException {
        // exec:java runs main in a thread group of its own that keeps its threads' crashes: the
        // program runs in the process's main group, so that they reach the default crash handler.
        ThreadGroup group = Thread.currentThread().getThreadGroup();
        // Climbs to the group just below the root group, so the thread does not run in exec:java's
        // own group.
        while (group.getParent() != null && group.getParent().getParent() != null) {
            group = group.getParent();
        }
        // A one-element array, so the lambda can store the result.
        final Result[] result = new Result[1];
        Thread program = new Thread(group, () -> result[0] = new JUnitCore().run(GameSession.class), "program");
        program.start();
        program.join();
        for (Failure failure : result[0].getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit code 1 when any failure was printed.
        System.exit(result[0].wasSuccessful() ? 0 : 1);
    }
}
