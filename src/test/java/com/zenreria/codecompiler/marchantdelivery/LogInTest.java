/*
 * Drives sign-in and registration through LogIn_Activity after a real launch. Buttons are reached
 * by their child index within each stage layout (mobile number, code, registration), and the sent
 * code is read back from the last PhoneAuth log line. signIn() and registerNewMerchant() build on
 * each other: registration signs in, submits the empty form once per required field, and then
 * submits it filled. Later tests change the stored account's type or permission and sign in again.
 */
package com.zenreria.codecompiler.marchantdelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenreria.codecompiler.marchantdelivery.Admin.Admin_Activity;
import com.zenreria.codecompiler.marchantdelivery.Global_Methods.SharedPreferenceConfig;
import com.zenreria.codecompiler.marchantdelivery.LogIn.LogIn_Activity;
import com.zenreria.codecompiler.marchantdelivery.Marchant.Home_Activity;
import com.zenreria.codecompiler.marchantdelivery.Model_Class.DEALER;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LogInTest extends AppTestBase {
    /**
     * Eleven digits, the length that earns a code; it is shown back as +8801712345678.
     */
    static final String NUMBER = "01712345678";

    /**
     * follow() fails unless the splash went to the login screen.
     */
    static LogIn_Activity openLogIn() {
        Splash splash = launch();
        idle(2500);
        return follow(splash, LogIn_Activity.class);
    }

    /** Taps the button at index of the stage layout, as its android:onClick does. */
    static void click(LogIn_Activity login, int stage, int index) {
        ((ViewGroup) login.findViewById(stage)).getChildAt(index).performClick();
        idle(0);
    }

    static void type(LogIn_Activity login, int field, String text) {
        ((EditText) login.findViewById(field)).setText(text);
        idle(0);
    }

    static void askCode(LogIn_Activity login) {
        type(login, R.id.et_logIn_userId, NUMBER);
        // Child 1 of the mobile-number stage is the button that sends the code.
        click(login, R.id.layMobile_logIn, 1);
    }

    static List<ShadowLog.LogItem> sentCodes() {
        return ShadowLog.getLogsForTag("PhoneAuth");
    }

    /** The code of the last text message, as the sign-in stand-in logs it. */
    static String sentCode() {
        String message = sentCodes().get(sentCodes().size() - 1).msg;
        // The code is the last six characters of the message.
        return message.substring(message.length() - 6);
    }

    static boolean shown(LogIn_Activity login, int id) {
        return login.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Signs NUMBER in with the code sent to it, from a fresh start of the app. */
    static LogIn_Activity signIn() {
        // Clearing the flag first makes the splash send an already registered account to the login
        // screen again.
        new SharedPreferenceConfig(app()).writeLoginStatus(false);
        LogIn_Activity login = openLogIn();
        askCode(login);
        type(login, R.id.pinview, sentCode());
        return login;
    }

    /** Registers NUMBER through the form, which asks for each empty field in turn; returns its uid. */
    static String registerNewMerchant() {
        LogIn_Activity login = signIn();
        // Each fill first submits with that field empty and expects its error, so the fields are
        // checked in this order.
        fill(login, R.id.et_logIn_orgName, "প্রতিষ্ঠানের নাম লিখুন", "Rahim Store");
        fill(login, R.id.et_logIn_name, "প্রোপাইটরের নাম লিখুন", "Rahim");
        fill(login, R.id.et_logIn_ward, "পিক আপ পয়েন্টের ঠিকানা লিখুন", "Mirpur 10");
        // Child 3 of the registration stage submits; with every field filled it goes on to the
        // merchant screen.
        click(login, R.id.layRegistration_logIn, 3);
        follow(login, Home_Activity.class);
        // Registration leaves the new account's uid under UID in the Login preferences.
        return app().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("UID", null);
    }

    /** Sends the form with field still empty, which gets error, then fills the field in. */
    static void fill(LogIn_Activity login, int field, String error, String text) {
        click(login, R.id.layRegistration_logIn, 3);
        assertEquals(error, ((EditText) login.findViewById(field)).getError());
        type(login, field, text);
    }

    @Test
    public void elevenDigitsGetACode() {
        LogIn_Activity login = openLogIn();
        askCode(login);
        assertEquals(1, sentCodes().size());
        assertTrue(shown(login, R.id.layOTP_logIn));
        assertFalse(shown(login, R.id.layMobile_logIn));
        // The displayed number carries the +88 prefix: 01712345678 becomes +8801712345678.
        assertTrue(((TextView) login.findViewById(R.id.tvUserNumber)).getText().toString().contains(" +8801712345678 "));
    }

    @Test
    public void otherLengthsAndOfflineGetNoCode() {
        LogIn_Activity login = openLogIn();
        type(login, R.id.et_logIn_userId, "0171234567");
        click(login, R.id.layMobile_logIn, 1);
        // Ten digits fail the length check, which puts an error on the field and sends no code.
        assertEquals("অনুগ্রহ করে সঠিক নম্বর দিন", ((EditText) login.findViewById(R.id.et_logIn_userId)).getError());

        // With no active network, Network reports offline, so the request shows its toast, sends
        // nothing and stays on the mobile stage.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        askCode(login);
        assertEquals("ইন্টারনেট সংযোগ নেই, অনুগ্রহ করে ইন্টারনেট চালু করে আবার চেষ্টা করুন", ShadowToast.getTextOfLatestToast());
        assertTrue(sentCodes().isEmpty());
        assertTrue(shown(login, R.id.layMobile_logIn));
    }

    @Test
    public void onlyTheSentCodeSignsIn() {
        LogIn_Activity login = openLogIn();
        askCode(login);
        String code = sentCode();
        // Picks a code that cannot be the sent one: 000000, or 111111 if 000000 was sent.
        type(login, R.id.pinview, code.equals("000000") ? "111111" : "000000");
        assertEquals("কোডটি সঠিক নয়", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(login, R.id.layRegistration_logIn));

        type(login, R.id.pinview, code);
        assertTrue(shown(login, R.id.layRegistration_logIn));
        assertFalse(shown(login, R.id.layOTP_logIn));
    }

    @Test
    public void registrationAsksForEachFieldInTurnThenSignsIn() {
        String uid = registerNewMerchant();
        DEALER dealer = stored("MARCHANT/" + uid, DEALER.class);
        assertEquals("Rahim Store", dealer.getOrgName());
        assertEquals("+8801712345678", dealer.getNumber());
        // Password 5678 is the last four digits of the number; type 1 and permission 1 mark an
        // approved merchant.
        assertEquals("5678", dealer.getPassword());
        assertEquals(1, dealer.getType());
        assertEquals(1, dealer.getPermission());
        assertTrue(new SharedPreferenceConfig(app()).readLoginStatus());
    }

    @Test
    public void knownAccountSignsInByItsType() {
        String uid = registerNewMerchant();
        LogIn_Activity login = signIn();
        follow(login, Home_Activity.class);
        assertFalse(shown(login, R.id.layRegistration_logIn));

        // Raising type to 2 on the stored account sends the next sign-in to the admin screen and
        // stores Type 2.
        store("MARCHANT/" + uid + "/type", 2);
        follow(signIn(), Admin_Activity.class);
        assertEquals(2, app().getSharedPreferences("Login", Context.MODE_PRIVATE).getInt("Type", 0));
        assertTrue(new SharedPreferenceConfig(app()).readLoginStatus());
    }

    @Test
    public void unapprovedAccountGetsTheApprovalDialog() {
        String uid = registerNewMerchant();
        // Permission 0 keeps the login flag false and raises a dialog whose neutral button dials
        // and whose positive button closes the screen.
        store("MARCHANT/" + uid + "/permission", 0);
        LogIn_Activity login = signIn();
        assertFalse(new SharedPreferenceConfig(app()).readLoginStatus());
        press(DialogInterface.BUTTON_NEUTRAL);
        Intent dial = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+8801000000000", dial.getDataString());

        login = signIn();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(login.isFinishing());
    }

    @Test
    public void resendWaitsSixtySeconds() {
        LogIn_Activity login = openLogIn();
        askCode(login);
        // Child 2 of the code stage resends; before sixty seconds have passed it only shows a wait
        // toast.
        click(login, R.id.layOTP_logIn, 2);
        assertEquals("অনুগ্রহ করে কিছুক্ষণ অপেক্ষা করুন", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sentCodes().size());
        // After 60000 ms of looper time, the same tap sends a second code.
        idle(60000);
        click(login, R.id.layOTP_logIn, 2);
        assertEquals(2, sentCodes().size());
    }

    @Test
    public void backDuringSignUpAsksFirst() {
        LogIn_Activity login = openLogIn();
        askCode(login);
        // At the code stage, back asks first: the positive button stays and the neutral one
        // leaves. On the first stage, back leaves at once.
        login.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(login.isFinishing());
        login.onBackPressed();
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(login.isFinishing());

        login = openLogIn();
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }
}
