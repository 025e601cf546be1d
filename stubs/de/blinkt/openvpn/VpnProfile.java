// Stand-in for the OpenVPN engine's profile (de.blinkt.openvpn): holds the settings the app fills in.
package de.blinkt.openvpn;

import java.util.HashSet;
import java.util.UUID;

/**
 * A plain field holder with a random UUID drawn per object and one empty Connection; it builds and
 * checks no config, unlike the engine's profile.
 */
public class VpnProfile {
    private final UUID mUuid = UUID.randomUUID();
    public String mName;
    public String mCaFilename;
    public String mCustomConfigOptions;
    public String mConnectRetryMax;
    public String mCipher;
    public String mVerb;
    public String mUsername;
    public String mPassword;
    public String mServerName;
    public String mExcludedRoutes;
    public int mAuthenticationType;
    public boolean mUseTLSAuth;
    public boolean mUseCustomConfig;
    public boolean mUseDefaultRoute;
    public boolean mUseDefaultRoutev6;
    public boolean mAllowLocalLAN;
    public boolean mCheckRemoteCN;
    public boolean mPersistTun;
    public boolean mUseUdp;
    public boolean mUseLzo;
    public boolean mAllowedAppsVpnAreDisallowed;
    public HashSet<String> mAllowedAppsVpn = new HashSet<>();
    public Connection[] mConnections = {new Connection()};

    public VpnProfile(String name) {
        mName = name;
    }

    public String getUUIDString() {
        return mUuid.toString();
    }
}
