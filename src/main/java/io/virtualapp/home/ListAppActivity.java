/*
 * launch starts this screen for a result with REQUEST_SELECT_APP, so the caller must match that
 * code in onActivityResult. The screen itself is a SelectAppFragment placed in the content view.
 */
package io.virtualapp.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.base.ui.BaseActivity;
import app.home.SelectAppFragment;

/**
 * Hosts the app list; the chosen apps come back to the caller as the activity result.
 */
public class ListAppActivity extends BaseActivity {
    public static final int REQUEST_SELECT_APP = 5;

    public static void launch(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ListAppActivity.class), REQUEST_SELECT_APP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager brings back the existing fragment, so replacing
        // it again would throw away its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, SelectAppFragment.newInstance(null))
                    .commit();
        }
    }
}
