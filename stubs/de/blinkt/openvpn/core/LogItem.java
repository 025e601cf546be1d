// Stand-in for the OpenVPN engine (de.blinkt.openvpn.core): one line of the connection log.
package de.blinkt.openvpn.core;

import android.content.Context;

public class LogItem {
    private final VpnStatus.LogLevel mLevel;
    private final String mMessage;

    LogItem(VpnStatus.LogLevel level, String message) {
        mLevel = level;
        mMessage = message;
    }

    public VpnStatus.LogLevel getLogLevel() {
        return mLevel;
    }

    public String getString(Context c) {
        return mMessage;
    }
}
