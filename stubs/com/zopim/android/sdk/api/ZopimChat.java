/*
 * Stand-in for the Zopim chat SDK, which can't be had here: no chat service is reached. It keeps
 * the account key and the visitor the app gives it.
 */
package com.zopim.android.sdk.api;

import com.zopim.android.sdk.model.VisitorInfo;

public final class ZopimChat {
    private static String accountKey;
    private static VisitorInfo visitorInfo;

    private ZopimChat() {
    }

    public static void init(String key) {
        // The key is only stored here; no chat session is started.
        accountKey = key;
    }

    public static void setVisitorInfo(VisitorInfo info) {
        visitorInfo = info;
    }
}
