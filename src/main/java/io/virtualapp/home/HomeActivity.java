/*
 * Sets app.home.HomeActivity as its proxy in the constructor, before any lifecycle callback.
 */
package io.virtualapp.home;

import android.app.ProxyActivity;

/**
 * The launcher entry: hosts the home screen presenter.
 */
public class HomeActivity extends ProxyActivity {
    public HomeActivity() {
        setProxy(new app.home.HomeActivity(this));
    }
}
