package com.zenreria.codecompiler.marchantdelivery.Global_Methods;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog the user cannot cancel. dismiss() may be called when it is not showing.
 */
public class Progress {
    ProgressDialog dialog;

    public Progress(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("অনুগ্রহ করে অপেক্ষা করুন...");
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
