/*
 * Stand-in for Liferay Screens' sign-in listener (see base/BaseScreenlet.java).
 */
package com.liferay.mobile.screens.auth.login;

import com.liferay.mobile.screens.context.User;

public interface LoginListener {
    void onLoginSuccess(User user);

    void onLoginFailure(Exception e);
}
