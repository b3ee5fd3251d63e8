/*
 * Stand-in for Liferay Screens' sign-in screenlet (see base/BaseScreenlet.java): fields login and
 * password; the service answers the user, or refuses with its message.
 */
package com.liferay.mobile.screens.auth.login;

import android.content.Context;
import android.util.AttributeSet;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.liferay.mobile.screens.base.BaseScreenlet;
import com.liferay.mobile.screens.context.User;

public class LoginScreenlet extends BaseScreenlet {
    private LoginListener listener;

    public LoginScreenlet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    @Override
    protected void submit() {
        JsonObject body = new JsonObject();
        // Login and password are the first two EditTexts in layout order, not fields of Liferay
        // Screens' own view.
        body.addProperty("login", field(0));
        body.addProperty("password", field(1));
        call("api/auth/login", body, new Answer() {
            @Override
            public void onData(JsonElement data) {
                listener.onLoginSuccess(new Gson().fromJson(data, User.class));
            }

            @Override
            public void onError(Exception e) {
                listener.onLoginFailure(e);
            }
        });
    }
}
