// Stand-in for Play Billing 1.2.2's ProxyBillingActivity: the store's purchase screen, which takes no payment here.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultReceiver receiver = getIntent().getParcelableExtra("result_receiver");
        if (receiver != null) {
            // Reports at once; Play Billing first launches the buy intent.
            receiver.send(RESULT_OK, null);
        }
        finish();
    }
}
