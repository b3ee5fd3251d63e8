/*
 * Stand-in for the PayPal SDK's background service (see PaymentActivity.java): it only keeps the
 * configuration it is started with.
 */
package com.paypal.android.sdk.payments;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PayPalService extends Service {
    public static final String EXTRA_PAYPAL_CONFIGURATION = "com.paypal.android.sdk.paypalConfiguration";

    PayPalConfiguration configuration;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Only stores the configuration; nothing contacts PayPal.
            configuration = (PayPalConfiguration) intent.getSerializableExtra(EXTRA_PAYPAL_CONFIGURATION);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
