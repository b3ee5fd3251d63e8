/*
 * Stand-in for Liferay Screens' forgot-password screenlet (see base/BaseScreenlet.java): its one
 * field is the e-mail, sent with the anonymous API user; the service answers whether it sent the
 * reset, or refuses an unknown address.
 */
package com.liferay.mobile.screens.auth.forgotpassword;

import android.content.Context;
import android.util.AttributeSet;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.liferay.mobile.screens.base.BaseScreenlet;

public class ForgotPasswordScreenlet extends BaseScreenlet {
    private ForgotPasswordListener listener;

    public ForgotPasswordScreenlet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ForgotPasswordListener listener) {
        this.listener = listener;
    }

    @Override
    protected void submit() {
        JsonObject body = new JsonObject();
        // The e-mail is the first EditText in layout order, not a field of Liferay Screens' own
        // view.
        body.addProperty("email", field(0));
        call("api/auth/forgot", body, new Answer() {
            @Override
            public void onData(JsonElement data) {
                listener.onForgotPasswordRequestSuccess(data.getAsBoolean());
            }

            @Override
            public void onError(Exception e) {
                listener.onForgotPasswordRequestFailure(e);
            }
        });
    }
}
