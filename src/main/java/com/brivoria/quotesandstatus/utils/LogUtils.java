/*
 * Debug and error messages go to android.util.Log under a fixed tag, so a single logcat filter on
 * that tag catches all of them.
 */
package com.brivoria.quotesandstatus.utils;

import android.util.Log;

/**
 * Logs under one tag for the whole app.
 */
public class LogUtils {

    private static final String TAG = "QuotesAndStatus";

    public static void LOGD(String message) {
        Log.d(TAG, message);
    }

    public static void LOGE(String message) {
        Log.e(TAG, message);
    }
}
