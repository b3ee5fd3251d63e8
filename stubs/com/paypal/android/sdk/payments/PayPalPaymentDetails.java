/*
 * Stand-in for the PayPal SDK's amount breakdown (see PaymentActivity.java).
 */
package com.paypal.android.sdk.payments;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Holds its three amounts with no getters, unlike the PayPal SDK class, which has getShipping,
 * getSubtotal and getTax.
 */
public class PayPalPaymentDetails implements Serializable {
    private final BigDecimal shipping;
    private final BigDecimal subtotal;
    private final BigDecimal tax;

    public PayPalPaymentDetails(BigDecimal shipping, BigDecimal subtotal, BigDecimal tax) {
        this.shipping = shipping;
        this.subtotal = subtotal;
        this.tax = tax;
    }
}
