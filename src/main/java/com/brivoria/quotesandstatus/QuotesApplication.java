/*
 * Keeps the single Application instance in a static field, set in onCreate, so code that has no
 * Context can still reach system services.
 */
package com.brivoria.quotesandstatus;

import android.app.Application;

/**
 * Named in the manifest, so Android creates it before any screen, whichever screen the app starts
 * on. ConnectivityReceiver reads the network state through it.
 */
public class QuotesApplication extends Application {

    private static QuotesApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static QuotesApplication getInstance() {
        return mInstance;
    }
}
