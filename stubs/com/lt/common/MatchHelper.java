// Stand-in for the com.lt base library: input format checks.
package com.lt.common;

import java.util.regex.Pattern;

public class MatchHelper {
    private static final MatchHelper sInstance = new MatchHelper();
    /** Mainland mobile number: 11 digits starting with 1. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static MatchHelper getInstance() {
        return sInstance;
    }

    public boolean isMobileNO_S(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }
}
