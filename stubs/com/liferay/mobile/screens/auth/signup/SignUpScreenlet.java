/*
 * Stand-in for Liferay Screens' sign-up screenlet (see base/BaseScreenlet.java): fields first
 * name, last name, e-mail and password, sent with the anonymous API user; the service answers the
 * new user, or refuses with its message.
 */
package com.liferay.mobile.screens.auth.signup;

import android.content.Context;
import android.util.AttributeSet;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.liferay.mobile.screens.base.BaseScreenlet;
import com.liferay.mobile.screens.context.User;

public class SignUpScreenlet extends BaseScreenlet {
    private SignUpListener listener;

    public SignUpScreenlet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(SignUpListener listener) {
        this.listener = listener;
    }

    @Override
    protected void submit() {
        JsonObject body = new JsonObject();
        // The four values come from the first four EditTexts in layout order, so a layout with
        // fewer of them throws here.
        body.addProperty("firstName", field(0));
        body.addProperty("lastName", field(1));
        body.addProperty("email", field(2));
        body.addProperty("password", field(3));
        call("api/auth/signup", body, new Answer() {
            @Override
            public void onData(JsonElement data) {
                listener.onSignUpSuccess(new Gson().fromJson(data, User.class));
            }

            @Override
            public void onError(Exception e) {
                listener.onSignUpFailure(e);
            }
        });
    }
}
