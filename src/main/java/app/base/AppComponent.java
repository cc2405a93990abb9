/*
 * Abstract module owned by BaseApp, which sets application, then calls attachContext with the base
 * context and later initialize.
 */
package app.base;

import android.app.Application;
import android.content.Context;

/**
 * 基础App模块
 */
public abstract class AppComponent {
	public Application application;

	public AppComponent() {
	}

	public abstract void attachContext(Context context);

	public abstract void initialize();
}
