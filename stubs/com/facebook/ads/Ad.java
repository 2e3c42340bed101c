/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no network,
 * no real ads.
 */
package com.facebook.ads;

public interface Ad {
}
