/*
 * Runs the app from SplashActivity through to MainActivity inside Robolectric against a
 * StubServer, printing the visible text of each screen. main hands the class to JUnitCore, which
 * honours the RobolectricTestRunner annotation to host the single test, then prints every failure
 * trace and exits with a status. The test rebuilds the home activity from the intent the splash
 * started, waits for its layout, and reports whether a session key was stored and whether ads are
 * removed.
 */
package com.telsara.tool.sticker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The README's start command: the app from its launcher, SplashActivity, under Robolectric with
 * the server stand-in on 127.0.0.1, followed to the home screen, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exit status 0 only when every test passed and 1 otherwise, so a calling script can tell
        // the outcome.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StubServer server = TestSupport.startServer();
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            print("Splash screen", splash);
            TestSupport.waitFor("the home screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // Robolectric records started activities without launching them, so the home screen is
            // built here from the captured intent, extras included.
            Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Printing waits until the home layout holds the setting view.
            TestSupport.waitFor("the home screen", () -> home.findViewById(R.id.setting) != null);
            print("Home screen", home);
            // Reads through MainActivity's static appPref field rather than a new AppPref.
            System.out.println("Session key stored: " + !MainActivity.appPref.getSession().isEmpty()
                    + "; ads removed: " + MainActivity.appPref.getRemoveAdsStatus());
        } finally {
            // finally stops the server even when a wait times out, releasing its port.
            server.stop();
        }
    }

    private static void print(String title, Activity activity) {
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ") ==");
        print(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first walk: a hidden view skips its whole subtree; a TextView with text prints that
     * text, an ImageView prints its content description in brackets, and only other ViewGroups are
     * descended into, so an empty TextView prints nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
