/*
 * Launch screen that routes the user onward each time it comes to the front. With a network
 * connection it asks Play Core for update info. If an immediate update is available it shows a
 * dialog that can't be cancelled; otherwise, or if the query fails, it waits 2.5 s and then opens
 * the merchant home, the admin screen or the login screen, depending on the stored login state and
 * type. onPause cancels a routing that is still waiting, and the next onResume starts the check
 * again.
 */
package com.zenreria.codecompiler.marchantdelivery;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.zenreria.codecompiler.marchantdelivery.Admin.Admin_Activity;
import com.zenreria.codecompiler.marchantdelivery.Global_Methods.Network;
import com.zenreria.codecompiler.marchantdelivery.Global_Methods.Progress;
import com.zenreria.codecompiler.marchantdelivery.Global_Methods.SharedPreferenceConfig;
import com.zenreria.codecompiler.marchantdelivery.Global_Methods.Update;
import com.zenreria.codecompiler.marchantdelivery.LogIn.LogIn_Activity;
import com.zenreria.codecompiler.marchantdelivery.Marchant.Home_Activity;

public class Splash extends AppCompatActivity {
    Progress progress ;
    /**
     * This Handler is created on the main thread, so it is bound to that thread's looper. It holds
     * the delayed routing so onPause can remove it.
     */
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        progress=new Progress(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a network nothing is posted and the splash stays open; the check runs again on
        // the next resume.
        if (Network.isNetworkAvailable(this)) {
            checkForUpdate();
        }
        else{
            Network.networkNotPresent(this);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // A routing still waiting is dropped, so leaving the splash starts no screen; onResume
        // checks again and posts a new one.
        handler.removeCallbacksAndMessages(null);
    }

    private void checkForUpdate() {

        AppUpdateManager appUpdateManager= AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask=appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // The dialog appears only when an update is available and the immediate type is
                // allowed for it; any other result goes straight to routing.
                if (appUpdateInfo.updateAvailability()== UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)){
                    askAgain("নতুন আপডেট উপস্থিত","আপডেট না করলে নতুন নতুন ফিচার এবং নতুন তালিকা থেকে আপনি বঞ্চিত হবেন।","আপডেট করুন","পরবর্তীতে");
                }
                else{
                    goToHome();
                }
            }
        });
        // A failed query still routes onward, so the splash does not stall on it.
        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                goToHome();
            }
        });
    }

    private void goToHome() {

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Type 1 opens Home_Activity. Any other value, including the default 0
                        // when no "Type" key is stored, opens Admin_Activity.
                        if (new SharedPreferenceConfig(Splash.this).readLoginStatus()) {
                            SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
                            int type = preferences.getInt("Type", 0);

                            if (type == 1) {
                                startActivity(new Intent(Splash.this, Home_Activity.class));

                            } else {
                                startActivity(new Intent(Splash.this, Admin_Activity.class));
                            }


                        } else {
                            startActivity(new Intent(Splash.this, LogIn_Activity.class));
                        }
                        // Finishing takes the splash off the back stack, so going back from the
                        // next screen does not return here.
                        finish();
                    }
                }, 2500);

    }
    private void askAgain(String title, String message, String uText, String later) {
        AlertDialog alertDialog=new AlertDialog.Builder(this, R.style.Alert).create();
        // Back and outside touches can't dismiss the dialog, so the user must pick one of its two
        // buttons.
        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, uText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // This branch posts no routing, so it calls no other screen itself.
                Update.rateApp(Splash.this,progress);
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Choosing later takes the same delayed routing as having no update.
                goToHome();
            }
        });
        alertDialog.show();
    }
}
