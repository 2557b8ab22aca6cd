/* Stand-in for Play Core's in-app update (com.google.android.play:core 1.x is not served here). */
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int IMMEDIATE = 1;
}
