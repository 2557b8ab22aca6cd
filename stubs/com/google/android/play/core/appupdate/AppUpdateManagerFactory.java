/*
 * Stand-in for Play Core's in-app update (com.google.android.play:core 1.x is not served here).
 * There is no store to ask, so it answers that no update is available.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManagerFactory {
    /** What the store is said to answer; only tests change it, to see an update offered. */
    public static int availability = UpdateAvailability.UPDATE_NOT_AVAILABLE;

    public static AppUpdateManager create(Context context) {
        return () -> new Task<>(new AppUpdateInfo(availability));
    }
}
