/*
 * Converts between dp and pixels using the system display density, so 16 dp at density 2.0 is 32
 * px and back again. The int and float overloads compute the same value and return it as a float
 * without rounding.
 */
package com.dalsavik.agent.utils;

import android.content.res.Resources;

public class UtilsForDimensions {

    private UtilsForDimensions() {
    }

    public static float convertToPx(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float convertToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float convertToDp(int pixel) {
        return pixel / Resources.getSystem().getDisplayMetrics().density;
    }

    public static float convertToDp(float pixel) {
        return pixel / Resources.getSystem().getDisplayMetrics().density;
    }

}
