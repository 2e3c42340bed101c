/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a load answers later on
 * the main looper, to the listener set by then, with a loaded ad; show() reports it opened.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Only reports the ad opened: no ad appears and onAdClosed never follows, unlike Google's SDK.
     */
    public void show() {
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }
}
