/*
 * Application class that sets up the ARouter navigation library once per process, straight after
 * the framework's own creation step.
 */
package com.lorvaria.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The router must be initialised before any screen asks for it
        ARouter.init(this);
    }
}
