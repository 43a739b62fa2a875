/*
 * Stand-in for the OneSignal push SDK, whose Firebase and Play-services dependencies no registry
 * serves. It keeps the app id and the handler the app registers, and hands an opened
 * notification's data to that handler; there is no push service behind it.
 */
package com.onesignal;

import org.json.JSONObject;

public class OneSignal {

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static String sAppId;
    private static NotificationOpenedHandler sOpenedHandler;

    public static void init(String appId, NotificationOpenedHandler openedHandler) {
        sAppId = appId;
        sOpenedHandler = openedHandler;
    }

    /**
     * What the push service does when the user taps a notification: its data reaches the handler.
     */
    public static void notificationOpened(JSONObject additionalData) {
        if (sOpenedHandler != null)
            sOpenedHandler.notificationOpened(new OSNotificationOpenResult(additionalData));
    }

}
