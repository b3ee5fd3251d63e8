/*
 * Stand-in for Liferay Screens' forgot-password listener (see base/BaseScreenlet.java).
 */
package com.liferay.mobile.screens.auth.forgotpassword;

public interface ForgotPasswordListener {
    void onForgotPasswordRequestSuccess(boolean passwordSent);

    void onForgotPasswordRequestFailure(Exception e);
}
