/*
 * An activity whose behavior is handed to a LaunchCheckDelegate, which is installed as the proxy
 * when the instance is constructed, before onCreate runs.
 */
package io.virtualapp.splash;

import android.app.ProxyActivity;
import android.os.Bundle;

import app.redirect.LaunchCheckDelegate;

public class PluginActivity extends ProxyActivity {

	public PluginActivity() {
		proxy = new LaunchCheckDelegate(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
