/*
 * Starts the Google Mobile Ads SDK for the whole Application, passing the app id read from the
 * string resource AppStrings.admob_app_id.
 */
package app.ads.admob;

import android.app.Application;
import android.support.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;

import app.ads.AppStrings;
import app.ads.ModuleInitializer;

public class AdMobInitializer implements ModuleInitializer {
  @Override public void initialize(@NonNull Application application) {
    MobileAds.initialize(application, application.getString(AppStrings.admob_app_id));
  }
}
