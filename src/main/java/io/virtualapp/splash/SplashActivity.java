/*
 * Entry activity that sets PluginLauncher as its proxy when it is constructed.
 */
package io.virtualapp.splash;

import android.app.ProxyActivity;

import app.redirect.PluginLauncher;

public class SplashActivity extends ProxyActivity {

	public SplashActivity() {
		setProxy(new PluginLauncher(this));
	}
}
