/* Stand-in for Play Core's in-app update (com.google.android.play:core 1.x is not served here). */
package com.google.android.play.core.appupdate;

import com.google.android.play.core.tasks.Task;

public interface AppUpdateManager {
    Task<AppUpdateInfo> getAppUpdateInfo();
}
