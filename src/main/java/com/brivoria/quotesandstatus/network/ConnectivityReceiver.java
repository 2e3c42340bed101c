/*
 * Answers whether the device is online by reading the connectivity service through the Application
 * singleton. This works without a Context, but only after QuotesApplication.onCreate has run.
 */
package com.brivoria.quotesandstatus.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brivoria.quotesandstatus.QuotesApplication;

public class ConnectivityReceiver {

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) QuotesApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // When there is no active network this gives null, which counts as offline.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
