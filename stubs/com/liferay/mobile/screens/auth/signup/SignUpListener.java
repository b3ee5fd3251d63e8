/*
 * Stand-in for Liferay Screens' sign-up listener (see base/BaseScreenlet.java).
 */
package com.liferay.mobile.screens.auth.signup;

import com.liferay.mobile.screens.context.User;

public interface SignUpListener {
    void onSignUpSuccess(User user);

    void onSignUpFailure(Exception e);
}
