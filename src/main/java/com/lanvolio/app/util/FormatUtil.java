package com.lanvolio.app.util;

/**
 * A static class for formatting strings and Numbers
 *
 */

public class FormatUtil {

    public static String formatPercent( float percentage ) {
        // Takes a fraction: 0.256 gives "26%".
        return Math.round( 100 * percentage ) + "%";
    }

    public static float nanToZero(float number) {
        return Float.isNaN(number) ? 0.0f : number;
    }

}
