/*
 * Shared, stateless PurchasesUpdatedListener whose callback ignores every response code and
 * purchase list.
 */
package app.home;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public final class NoOpListener implements PurchasesUpdatedListener {
    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public final void onPurchasesUpdated(int responseCode, List<Purchase> list) {
    }
}
