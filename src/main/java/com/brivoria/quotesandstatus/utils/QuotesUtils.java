/*
 * Reads the tap-sound setting from shared preferences and formats the current time for stored
 * likes.
 */
package com.brivoria.quotesandstatus.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class QuotesUtils {

    private static final String SP_KEY_SOUND = "sound";

    /**
     * Taps play sounds unless the "sound" preference of the PREF file is false.
     */
    public static boolean isSoundOn(Context context) {
        // The default of true means sound is on until the preference is first written.
        return context.getSharedPreferences("PREF", Context.MODE_PRIVATE).getBoolean(SP_KEY_SOUND, true);
    }

    /**
     * The current time in India, year first and to the millisecond, with ASCII digits, so that
     * the stored text sorts in time order (getLikedEnglishQuotes orders by it).
     */
    public static String getCurrentDateWithTimeIN() {
        // A new formatter is made on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        // Kolkata is UTC+5:30, so midnight UTC formats as 05:30:00.000 on the same date.
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        return sdf.format(new Date());
    }
}
