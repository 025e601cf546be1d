// Stand-in for the OpenVPN engine's server entry (de.blinkt.openvpn): one remote of a profile.
package de.blinkt.openvpn;

public class Connection {
    public String mServerName;
    public String mServerPort;
    public boolean mUseUdp;
    public int mConnectTimeout;
}
