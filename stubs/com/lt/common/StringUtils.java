// Stand-in for the com.lt base library: null-safe string helpers.
package com.lt.common;

public class StringUtils {
    private static final StringUtils sInstance = new StringUtils();

    public static StringUtils getInstance() {
        return sInstance;
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** null, empty or whitespace only. */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static int length(CharSequence s) {
        return s == null ? 0 : s.length();
    }

    /** Null-safe comparison; two nulls are equal. */
    public boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Removes all whitespace, including \t \r \n; null gives "". */
    public String replaceBlank(String s) {
        return s == null ? "" : s.replaceAll("\\s", "");
    }
}
