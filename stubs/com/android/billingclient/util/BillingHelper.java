// Stand-in for Play Billing 1.2.2's BillingHelper: logging and the response code of a store reply.
package com.android.billingclient.util;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;

public final class BillingHelper {
    /** Response code of a store reply; a missing reply is an error. */
    public static int a(Bundle bundle, String tag) {
        // The tag goes unused here, and a reply code stored as a long reads as 0, unlike the
        // library's helper.
        return bundle == null ? BillingClient.BillingResponse.ERROR : bundle.getInt("RESPONSE_CODE", 0);
    }

    public static void b(String tag, String message) {
        Log.v(tag, message);
    }

    public static void c(String tag, String message) {
        Log.w(tag, message);
    }
}
