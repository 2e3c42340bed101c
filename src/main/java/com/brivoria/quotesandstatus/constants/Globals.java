/*
 * Two mutable static boolean flags, both false at start, shared app-wide.
 */
package com.brivoria.quotesandstatus.constants;

public class Globals {
    public static boolean flagRemoveWm = false;
    public static boolean flagRemoveAds = false;
}
