// Stand-in for the virtualization engine's boot-finished notice (sent by DaemonJobService).
package com.elrozo.virtual.server.pm;

public class PrivilegeAppOptimizer {
    // Set by the first notice; the stand-in has no privileged clones to wake.
    public static volatile boolean bootFinished;

    public static void notifyBootFinish() {
        bootFinished = true;
    }
}
