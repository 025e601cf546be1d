// Stand-in for the OpenVPN engine's start and stop (de.blinkt.openvpn.core): no tunnel is built.
// It reports the states a start goes through and counts the server as reached when a TCP
// connect to the profile's first remote succeeds.
package de.blinkt.openvpn.core;

import android.content.Context;

import de.blinkt.openvpn.Connection;
import de.blinkt.openvpn.VpnProfile;

import java.net.InetSocketAddress;
import java.net.Socket;

public class VPNLaunchHelper {
    private static final int CONNECT_TIMEOUT = 3000;
    /** Counts starts and stops, so a late connect result of an earlier start is dropped. */
    private static int session = 0;

    public static void startOpenVpn(VpnProfile profile, Context context) {
        final int mySession;
        synchronized (VPNLaunchHelper.class) {
            mySession = ++session;
        }
        VpnStatus.setConnectedVPN(profile.getUUIDString());
        VpnStatus.updateStateString("VPN_GENERATE_CONFIG", "", 0, ConnectionStatus.LEVEL_START);
        new Thread(() -> {
            Connection c = profile.mConnections[0];
            String remote = c.mServerName + ":" + c.mServerPort;
            report(mySession, "CONNECTING", remote, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(c.mServerName, Integer.parseInt(c.mServerPort)), CONNECT_TIMEOUT);
            } catch (Exception e) {
                // The state stays at connecting; the app's watchdog decides what follows.
                VpnStatus.logError("Connect to " + remote + " failed: " + e);
                return;
            }
            VpnStatus.logInfo("Connected to " + remote);
            report(mySession, "CONNECTED", remote, ConnectionStatus.LEVEL_CONNECTED);
        }, "openvpn-stand-in").start();
    }

    public static void stopOpenVpn(Context context) {
        synchronized (VPNLaunchHelper.class) {
            session++;
        }
        VpnStatus.updateStateString("NOPROCESS", "No process running.", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
    }

    private static void report(int mySession, String state, String msg, ConnectionStatus level) {
        synchronized (VPNLaunchHelper.class) {
            if (mySession != session) {
                return;
            }
            VpnStatus.updateStateString(state, msg, 0, level);
        }
    }
}
