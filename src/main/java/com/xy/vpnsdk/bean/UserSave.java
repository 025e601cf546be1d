/*
 * Pairs a username and password; check passes only when neither is blank.
 */
package com.xy.vpnsdk.bean;

import com.lt.common.StringUtils;

/**
 * 描述：用户信息保存在本地
 */
public class UserSave {

    public String username;
    public String pwd;

    public boolean check() {
        return !StringUtils.isBlank(username) && !StringUtils.isBlank(pwd);
    }
}
