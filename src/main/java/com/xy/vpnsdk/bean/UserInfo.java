/*
 * Holds the user's profile and connection figures as plain fields with getters and setters that
 * store values unchanged. Times stay as strings and are not parsed, and RemainTime is a long whose
 * unit is not fixed here. Nothing relates CurConnections to MaxConnections, so a caller comparing
 * them must do so itself.
 */
package com.xy.vpnsdk.bean;

/**
 * 描述：用户信息
 */

public class UserInfo {
    private String CustomerName;
    private String Mobile;
    private String imgUrl;
    private String RegisterTime;
    private String LastActiveTime;
    /**
     * Plain int with no range check; an unset instance reports level 0.
     */
    private int VipLevel;
    private int MaxConnections;
    /**
     * Set independently of MaxConnections, so nothing here stops it from exceeding the maximum.
     */
    private int CurConnections;
    private String LastDialIP;
    /**
     * A long, so large remaining amounts do not overflow an int; an unset instance reports 0.
     */
    private long RemainTime;

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRegisterTime() {
        return RegisterTime;
    }

    public void setRegisterTime(String registerTime) {
        RegisterTime = registerTime;
    }

    public String getLastActiveTime() {
        return LastActiveTime;
    }

    public void setLastActiveTime(String lastActiveTime) {
        LastActiveTime = lastActiveTime;
    }

    public int getVipLevel() {
        return VipLevel;
    }

    public void setVipLevel(int vipLevel) {
        VipLevel = vipLevel;
    }

    public int getMaxConnections() {
        return MaxConnections;
    }

    public void setMaxConnections(int maxConnections) {
        MaxConnections = maxConnections;
    }

    public int getCurConnections() {
        return CurConnections;
    }

    public void setCurConnections(int curConnections) {
        CurConnections = curConnections;
    }

    public String getLastDialIP() {
        return LastDialIP;
    }

    public void setLastDialIP(String lastDialIP) {
        LastDialIP = lastDialIP;
    }

    public long getRemainTime() {
        return RemainTime;
    }

    public void setRemainTime(long remainTime) {
        RemainTime = remainTime;
    }
}
