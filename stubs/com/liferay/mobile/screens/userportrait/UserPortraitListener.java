/*
 * Stand-in for Liferay Screens' portrait listener (see UserPortraitScreenlet.java).
 */
package com.liferay.mobile.screens.userportrait;

import android.graphics.Bitmap;

public interface UserPortraitListener {
    Bitmap onUserPortraitLoadReceived(Bitmap loadedImage);

    void onUserPortraitUploaded();

    void error(Exception e, String userAction);
}
