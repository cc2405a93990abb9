/*
 * Handles the answer to ConsentManager.requestConsent and decides what happens next. For a request
 * located in or possibly in the EEA it records the status on the manager and marks it initialized.
 * A personalized or non-personalized status is final and triggers manager.onConsentReady().
 * UNKNOWN builds a consent form offering personalized, non-personalized and ad-free choices and
 * starts loading it; ConsentFormCallback shows it once loading finishes. Failures to update are
 * ignored.
 */
package app.ads;

import android.app.Activity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentInfoCallback implements ConsentInfoUpdateListener {

    public final ConsentManager manager;
    public final ConsentInformation information;
    public final Activity activity;

    public ConsentInfoCallback(ConsentManager manager,
                        ConsentInformation information,
                        Activity activity) {
        this.manager = manager;
        this.information = information;
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {

        // Stops here unless information.isRequestLocationInEeaOrUnknown() holds; status and initialized then stay as they were.
        if (!information.isRequestLocationInEeaOrUnknown()) {
            return;
        }

        manager.status = consentStatus;
        manager.initialized = true;

        if (consentStatus == ConsentStatus.PERSONALIZED || consentStatus == ConsentStatus.NON_PERSONALIZED) {
            manager.onConsentReady();
        } else if (consentStatus == ConsentStatus.UNKNOWN) {
            // If the URL cannot be parsed, the form is built with a null privacy URL.
            URL privacyUrl = null;
            try {
                privacyUrl = new URL("https://developer.example/privacypolicy.html");
            } catch (MalformedURLException e) {
            }

            manager.form = new ConsentForm.Builder(activity, privacyUrl)
                    .withListener(new ConsentFormCallback(this))
                    .withPersonalizedAdsOption()
                    .withNonPersonalizedAdsOption()
                    .withAdFreeOption()
                    .build();

            // The form is stored on the manager before loading so ConsentFormCallback can show it
            // through manager.form.
            manager.form.load();
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
    }

}
