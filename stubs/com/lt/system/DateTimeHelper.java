// Stand-in for the com.lt base library: date formatting in the device time zone.
package com.lt.system;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeHelper {
    private static final DateTimeHelper sInstance = new DateTimeHelper();

    public static DateTimeHelper getInstance() {
        return sInstance;
    }

    public String formatSimpleTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
