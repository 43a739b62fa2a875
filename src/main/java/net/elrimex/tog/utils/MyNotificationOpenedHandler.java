/*
 * Reacts to a tapped OneSignal notification by printing a marker line and the open result to
 * standard output.
 */
package net.elrimex.tog.utils;

import android.app.Application;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class MyNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    // This fires when a notification is opened by tapping on it.
    private Application mApplication;

    public MyNotificationOpenedHandler(Application application) {
        this.mApplication = application;


    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        System.out.println("Opened");
        // The additionalData field holds the custom JSON sent with the notification payload.
        JSONObject data = result.notification.payload.additionalData;

        // The printed form depends on the result's toString.
        System.out.println(result);
    }
}
