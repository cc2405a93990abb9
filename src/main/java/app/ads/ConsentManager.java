/*
 * Process-wide consent state shared by the callbacks: they write status, initialized and form here
 * and read listeners, information and publisherIds. A flow starts with requestConsent, which does
 * nothing while ConsentState reports ads disabled, resets ready and asks the SDK for an update.
 * The answer comes back through ConsentInfoCallback and, after a form closes, through
 * ConsentRefreshListener; both end in onConsentReady.
 */
package app.ads;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import app.home.ConsentListener;

import java.util.ArrayList;
import java.util.List;

public class ConsentManager {

    // Singleton Implementation
    // ------------------------
    public static ConsentManager getInstance() {
        // The unlocked check avoids taking the lock once the instance exists, and the second check
        // under the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (ConsentManager.class) {
                if (instance == null) {
                    instance = new ConsentManager();
                }
            }
        }
        return instance;
    }

    public static ConsentManager instance;

    // ------------------------

    public final List<ConsentFormListener> listeners = new ArrayList<>();

    public ConsentForm form;
    public ConsentInformation information;
    public ConsentStatus status;
    public boolean initialized;
    // Whether a status is known for the current request; each requestConsent starts a new one.
    public boolean ready;
    public String[] publisherIds;

    public ConsentManager() {
    }

    public void requestConsent(@NonNull final Activity context) {

        if (!ConsentState.getInstance().isEnabled()) {
            return;
        }

        information = ConsentInformation.getInstance(context);
        // Cleared before the request so the next onConsentReady passes oldState false to
        // listeners.
        ready = false;

        final ConsentInformation ci = information;
        publisherIds = new String[]{"pub-XXXXXXXXXXXXXXXX"};

        information.requestConsentInfoUpdate(publisherIds, new ConsentInfoCallback(this, ci, context));
    }

    /**
     * Called once a status is known: each ConsentListener hears whether consent was already ready
     * for the current request.
     */
    public final void onConsentReady() {
        boolean oldState = ready;
        ready = true;
        for (ConsentFormListener l : listeners) {
            if (l instanceof ConsentListener) {
                ((ConsentListener) l).onConsentChange(oldState, false);
            }
        }
    }

}
