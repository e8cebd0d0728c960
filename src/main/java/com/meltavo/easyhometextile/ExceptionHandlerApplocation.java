/*
 * Application subclass that logs each lifecycle callback through LogUtils. On creation it also
 * keeps the application context in a static field and passes it to MyUncaugthExceptionHandler's
 * init.
 */
package com.meltavo.easyhometextile;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.meltavo.easyhometextile.utils.LogUtils;

public class ExceptionHandlerApplocation extends Application {
    /**
     * Null until onCreate runs; afterwards it holds the application context, which lives as long
     * as the process rather than any single screen.
     */
    public static Context mContext = null;

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtils.i(ExceptionHandlerApplocation.class.getSimpleName(), "onTerminate");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i(ExceptionHandlerApplocation.class.getSimpleName(), "onCreate");
        mContext = getApplicationContext();
        MyUncaugthExceptionHandler.getInstance().init(getApplicationContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.i(ExceptionHandlerApplocation.class.getSimpleName(), "onConfigurationChanged");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.i(ExceptionHandlerApplocation.class.getSimpleName(), "onLowMemory");
    }
}
