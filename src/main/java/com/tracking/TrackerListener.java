/*
 * Implementations are added to Tracker.listeners to hear activity starts and stops.
 */
package com.tracking;

import android.app.Activity;

/**
 * Told of every activity start and stop that BaseActivity forwards.
 */
public interface TrackerListener {
    void onActivityStart(Activity activity);

    void onActivityStop(Activity activity);
}
