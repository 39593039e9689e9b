/*
 * Runs an interactive session: it launches the app through AppDriver and prints the screen, then
 * reads commands from standard input, runs each and prints the screen again. It ends on quit, at
 * end of input, or once the app has no activity left.
 */
package com.example.jtxx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * The start's session, run by StartApp inside Robolectric (its name keeps it out of Surefire's tests).
 * Commands: tap ID [N], type ID TEXT, scroll ID, back, pick FILE, screen, quit.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSession {

    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver();
        System.out.println("server: " + AppDriver.server().url());
        driver.echo = true;
        // start.route is TYPE [ADVISORID [URL]]; an empty property splits to one empty word and
        // starts at the splash screen. E.g. "3 77" opens MainActivity with type 3, advisorId 77
        // and no url.
        String[] route = System.getProperty("start.route", "").trim().split("\\s+");
        if (route[0].isEmpty()) {
            driver.launch(SplashActivity.class, null);
        } else {
            driver.launch(MainActivity.class, new android.content.Intent().putExtra("activity_code", "yes")
                    .putExtra("type", Integer.parseInt(route[0])).putExtra("advisorId", route.length > 1 ? Long.parseLong(route[1]) : 0L)
                    .putExtra("url", route.length > 2 ? route[2] : null));
        }
        System.out.print(driver.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        System.out.print("> ");
        while ((line = in.readLine()) != null) {
            // The limit of 3 keeps the text for type whole, spaces included.
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "tap":
                        driver.tap(words[1], words.length > 2 ? Integer.parseInt(words[2].trim()) : 0);
                        break;
                    case "type":
                        driver.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "scroll":
                        driver.scroll(words[1]);
                        break;
                    case "back":
                        driver.back();
                        break;
                    case "pick":
                        // Everything after the word pick is the file path, so paths with spaces
                        // work.
                        driver.pick(new File(line.trim().substring(4).trim()));
                        break;
                    case "screen":
                    // An empty line or screen only settles; the screen is printed below in any
                    // case.
                    case "":
                        driver.settle();
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println("commands: tap ID [N], type ID TEXT, scroll ID, back, pick FILE, screen, quit");
                }
            } catch (Exception e) {
                // A failing command is reported and the session goes on.
                System.out.println("! " + e);
            }
            if (driver.top() == null) {
                System.out.println("(the app has closed)");
                return;
            }
            System.out.print(driver.screen());
            System.out.print("> ");
        }
    }
}
