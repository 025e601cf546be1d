// Stand-in for the com.lt base library: number formatting for display.
package com.lt.common;

import java.util.Locale;

public class FormatHelper {
    private static final FormatHelper sInstance = new FormatHelper();

    public static FormatHelper getInstance() {
        return sInstance;
    }

    /** Amount with two decimals and no currency sign, e.g. 60 gives "60.00". */
    public String formatCny(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
