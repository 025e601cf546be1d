/*
 * Plain holder for a version check result; both force and needUpgrade start out false.
 */
package com.xy.vpnsdk.bean;

/**
 * 升级信息
 */

public class UpgradeInfo {
    public int versionCode;
    public String versionName;
    public boolean force = false;
    public boolean needUpgrade = false;
    public String versionUrl;
    public String content;

}
