/*
 * Handles the consent update requested after the form closes. Outside the EEA-or-unknown case it
 * does nothing. Otherwise it records the status, marks the manager initialized and calls
 * onConsentReady for any status, UNKNOWN included, without showing another form. It reads
 * manager.information, so requestConsent must have run first.
 */
package app.ads;

import android.content.Context;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;

public class ConsentRefreshListener implements ConsentInfoUpdateListener {

    public final ConsentManager manager;
    public final Context context;

    public ConsentRefreshListener(ConsentManager manager,
                           Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        if (!manager.information.isRequestLocationInEeaOrUnknown()) {
            return;
        }

        manager.status = consentStatus;
        manager.initialized = true;

        manager.onConsentReady();
    }

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
    }

}
