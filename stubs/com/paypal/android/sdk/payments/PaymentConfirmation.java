/*
 * Stand-in for the PayPal SDK's confirmation of an approved payment (see PaymentActivity.java).
 */
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PaymentConfirmation implements Parcelable {
    private final String id;
    private final PayPalPayment payment;

    PaymentConfirmation(PayPalPayment payment) {
        this(UUID.randomUUID().toString(), payment);
    }

    private PaymentConfirmation(String id, PayPalPayment payment) {
        this.id = id;
        this.payment = payment;
    }

    public PayPalPayment getPayment() {
        return payment;
    }

    public JSONObject toJSONObject() throws JSONException {
        // The id is random and the state is always approved, because no payment was made with
        // PayPal.
        return new JSONObject().put("response", new JSONObject().put("id", id).put("state", "approved"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeSerializable(payment);
    }

    public static final Creator<PaymentConfirmation> CREATOR = new Creator<PaymentConfirmation>() {
        @Override
        public PaymentConfirmation createFromParcel(Parcel in) {
            return new PaymentConfirmation(in.readString(), (PayPalPayment) in.readSerializable());
        }

        @Override
        public PaymentConfirmation[] newArray(int size) {
            return new PaymentConfirmation[size];
        }
    };
}
