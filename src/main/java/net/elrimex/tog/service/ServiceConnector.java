/*
 * Singleton that holds the TogService proxy built by ServiceGenerator. init must run before
 * service(), which otherwise returns null, and every later init call replaces the held proxy.
 */
package net.elrimex.tog.service;

import android.content.Context;
import android.support.annotation.NonNull;

public class ServiceConnector {

    private static final ServiceConnector mInstance = new ServiceConnector();

    private TogService mService;

    private ServiceConnector() {

    }

    public void init(@NonNull Context context) {
        mService = ServiceGenerator.createService(context, TogService.class);
    }

    public static ServiceConnector getInstance() {
        return mInstance;
    }

    public TogService service() {
        return mService;
    }

}
