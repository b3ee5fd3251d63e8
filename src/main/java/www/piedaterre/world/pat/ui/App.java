/*
 * On process start, this Application subclass initialises the Zopim chat SDK with an empty visitor
 * profile, starts OneSignal push handling and resets the shared Singleton's savedDates to an empty
 * list. The OneSignal received handler logs each payload and records the arrival time, in seconds,
 * in tsLong. Once OneSignal reports the user id, a further callback logs it.
 */
package www.piedaterre.world.pat.ui;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;

import java.util.ArrayList;

import www.piedaterre.world.pat.utils.Singleton;

public class App extends MultiDexApplication {

    private long tsLong;

    @Override
    public void onCreate() {
        super.onCreate();

      startChat();
      startOneSignal();
      cleanDate();
      MultiDex.install(this);
    }

    private void startChat()
    {
        ZopimChat.init("YOUR_ZOPIM_ACCOUNT_KEY");
         // Builds a VisitorInfo with no fields set, so the chat session starts without any visitor
         // details.
         VisitorInfo visitorData = new VisitorInfo.Builder().build();
         ZopimChat.setVisitorInfo(visitorData);
    }

    private void startOneSignal()
    {
        // tsLong restarts at 0 on each init and is only overwritten when a notification arrives.
        tsLong = 0;

        OneSignal.NotificationReceivedHandler notificationReceivedHandler = new OneSignal.NotificationReceivedHandler() {
            @Override
            public void notificationReceived(OSNotification notification) {
                Log.d("notification", notification.payload.toString());
                // Stores Unix time in whole seconds; for example, 1700000123456 ms becomes
                // 1700000123 after integer division.
                tsLong = System.currentTimeMillis() / 1000;
            }
        };

        OneSignal.NotificationOpenedHandler notificationOpenedHandler = new OneSignal.NotificationOpenedHandler() {
                    @Override
                    public void notificationOpened(OSNotificationOpenResult result) {
                        Log.i("gcm_debug", "PushReceiver onReceive called");
                    }
                };


        OneSignal.startInit(this).setNotificationReceivedHandler(notificationReceivedHandler).init();

        // Logs the OneSignal user id once the SDK makes it available.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                String message = String.format("OneSignal UserID:\n%s\n\n", userId);
                Log.d("idsAvailable", message);
            }
        });

    }

    private void cleanDate()
    {
        // Replaces savedDates with a fresh empty list at every app start, so dates held in the
        // Singleton never outlive a process restart.
        Singleton.getInstance().savedDates = new ArrayList<>();
    }

}
