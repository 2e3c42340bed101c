/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): every ad of the
 * stand-in is a test ad, so the request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /**
         * Ignores the id, which Google's builder records.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
