/*
 * Callback contract for create, resume, pause and destroy events, each passing the LifecycleOwner
 * the event came from.
 */
package app.ui.lifecycle;

import android.arch.lifecycle.LifecycleOwner;

public interface LifecycleListener {
	void onCreate(LifecycleOwner owner);

	void onDestroy(LifecycleOwner owner);

	void onPause(LifecycleOwner owner);

	void onResume(LifecycleOwner owner);
}
