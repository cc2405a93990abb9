/*
 * One shared instance. init stores the Application, and track writes the event's toString at info
 * level under TAG.
 */
package com.tracking;

import android.app.Application;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's analytics: each tracked event is written, with its parameters, to the log.
 */
public class Tracker {
    private static final Tracker INSTANCE = new Tracker();
    public static final String TAG = "Tracker";

    /**
     * A copy-on-write list, so listeners can be added while another thread walks it.
     */
    public final List<TrackerListener> listeners = new CopyOnWriteArrayList<>();
    public Application application;

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void track(TrackEvent event) {
        Log.i(TAG, event.toString());
    }
}
