// Stand-in for the virtualization engine's crash callback of virtual processes.
package com.elrozo.virtual.client.core;

public interface CrashHandler {
    void handleUncaughtException(Thread t, Throwable e);
}
