/*
 * Application base that drives a single AppComponent through startup. The constructor records
 * itself as the static instance and links the component, attachBaseContext hands the base context
 * to the component, and onCreate then calls its initialize. The platform calls attachBaseContext
 * before onCreate, so the component always gets its context before it is initialized. A static
 * DelayScheduler on the main looper is shared through the companion.
 */
package app.base;

import android.app.Application;
import android.content.Context;

import app.util.delay.DelayScheduler;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 基础App
 *
 * 初始化App模块
 */
public abstract class BaseApp extends Application {
	public static final BaseApp.Companion companion = new BaseApp.Companion(null);
	/**
	 * Set in the constructor, so the companion getter throws until a BaseApp has been constructed.
	 */
	public static BaseApp instance;
	public static final DelayScheduler scheduler = new DelayScheduler();

	public AppComponent component;

	public BaseApp(AppComponent component) {
		if (component == null) {
			Intrinsics.checkNotNullParameter(null, "component");
			throw null;
		}

		instance = this;
		setComponent(component);
	}

	public final void setComponent(AppComponent value) {
		if (value == null) {
			Intrinsics.checkNotNullParameter(null, "component");
			throw null;
		}

		this.component = value;
		// Back-link so the component can reach the application without a static lookup.
		value.application = this;
	}

	public static final class Companion {
		public final BaseApp getInstance() {
			BaseApp app = BaseApp.instance;
			if (app == null) {
				Intrinsics.throwUninitializedPropertyAccessException("gApp");
				throw null;
			}

			return app;
		}

		public final DelayScheduler getScheduler() {
			return BaseApp.scheduler;
		}

		public Companion(DefaultConstructorMarker $constructor_marker) {
		}
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		AppComponent component = this.component;
		if (component == null) {
			Intrinsics.throwUninitializedPropertyAccessException("component");
			throw null;
		}

		component.attachContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppComponent component = this.component;
		if (component == null) {
			Intrinsics.throwUninitializedPropertyAccessException("component");
			throw null;
		}

		component.initialize();
	}
}
