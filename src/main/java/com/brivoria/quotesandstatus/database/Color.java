/*
 * Holds a fixed palette of packed ARGB color ints and picks one at random.
 */
package com.brivoria.quotesandstatus.database;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class Color {

    /**
     * Arrays.asList gives a fixed-size list: elements can be replaced but add or remove throws.
     */
    public final static List<Integer> COLORS = Arrays.asList(
            0xFF2E7D32,
            0xFF1565C0,
            0xFF4E342E,
            0xFF9E9D24,
            0xFF558B2F,
            0xFF37474F,
            0xFF0277BD,
            0xFFBF360C,
            0xFF4527A0,
            0xFF00838F,
            0xFF6A1B9A,
            0xFFAD1457,
            0xFF283593,
            0xFFC62828,
            0xFF00695C,
            0xFF000000, // Black
            0xFFFFFFFF // White
    );

    public static Integer getRandomColor() {
        // nextInt(size) yields an index from 0 to size-1, so every entry is equally likely; a new
        // Random is made each call.
        return COLORS.get(new Random().nextInt(COLORS.size()));
    }
}
