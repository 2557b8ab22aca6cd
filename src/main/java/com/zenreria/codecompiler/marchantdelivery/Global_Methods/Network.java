/*
 * Reports whether an active network is present and connected, via ConnectivityManager, and shows
 * the fixed offline message as a long toast.
 */
package com.zenreria.codecompiler.marchantdelivery.Global_Methods;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class Network {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline; the login test sets up exactly
        // this case.
        return info != null && info.isConnected();
    }

    public static void networkNotPresent(Context context) {
        Toast.makeText(context, "ইন্টারনেট সংযোগ নেই, অনুগ্রহ করে ইন্টারনেট চালু করে আবার চেষ্টা করুন", Toast.LENGTH_LONG).show();
    }
}
