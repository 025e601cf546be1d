/*
 * Holds one VPN endpoint's connection details as public strings and derives a completeness check,
 * a display region and protocol tests from them.
 */
package com.xy.vpnsdk.bean;

import com.lt.common.StringUtils;

/**
 * 描述：Vpn信息，服务器返回的纯java实体
 */
public class VpnInfo {
    public static final String vpn_udp = "udp";
    public static final String vpn_udp_t = "udpt";
    public String host;
    public String port;
    public String user;
    public String pwd;
    public String proto;
    public String region;
    public String vpsid;


    /**
     * All four of host, port, user and pwd must be non-blank; proto, region and vpsid are not
     * checked.
     */
    public boolean check() {
        return !StringUtils.isBlank(host) && !StringUtils.isBlank(port)
                && !StringUtils.isBlank(user)
                && !StringUtils.isBlank(pwd);
    }

    public String getRegion() {
        // A null or empty region is replaced by a fixed placeholder text, so callers never get
        // null here.
        return StringUtils.isEmpty(region) ? "未知" : region;
    }


    public boolean isUdpT() {
        return vpn_udp_t.equals(proto);
    }

    /**
     * Both "udp" and "udpt" count, so isUdpT implies isUdp; any other or null proto gives false.
     */
    public boolean isUdp() {
        return vpn_udp.equals(proto) || vpn_udp_t.equals(proto);
    }

}
