package com.example.jtxx;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start: runs the app from SplashActivity under Robolectric beside the replacement server, prints each
 * screen as text and reads commands from standard input (see AppSession). Not a test.
 */
public class StartApp {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // "StartApp TYPE ID [URL]": an outside start of MainActivity routed by type (activity_code "yes")
        System.setProperty("start.route", String.join(" ", args));
        Result result = JUnitCore.runClasses(AppSession.class);
        if (!result.wasSuccessful()) {
            System.out.println(result.getFailures());
        }
        System.exit(0);
    }
}
