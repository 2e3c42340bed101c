/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): a load answers
 * later on the main looper with a loaded ad, and show() reports it displayed.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private InterstitialAdListener adListener;
    private boolean adLoaded;

    /**
     * The context and placement id are ignored here, whereas the real SDK requests an ad for that
     * placement.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adLoaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void show() {
        if (adListener != null) {
            adListener.onInterstitialDisplayed(this);
        }
    }
}
