/*
 * Keeps one sign-in flag, the boolean status in the private LoginStatus preferences; reading
 * before any write gives false, so a fresh install counts as signed out.
 */
package com.zenreria.codecompiler.marchantdelivery.Global_Methods;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceConfig {
    SharedPreferences preferences;

    public SharedPreferenceConfig(Context context) {
        preferences = context.getSharedPreferences("LoginStatus", Context.MODE_PRIVATE);
    }

    public void writeLoginStatus(boolean status) {
        preferences.edit().putBoolean("status", status).apply();
    }

    public boolean readLoginStatus() {
        return preferences.getBoolean("status", false);
    }
}
