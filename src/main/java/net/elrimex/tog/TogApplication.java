package net.elrimex.tog;

import android.app.Application;

import com.onesignal.OneSignal;

import net.elrimex.tog.service.ServiceConnector;
import net.elrimex.tog.utils.Constant;
import net.elrimex.tog.utils.MyNotificationOpenedHandler;

/**
 * Readies the backend service that every screen calls, and registers for push notifications.
 */
public class TogApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceConnector.getInstance().init(this);
        OneSignal.init(Constant.ONE_SIGNAL_ID, new MyNotificationOpenedHandler(this));
    }

}
