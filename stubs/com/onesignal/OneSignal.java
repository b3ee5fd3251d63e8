/*
 * Stand-in for the OneSignal push SDK, which can't be had here: no push service is reached. It
 * keeps the handlers the app registers and answers idsAvailable with this install's id.
 */
package com.onesignal;

import android.content.Context;

import java.util.UUID;

public final class OneSignal {

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    static Context appContext;
    static NotificationReceivedHandler receivedHandler;
    /**
     * A new random id is made each time the class loads, so it changes with every process start,
     * while OneSignal's user id persists.
     */
    private static final String USER_ID = UUID.randomUUID().toString();

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** Push ids of this install; there is no push registration, so registrationId is null. */
    public static void idsAvailable(IdsAvailableHandler handler) {
        handler.idsAvailable(USER_ID, null);
    }

    public static final class Builder {
        private final Context context;
        private NotificationReceivedHandler received;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        public void init() {
            appContext = context.getApplicationContext();
            receivedHandler = received;
        }
    }
}
