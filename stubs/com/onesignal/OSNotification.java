/*
 * Stand-in for the OneSignal push SDK's notification (see OneSignal.java): its payload is the
 * notification's text.
 */
package com.onesignal;

public class OSNotification {
    /**
     * A String here; in OneSignal the payload is an OSNotificationPayload.
     */
    public String payload;
}
