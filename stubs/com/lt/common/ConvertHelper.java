// Stand-in for the com.lt base library: lenient conversions between objects, numbers and text.
package com.lt.common;

import java.util.Locale;

public class ConvertHelper {
    private static final ConvertHelper sInstance = new ConvertHelper();

    public static ConvertHelper getInstance() {
        return sInstance;
    }

    /** null gives "", anything else String.valueOf. */
    public String getStr(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** 0 when the value is missing or not a number. */
    public int getInt(Object o) {
        return getInt(o, 0);
    }

    public int getInt(Object o, int def) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        if (o != null) {
            try {
                return Integer.parseInt(String.valueOf(o).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return def;
    }

    /** Byte count as short text, e.g. 12897484 gives "12.3MB". */
    public String simpleFormatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes / 1024.0;
        int i = 0;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[i]);
    }
}
