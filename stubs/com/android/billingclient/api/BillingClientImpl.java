// Stand-in for Play Billing 1.2.2's BillingClientImpl: connects at once, answers from the local store on the main thread.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BillingClientImpl extends BillingClient {
    public final Context context;
    public final PurchasesUpdatedListener listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "BillingClient");
        thread.setDaemon(true);
        return thread;
    });
    /** Whether the store supports subscriptions, subscription updates and extra buy-intent params. */
    public boolean i;
    public boolean j;
    public boolean k;
    /** Child-directed and under-age-of-consent flags sent with a buy intent; 0 = unspecified. */
    public int e;
    public int f;
    public volatile boolean ready;
    /** SKU of the last buy intent the store granted; the purchase screen reports on it. */
    public volatile String pendingSku;

    /** Receives the end of the purchase screen and tells the listener what the store holds for the SKU. */
    public final ResultReceiver n = new ResultReceiver(mainHandler) {
        // Ignores resultCode and resultData and answers from the local store, whereas Play Billing
        // reads the response code and purchases from the result bundle.
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            List<Purchase> bought = new ArrayList<>();
            for (Purchase purchase : purchases(SkuType.INAPP)) {
                if (purchase.getSku().equals(pendingSku)) bought.add(purchase);
            }
            for (Purchase purchase : purchases(SkuType.SUBS)) {
                if (purchase.getSku().equals(pendingSku)) bought.add(purchase);
            }
            if (listener != null) {
                listener.onPurchasesUpdated(bought.isEmpty() ? BillingResponse.USER_CANCELED : BillingResponse.OK,
                        bought.isEmpty() ? null : bought);
            }
        }
    };

    public BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /** Same as isReady. */
    public boolean b() {
        return isReady();
    }

    @Override
    public void startConnection(final BillingClientStateListener stateListener) {
        // Ready at once with OK, whereas Play Billing first binds to the Play Store's service and
        // reports setup only after that.
        ready = true;
        i = true;
        j = true;
        k = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    @Override
    public void endConnection() {
        ready = false;
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        // Answers OK even when not connected, whereas Play Billing returns SERVICE_DISCONNECTED
        // then.
        return new Purchase.PurchasesResult(BillingResponse.OK, purchases(skuType));
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : skus(params.skuType)) {
            if (params.skusList.contains(details.getSku())) found.add(details);
        }
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(BillingResponse.OK, found));
    }

    /** Reports a failed purchase flow with the given response code to the purchases listener. */
    public void a(int responseCode) {
        if (listener != null) {
            listener.onPurchasesUpdated(responseCode, null);
        }
    }

    /** Runs a store request off the main thread; the timeout and cancel action are the caller's to apply. */
    public <T> Future<T> a(Callable<T> request, long timeoutMillis, Runnable onTimeout) {
        return executor.submit(request);
    }
}
