/*
 * Process-wide crash hook. getInstance gives the one lazily created handler, and init installs it
 * as the default uncaught-exception handler while remembering the handler it replaced.
 * uncaughtException logs the throwable with the thread name and package name, then hands it on to
 * that earlier handler. init must run before any crash, since uncaughtException reads the context
 * that init stores.
 */
package com.meltavo.easyhometextile;

import android.content.Context;
import android.util.Log;

/**
 * 全局异常处理：记录崩溃日志后交给原来的默认处理器
 */
public class MyUncaugthExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static MyUncaugthExceptionHandler instance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private MyUncaugthExceptionHandler() {
    }

    public static synchronized MyUncaugthExceptionHandler getInstance() {
        if (instance == null) {
            instance = new MyUncaugthExceptionHandler();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        // A second init (a new Application in the same process, as on a test host) must not make
        // this handler its own previous one.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("MyUncaugthExceptionHandler", "uncaught exception in " + thread.getName()
                + " (" + mContext.getPackageName() + ")", ex);
        // When there was no earlier handler, the exception is only logged here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
