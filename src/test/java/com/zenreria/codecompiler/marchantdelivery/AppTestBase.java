/*
 * Shared Robolectric setup and helpers for the app tests. Before each test the whole database is
 * cleared and updates are made unavailable; JUnit runs this @Before ahead of a subclass's own, so
 * subclasses can seed data afterwards. Tests seed with store() and signedIn(), start with
 * launch(), move the main looper's clock with idle(), step to each next screen with follow(), and
 * read results back with stored().
 */
package com.zenreria.codecompiler.marchantdelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenreria.codecompiler.marchantdelivery.Global_Methods.SharedPreferenceConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the app as a user does: from the manifest's launcher activity, on to the screens it starts,
 * against an empty database and a store that offers no update.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void emptyDatabase() {
        // Writing null at the root removes every path, so no data carries over from an earlier
        // test.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        // Sets the update availability the app will be told to none.
        AppUpdateManagerFactory.availability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle(long millis) {
        // Runs every main-looper task that falls due within millis of advanced time. idle(0) runs
        // only what is already due, and idle(2500) lets the splash delay pass in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The launcher activity, started as Android starts it; the splash delay has not passed yet. */
    static Splash launch() {
        // Built as the launcher builds it, then checked to target Splash, so a change of launcher
        // activity fails here first.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Splash splash = Robolectric.buildActivity(Splash.class, intent).setup().get();
        assertEquals(Splash.class.getName(), intent.getComponent().getClassName());
        idle(0);
        return splash;
    }

    /** The screen that from started last, created and shown. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Consumes a started intent; the assertion fails if it names another screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs the screen through create, start and resume, so its onCreate reads have
        // begun before idle(0).
        T next = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return next;
    }

    /** Taps a button of the dialog on screen. */
    static void press(int button) {
        // Fails unless the latest dialog is still showing, so a press never reaches a dismissed
        // one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle(0);
    }

    /** What sign-in leaves behind for an approved account. */
    static void signedIn(int type, String uid) {
        // Writes both stores the app reads: the LoginStatus flag, and the Login entries Type and
        // UID, which pick the first screen and feed it.
        new SharedPreferenceConfig(app()).writeLoginStatus(true);
        app().getSharedPreferences("Login", Context.MODE_PRIVATE).edit().putInt("Type", type).putString("UID", uid).apply();
    }

    static void store(String path, Object value) {
        FirebaseDatabase.getInstance().getReference().child(path).setValue(value);
    }

    static <T> T stored(String path, final Class<T> type) {
        // A one-element array, because the anonymous listener can only assign through a final
        // reference.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue(type);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Lets the read's callback run; if it has not run, value[0] stays null and null is
        // returned.
        idle(0);
        return type.cast(value[0]);
    }

    /** An order under ORDER, by the keys the app reads. */
    static Map<String, Object> order(String uid, String customer, int price, boolean accept, boolean onway, boolean delivered) {
        Map<String, Object> order = new HashMap<>();
        order.put("uid", uid);
        order.put("date", "12/12/2026");
        order.put("cusname", customer);
        order.put("cusaddress", customer + " Road");
        order.put("description", "Parcel of " + customer);
        // Phone numbers are built from lengths: customer Karim gives 01700000005, and uid m1 gives
        // marCall 01800000002.
        order.put("number", "0170000000" + customer.length());
        order.put("name", "Shop " + uid);
        order.put("address", "Market " + uid);
        order.put("marCall", "0180000000" + uid.length());
        order.put("price", price);
        order.put("accept", accept);
        order.put("onway", onway);
        order.put("delivered", delivered);
        return order;
    }
}
