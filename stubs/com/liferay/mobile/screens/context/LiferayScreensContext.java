/*
 * Stand-in for Liferay Screens' context holder (see base/BaseScreenlet.java): keeps the app's
 * context.
 */
package com.liferay.mobile.screens.context;

import android.content.Context;

public final class LiferayScreensContext {
    private static Context context;

    private LiferayScreensContext() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
