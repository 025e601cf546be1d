// Stand-in for the OpenVPN engine's status hub (de.blinkt.openvpn.core): keeps the log, the last
// state and the state listeners, which it calls on the main looper.
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps a log of at most 1000 entries, dropping the oldest first, plus the last state and level
 * under the class lock and a copy-on-write list of listeners. Each state or connected-VPN change
 * is stored at once, and listeners hear of it on the main looper: inline when the caller is
 * already there, posted otherwise.
 */
public class VpnStatus {
    public enum LogLevel {
        INFO,
        ERROR
    }

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent);

        void setConnectedVPN(String uuid);
    }

    private static final int MAX_LOG = 1000;
    private static final LinkedList<LogItem> logbuffer = new LinkedList<>();
    private static final List<StateListener> stateListener = new CopyOnWriteArrayList<>();

    private static String mLastState = "NOPROCESS";
    private static String mLastStateMsg = "";
    private static int mLastStateResId = 0;
    private static ConnectionStatus mLastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
    private static String mLastConnectedVpn;

    public static synchronized LogItem[] getlogbuffer() {
        return logbuffer.toArray(new LogItem[0]);
    }

    private static synchronized void newLogItem(LogItem item) {
        logbuffer.add(item);
        if (logbuffer.size() > MAX_LOG) {
            logbuffer.removeFirst();
        }
    }

    public static void logError(String msg) {
        newLogItem(new LogItem(LogLevel.ERROR, msg));
    }

    public static void logInfo(String msg) {
        newLogItem(new LogItem(LogLevel.INFO, msg));
    }

    public static synchronized String getLastState() {
        return mLastState;
    }

    /**
     * True from a start until the engine reports LEVEL_NOTCONNECTED.
     */
    public static synchronized boolean isVPNActive() {
        return mLastLevel != ConnectionStatus.LEVEL_NOTCONNECTED;
    }

    public static synchronized String getLastConnectedVPNProfile() {
        return mLastConnectedVpn;
    }

    /**
     * A new listener is told the current state at once, as the engine does.
     */
    public static void addStateListener(StateListener sl) {
        if (!stateListener.contains(sl)) {
            stateListener.add(sl);
            String state, msg;
            int resId;
            ConnectionStatus level;
            synchronized (VpnStatus.class) {
                state = mLastState;
                msg = mLastStateMsg;
                resId = mLastStateResId;
                level = mLastLevel;
            }
            sl.updateState(state, msg, resId, level, null);
        }
    }

    public static void removeStateListener(StateListener sl) {
        stateListener.remove(sl);
    }

    public static void updateStateString(String state, String msg, int resId, ConnectionStatus level) {
        synchronized (VpnStatus.class) {
            mLastState = state;
            mLastStateMsg = msg;
            mLastStateResId = resId;
            mLastLevel = level;
        }
        onMainLooper(() -> {
            for (StateListener sl : stateListener) {
                sl.updateState(state, msg, resId, level, null);
            }
        });
    }

    public static void setConnectedVPN(String uuid) {
        synchronized (VpnStatus.class) {
            mLastConnectedVpn = uuid;
        }
        onMainLooper(() -> {
            for (StateListener sl : stateListener) {
                sl.setConnectedVPN(uuid);
            }
        });
    }

    private static void onMainLooper(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
