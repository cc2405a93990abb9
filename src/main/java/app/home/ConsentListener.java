package app.home;

import android.content.Intent;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import com.app.ui.ActivityHost;

import io.virtualapp.home.PremiumActivity;

public final class ConsentListener extends ConsentFormListener {
    public final HomeActivity owner;

    public ConsentListener(HomeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onConsentFormClosed(
            ConsentStatus consentStatus,
            Boolean userPrefersAdFree
    ) {
        // Only a user who chose ad-free is sent to the premium screen. The consent status itself
        // is not used.
        if (userPrefersAdFree) {
            ActivityHost host = owner;
            host.launch(new Intent(host.getActivity(), PremiumActivity.class));
        }
    }
}
