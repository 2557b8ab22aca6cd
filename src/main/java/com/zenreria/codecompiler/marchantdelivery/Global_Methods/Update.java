package com.zenreria.codecompiler.marchantdelivery.Global_Methods;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Update {

    /**
     * Opens this app's page in the store app, or the store's web page where no store app answers.
     */
    public static void rateApp(Context context, Progress progress) {
        progress.dismiss();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
