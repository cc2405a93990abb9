/*
 * One shared registry; the copy-on-write list lets listeners be added while a crash is being
 * reported.
 */
package app.common.monitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the listeners CrashReporter calls on a crash.
 */
public class CrashMonitor {
	public static final CrashMonitor instance = new CrashMonitor();
	public final List<CrashListener> listeners = new CopyOnWriteArrayList<>();

	public static CrashMonitor getInstance() {
		return instance;
	}
}
