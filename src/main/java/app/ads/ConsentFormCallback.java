/*
 * Relays consent form events from the SDK to every listener registered on the ConsentManager
 * reached through infoCallback, after doing its own work for two of them. When the form loads it
 * is shown unless the activity is finishing. When it closes, the consent status is fetched again
 * with a ConsentRefreshListener so the manager's status and ready flag follow the user's choice.
 */
package app.ads;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class ConsentFormCallback extends ConsentFormListener {

    public final ConsentInfoCallback infoCallback;

    public ConsentFormCallback(ConsentInfoCallback infoCallback) {
        this.infoCallback = infoCallback;
    }

    @Override
    public void onConsentFormLoaded() {

        // A finishing activity gets no form, and its listeners hear nothing of the load.
        if (infoCallback.activity.isFinishing()) {
            return;
        }

        infoCallback.manager.form.show();

        for (ConsentFormListener l : infoCallback.manager.listeners) {
            l.onConsentFormLoaded();
        }
    }

    @Override
    public void onConsentFormError(String errorDescription) {
        for (ConsentFormListener l : infoCallback.manager.listeners) {
            l.onConsentFormError(errorDescription);
        }
    }

    @Override
    public void onConsentFormOpened() {
        for (ConsentFormListener l : infoCallback.manager.listeners) {
            l.onConsentFormOpened();
        }
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {

        ConsentManager manager = infoCallback.manager;
        ConsentInformation info = manager.information;

        // The refresh is only requested here; its result reaches the manager through
        // ConsentRefreshListener, not through this method.
        info.requestConsentInfoUpdate(
                manager.publisherIds,
                new ConsentRefreshListener(manager, infoCallback.activity)
        );

        for (ConsentFormListener l : infoCallback.manager.listeners) {
            l.onConsentFormClosed(consentStatus, userPrefersAdFree);
        }
    }


}
