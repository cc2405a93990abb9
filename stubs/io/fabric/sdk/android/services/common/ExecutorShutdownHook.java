// Stand-in for Fabric's shutdown-hook runnable: shuts an executor down, waiting up to a timeout.
package io.fabric.sdk.android.services.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class ExecutorShutdownHook implements Runnable {
    public final String serviceName;
    public final ExecutorService executorService;
    public final long timeout;
    public final TimeUnit timeUnit;

    public ExecutorShutdownHook(String serviceName, ExecutorService executorService, long timeout, TimeUnit timeUnit) {
        this.serviceName = serviceName;
        this.executorService = executorService;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    @Override
    public void run() {
        // Logs nothing, unlike Fabric's hook, which logs each step by serviceName; here that name
        // goes unused.
        try {
            executorService.shutdown();
            if (!executorService.awaitTermination(timeout, timeUnit)) {
                executorService.shutdownNow();
            }
        } catch (InterruptedException e) {
            executorService.shutdownNow();
        }
    }
}
