/*
 * Base consent-form listener for HomeActivity: when the form closes with the user preferring an
 * ad-free app, it opens PremiumActivity; subclasses supply the consent change, error and
 * data-request callbacks.
 */
package app.home;

import android.content.Intent;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import io.virtualapp.home.PremiumActivity;

public abstract class ConsentListener extends ConsentFormListener {
    public final HomeActivity owner;

    public ConsentListener(HomeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onConsentFormClosed(
            ConsentStatus consentStatus,
            Boolean userPrefersAdFree
    ) {
        // consentStatus is not read; only the ad-free choice decides whether PremiumActivity
        // opens.
        if (userPrefersAdFree) {
            owner.startActivity(new Intent(owner.getActivity(), PremiumActivity.class));
        }
    }

    public abstract void onConsentChange(boolean oldState, boolean showForm);

    public abstract void onConsentError(CharSequence message);

    public abstract void onDataRequestCancel();

    public abstract void onDataRequestSuccess(String exportLink);
}
