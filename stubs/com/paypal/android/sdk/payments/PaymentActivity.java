/*
 * Stand-in for the PayPal SDK's payment screen. PayPal is billing and can't be had here, so no
 * payment is made: the screen answers RESULT_CANCELED (unpaid) unless a test's own call to
 * setApprovedForTest(true) made it approve, and then it answers RESULT_OK with a
 * PaymentConfirmation of the payment it was given. Without a payment it answers
 * RESULT_EXTRAS_INVALID.
 */
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payment";
    public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.paymentConfirmation";
    public static final int RESULT_EXTRAS_INVALID = 2;

    private static boolean approved;

    /** Only tests call this. */
    public static void setApprovedForTest(boolean approve) {
        approved = approve;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Decides and finishes at once with no screen shown, whereas PayPal's activity shows its
        // payment UI and waits for the user.
        PayPalPayment payment = (PayPalPayment) getIntent().getSerializableExtra(EXTRA_PAYMENT);
        if (payment == null) {
            setResult(RESULT_EXTRAS_INVALID);
        } else if (approved) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_CONFIRMATION, new PaymentConfirmation(payment)));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
