/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): every ad of the
 * stand-in is a test ad, so the test devices change nothing.
 */
package com.facebook.ads;

import java.util.Collection;

public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }

    public static void addTestDevices(Collection<String> deviceIdHashes) {
    }
}
