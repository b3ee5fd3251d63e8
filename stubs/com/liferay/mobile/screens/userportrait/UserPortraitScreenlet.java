/*
 * Stand-in for Liferay Screens' portrait screenlet, which loads the guest's picture from the
 * portal; the portal can't be had here and keeps no portraits, so the screenlet tells its listener
 * so through error(), on the main thread, and shows nothing.
 */
package com.liferay.mobile.screens.userportrait;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class UserPortraitScreenlet extends ImageView {
    public static final String LOAD_PORTRAIT = "LOAD_PORTRAIT";

    public UserPortraitScreenlet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(final UserPortraitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This always reports an error and never calls onUserPortraitLoadReceived, unlike
                // Liferay Screens, which loads the portrait.
                listener.error(new Exception("No portrait"), LOAD_PORTRAIT);
            }
        });
    }
}
