/*
 * Base activity that reports its start and stop to every listener held by the Tracker singleton,
 * passing itself, and returns itself from getContext and getActivity.
 */
package app.base.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.tracking.Tracker;
import com.tracking.TrackerListener;

import java.util.List;

public class BaseActivity extends AppCompatActivity {

    @Override
    public void onStart() {
        super.onStart();
        // Reads the Tracker's shared listener list directly; each listener sees this activity only
        // after the framework's own onStart has run.
        List<TrackerListener> listeners = Tracker.getInstance().listeners;
        for (TrackerListener listener : listeners) {
            listener.onActivityStart(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        List<TrackerListener> listeners = Tracker.getInstance().listeners;
        for (TrackerListener listener : listeners) {
            listener.onActivityStop(this);
        }
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }
}
