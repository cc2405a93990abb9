/*
 * Startup hook each ad module implements, given the application to initialize against.
 */
package app.ads;

import android.app.Application;
import android.support.annotation.NonNull;

public interface ModuleInitializer {
    void initialize(@NonNull Application context);
}
