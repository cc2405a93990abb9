/*
 * Process-wide uncaught-exception handler: install saves the current default handler and puts this
 * singleton in its place. Each crash goes first to every listener registered with CrashMonitor and
 * then to the saved handler.
 */
package app.crash;

import app.common.monitor.CrashListener;
import app.common.monitor.CrashMonitor;


public class CrashReporter implements Thread.UncaughtExceptionHandler {
	public static CrashReporter instance;
	public Thread.UncaughtExceptionHandler defaultHandler;

	public static CrashReporter getInstance() {
		
		if (instance == null) {
			synchronized (CrashReporter.class) {
				if (instance == null) {
					instance = new CrashReporter();
				}
			}
		}
		return instance;
	}

	public void install() {
		// Must be read before the next line replaces it, or this object would be saved as its own
		// delegate and recurse.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		for (CrashListener m : CrashMonitor.getInstance().listeners) {
			m.onCrash(ex);
		}
		
		// If no handler existed before install, the crash ends after the listeners.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
