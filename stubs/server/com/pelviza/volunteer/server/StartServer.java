/*
 * Part of the stand-in for the app's server: surefire calls this before the first test (and before the
 * start command's run), so that the app's HttpHelper reads the server's address when it is first loaded.
 * The data that the server holds from the start is dated today, and the tests read it as today's, so a
 * run that begins in the last minutes of a day waits for the next one.
 */
package com.pelviza.volunteer.server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.time.Duration;
import java.time.LocalDateTime;

public class StartServer extends RunListener {

    /** How long before midnight a run waits for the next day. */
    private static final Duration LAST_MINUTES = Duration.ofMinutes(10);

    @Override
    public void testRunStarted(Description description) throws InterruptedException {
        LocalDateTime now = LocalDateTime.now();
        Duration left = Duration.between(now, now.toLocalDate().plusDays(1).atStartOfDay());
        if (left.compareTo(LAST_MINUTES) < 0) {
            System.out.println("Waiting " + left.getSeconds() + " s for the next day, so that the run stays within one day");
            Thread.sleep(left.toMillis() + 1000);
        }
        StubServer.start();
    }
}
