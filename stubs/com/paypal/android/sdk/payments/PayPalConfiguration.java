/*
 * Stand-in for the PayPal SDK's configuration; PayPal (billing) can't be had here. It keeps what
 * the app sets.
 */
package com.paypal.android.sdk.payments;

import android.net.Uri;

import java.io.Serializable;

/**
 * Serializable here, so it travels as a Serializable extra; the PayPal SDK's class is Parcelable.
 */
public class PayPalConfiguration implements Serializable {
    public static final String ENVIRONMENT_PRODUCTION = "live";
    public static final String ENVIRONMENT_SANDBOX = "sandbox";

    private String environment;
    private String clientId;
    private String merchantName;
    private String privacyPolicyUri;
    private String userAgreementUri;
    private boolean acceptCreditCards;
    private String language;

    public PayPalConfiguration environment(String environment) {
        this.environment = environment;
        return this;
    }

    public PayPalConfiguration clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public PayPalConfiguration merchantName(String merchantName) {
        this.merchantName = merchantName;
        return this;
    }

    public PayPalConfiguration merchantPrivacyPolicyUri(Uri uri) {
        privacyPolicyUri = uri.toString();
        return this;
    }

    public PayPalConfiguration merchantUserAgreementUri(Uri uri) {
        userAgreementUri = uri.toString();
        return this;
    }

    public PayPalConfiguration acceptCreditCards(boolean accept) {
        acceptCreditCards = accept;
        return this;
    }

    public PayPalConfiguration languageOrLocale(String language) {
        this.language = language;
        return this;
    }
}
