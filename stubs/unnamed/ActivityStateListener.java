/*
 * Stand-in for Chromium's ApplicationStatus.ActivityStateListener: hears each activity's new
 * state (CREATED 1, STARTED 2, RESUMED 3, PAUSED 4, STOPPED 5, DESTROYED 6).
 */
package unnamed;

import android.app.Activity;

public interface ActivityStateListener {
    void onActivityStateChange(Activity activity, int newState);
}
