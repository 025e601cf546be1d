// Stand-in for the com.lt base library: null-safe collection checks.
package com.lt.common;

import java.util.Collection;

public class ListUtils {

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /** A null collection counts as 0. */
    public static int getSize(Collection<?> c) {
        return c == null ? 0 : c.size();
    }
}
