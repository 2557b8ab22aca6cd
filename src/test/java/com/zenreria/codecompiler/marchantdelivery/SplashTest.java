/*
 * Checks the splash screen's routing under Robolectric, driven through AppTestBase's launch, idle,
 * follow and press helpers. After a 2500 ms wait it must send a visitor with no session to login,
 * and a signed-in user of type 1 or 2 to the merchant home or the admin screen. With no network it
 * must stay put and show a toast. When the stubbed Play Core factory reports an update, the
 * dialog's buttons decide between the store and the usual route.
 */
package com.zenreria.codecompiler.marchantdelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.zenreria.codecompiler.marchantdelivery.Admin.Admin_Activity;
import com.zenreria.codecompiler.marchantdelivery.LogIn.LogIn_Activity;
import com.zenreria.codecompiler.marchantdelivery.Marchant.Home_Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SplashTest extends AppTestBase {

    @Test
    public void routesAfterTheDelayByLoginStatusAndType() {
        Splash splash = launch();
        // 2400 ms is just short of the delay, so nothing may have started yet; the next 100 ms
        // reaches 2500 and the login screen must follow.
        idle(2400);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        follow(splash, LogIn_Activity.class);
        assertTrue(splash.isFinishing());

        // The signed-in user's type picks the destination: type 1 leads to Home_Activity and type
        // 2 to Admin_Activity.
        signedIn(1, "m1");
        splash = launch();
        idle(2500);
        follow(splash, Home_Activity.class);

        signedIn(2, "a1");
        splash = launch();
        idle(2500);
        follow(splash, Admin_Activity.class);
    }

    @Test
    public void offlineShowsTheMessageAndGoesNowhere() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline; 5000 ms is twice the routing delay,
        // so any route would have shown by then.
        shadowOf(manager).setActiveNetworkInfo(null);
        Splash splash = launch();
        idle(5000);
        assertEquals("ইন্টারনেট সংযোগ নেই, অনুগ্রহ করে ইন্টারনেট চালু করে আবার চেষ্টা করুন", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void offeredUpdateOpensTheStoreOrRoutesLater() {
        // The factory's availability is a static field, so the update stays offered for both
        // launches below.
        AppUpdateManagerFactory.availability = UpdateAvailability.UPDATE_AVAILABLE;
        Splash splash = launch();
        press(DialogInterface.BUTTON_POSITIVE);
        idle(2500);
        assertEquals("market://details?id=com.zenreria.codecompiler.marchantdelivery",
                shadowOf(splash).getNextStartedActivity().getDataString());
        // Once the store is opened, the delayed routing must not start a second activity.
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash = launch();
        // With the neutral button the normal routing goes on and, with no session, ends at login.
        press(DialogInterface.BUTTON_NEUTRAL);
        idle(2500);
        follow(splash, LogIn_Activity.class);
    }
}
