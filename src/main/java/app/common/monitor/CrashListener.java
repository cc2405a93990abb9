/*
 * Implementations are added to CrashMonitor's listener list to be told of crashes.
 */
package app.common.monitor;

/**
 * Told of an uncaught exception before the previous handler runs.
 */
public interface CrashListener {
	void onCrash(Throwable ex);
}
