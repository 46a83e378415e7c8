/*
 * Keeps the process's Application in a static field, set before CXWSDK.applicationInit runs so it
 * can already be read there.
 */
package com.example.cxwrysdk.common;

import android.app.Application;

public class CXWApplication extends Application {
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        CXWSDK.applicationInit(this);
    }
}
