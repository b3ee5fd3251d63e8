/*
 * Stand-in for the Zopim chat SDK's visitor (see ZopimChat.java); the app gives it no details.
 */
package com.zopim.android.sdk.model;

public class VisitorInfo {

    /**
     * This builder has no name, e-mail or phone setters, unlike Zopim's.
     */
    public static class Builder {
        public VisitorInfo build() {
            return new VisitorInfo();
        }
    }
}
