/* Stand-in for Play Core's tasks (com.google.android.play:core 1.x is not served here). */
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
