// Stand-in for the Consent SDK's ConsentForm: a plain dialog offering the options its builder enabled.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {
    public final Context context;
    public final URL privacyUrl;
    public final ConsentFormListener listener;
    /** The choices offered, in order: personalized, non-personalized, ad-free. */
    public final List<String> options = new ArrayList<>();
    public AlertDialog dialog;

    ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener;
        if (builder.personalized) options.add("Personalized ads");
        if (builder.nonPersonalized) options.add("Non-personalized ads");
        if (builder.adFree) options.add("Ad-free");
    }

    /** Loads the form; the listener hears of it on the main thread. */
    public void load() {
        // This always reports the form as loaded and never calls onConsentFormError, while the
        // Consent SDK loads its form into a WebView and can report failure.
        new Handler(Looper.getMainLooper()).post(listener::onConsentFormLoaded);
    }

    /** Shows the form; a choice stores the status and closes it. */
    public void show() {
        // A plain list dialog titled with the privacy URL takes the place of the Consent SDK's web
        // form, and nothing here opens that URL.
        dialog = new AlertDialog.Builder(context)
                .setTitle(privacyUrl != null ? privacyUrl.toString() : null)
                .setItems(options.toArray(new String[0]), (d, which) -> choose(options.get(which)))
                .setCancelable(false)
                .show();
        listener.onConsentFormOpened();
    }

    void choose(String option) {
        boolean adFree = option.equals("Ad-free");
        ConsentInformation information = ConsentInformation.getInstance(context);
        if (option.equals("Personalized ads")) {
            information.setConsentStatus(ConsentStatus.PERSONALIZED);
        } else if (option.equals("Non-personalized ads")) {
            information.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        }
        listener.onConsentFormClosed(information.getConsentStatus(), adFree);
    }

    public static class Builder {
        final Context context;
        final URL privacyUrl;
        ConsentFormListener listener;
        boolean personalized;
        boolean nonPersonalized;
        boolean adFree;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        /** Sets the listener. */
        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** Offers personalized ads. */
        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        /** Offers non-personalized ads. */
        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        /** Offers the ad-free option. */
        public Builder withAdFreeOption() {
            adFree = true;
            return this;
        }

        /** Builds the form. */
        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
