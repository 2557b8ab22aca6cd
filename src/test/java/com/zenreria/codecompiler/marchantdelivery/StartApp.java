/*
 * Drives the real launch path once: the launcher intent is resolved to an activity class and built
 * through its lifecycle. The main looper is then advanced past the splash delay, at most one
 * started activity is followed, and the resulting screen's title and shown text views are printed.
 */
package com.zenreria.codecompiler.marchantdelivery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start command of the README: starts the app as Android does, from the manifest's launcher
 * activity, lets the splash delay pass and prints the screen that it reaches. Its name keeps it
 * out of the test run; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // 2500 ms matches the splash delay SplashTest waits for; a shorter wait would leave the
        // splash screen as the one printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Null means the splash started nothing, for example when offline, and the splash itself
        // is printed.
        if (next != null) {
            screen = launch(next);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        print(screen.getWindow().getDecorView());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so only explicit intents can be launched
        // here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling delivers the main-thread posts, such as the stubbed task and database listeners,
        // before the screen is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void print(View view) {
        // A hidden view prunes its whole subtree, since isShown is false for every descendant too.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An EditText is a TextView, so input fields print with their hint, e.g. an empty
            // field with hint Phone prints "AppCompatEditText:  (hint: Phone)".
            String hint = text.getHint() == null ? "" : " (hint: " + text.getHint() + ")";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + text.getText() + hint);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
