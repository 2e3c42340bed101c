/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the type, which
 * the project declares and never uses.
 */
package com.google.android.gms.ads;

/**
 * A plain class, unlike Google's AdView, which is a view group.
 */
public class AdView {
}
