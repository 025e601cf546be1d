/*
 * Describes one server by id, name, host and description; check passes only when Host is
 * non-empty.
 */
package com.xy.vpnsdk.bean;

import com.lt.common.StringUtils;

/**
 * 服务信息
 */

public class ServerInfo {
    public int ID;
    public String Name;
    public String Host;
    public String Desc;


    public boolean check() {
        return !StringUtils.isEmpty(Host);
    }


}
