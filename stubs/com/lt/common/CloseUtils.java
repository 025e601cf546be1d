// Stand-in for the com.lt base library: closes streams quietly.
package com.lt.common;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {

    /** Null entries are skipped; close errors are ignored. */
    public static void closeIO(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
