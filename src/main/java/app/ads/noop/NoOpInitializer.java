/*
 * Implements ModuleInitializer with an empty initialize, so calling it on an Application starts
 * nothing.
 */
package app.ads.noop;

import android.app.Application;
import android.support.annotation.NonNull;

import app.ads.ModuleInitializer;

public class NoOpInitializer implements ModuleInitializer {
  @Override public void initialize(@NonNull Application application) {
    //NO OP
  }
}
