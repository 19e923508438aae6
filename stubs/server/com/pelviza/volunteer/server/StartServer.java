/*
 * Part of the stand-in for the app's server: surefire calls this before the first test (and before the
 * start command's run), so that the app's HttpHelper reads the server's address when it is first loaded.
 */
package com.pelviza.volunteer.server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StartServer extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        StubServer.start();
    }
}
