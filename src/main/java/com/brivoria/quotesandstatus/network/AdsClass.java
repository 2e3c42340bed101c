/*
 * Shows interstitial ads from two SDKs, the Facebook ads SDK and Google's gms ads SDK, on behalf
 * of a single activity. The Facebook path preloads into fbFullscreen, and showFBAds shows that ad
 * only when a random draw hits 3 and the ad has finished loading. Dismissing a Facebook ad starts
 * a fresh load. The Google path does everything inside showFullscreenAds: on a winning draw it
 * builds, loads and shows an ad as soon as it arrives. Both ad objects are kept in fields so their
 * listeners can reach them.
 */
package com.brivoria.quotesandstatus.network;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.brivoria.quotesandstatus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdsClass {

    private static final String TAG = "AdsClass";
    private Activity activity;
    private InterstitialAd fbFullscreen;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    public AdsClass(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns nextInt(max - min) + 1, so results run from 1 to max - min, and min only sets the
     * width. For example, (1, 4) gives nextInt(3) + 1, which is 1 to 3. Equal arguments make
     * nextInt(0) throw IllegalArgumentException.
     */
    private int getRandomNumber(int min, int max) {
        Random r = new Random();
        return r.nextInt(max - min) + 1;
    }

    public void loadFacebookAds() {
        // Each call replaces fbFullscreen with a new ad whose placement id comes from a string
        // resource.
        fbFullscreen = new InterstitialAd(activity, activity.getResources().getString(R.string.facebook_fullscreen));
        List<String> testDevices = new ArrayList<>();
        testDevices.add(activity.getResources().getString(R.string.fbTestID));
        // Registers the device id stored in resources as a test device with AdSettings.
        AdSettings.addTestDevices(testDevices);

        fbFullscreen.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed Facebook:");
            }

            // An interstitial is shown once, so a new load starts on dismissal to have the next ad
            // ready for showFBAds.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                loadFacebookAds();
                Log.e(TAG, "Interstitial ad dismissed Facebook:");
            }

            // Only logs, with no retry. fbFullscreen stays unloaded until a later winning draw in
            // showFBAds calls loadFacebookAds.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load Facebook: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "onAdLoaded Facebook:");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked Facebook:");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression loggedFacebook:");
            }
        });

        // Loading is asynchronous, so isAdLoaded stays false until onAdLoaded fires.
        fbFullscreen.loadAd();
    }

    public void showFBAds() {
        int showRandomNumber = getRandomNumber(1, 4);
        Log.e(TAG, "showFBAds: " + showRandomNumber);
        // Draws come from 1 to 3, so this branch runs on roughly one call in three. Other calls do
        // nothing, not even a load.
        if (showRandomNumber == 3) {
            if (fbFullscreen != null) {
                if (fbFullscreen.isAdLoaded()) {
                    fbFullscreen.show();
                } else {
                    // When the ad is not ready, this winning call only starts a load, and a later
                    // winning call may show the ad.
                    loadFacebookAds();
                }
            } else {
                loadFacebookAds();
            }
        }
    }


    public void showFullscreenAds() {
        // (1, 3) gives nextInt(2) + 1, which is 1 or 2, so the branch below runs on about half of
        // the calls.
        int showRandomNumber = getRandomNumber(1, 3);
        Log.e(TAG, "showInterstitial Google: " + showRandomNumber);
        if (showRandomNumber == 2) {
            // A new Google interstitial replaces the field on every winning call, and no ad is
            // preloaded for this path.
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
            mInterstitialAd.setAdUnitId(activity.getString(R.string.interstitial_full_screen));

            AdRequest adRequest = new AdRequest.Builder().addTestDevice(activity.getResources().
                    getString(R.string.testID)).build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.e(TAG, "Google onAdLoaded: ");
                    // The ad is shown the moment it finishes loading, which is some time after
                    // showFullscreenAds has already returned.
                    mInterstitialAd.show();
                }


                @Override
                public void onAdFailedToLoad(int errorcode) {
                    // A failed load is only logged. Nothing retries until showFullscreenAds wins
                    // another draw.
                    super.onAdFailedToLoad(errorcode);
                    Log.e(TAG, "Google onAdFailedToLoad: ");
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e(TAG, "Google onAdClosed: ");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.e(TAG, "Google onAdOpened: ");
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    Log.e(TAG, "Google onAdLeftApplication: ");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Log.e(TAG, "Google onAdImpression: ");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Log.e(TAG, "Google onAdClicked: ");
                }
            });
        }
    }


}
