/*
 * Plain holder for one province, its city names, and an isOpen flag that starts false.
 */
package com.xy.vpnsdk.bean;

public class AreaInfo {
    public String province;
    public String[] citys;
    public boolean isOpen = false;


}
