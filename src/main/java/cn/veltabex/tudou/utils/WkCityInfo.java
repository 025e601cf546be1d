package cn.veltabex.tudou.utils;

/**
 * One row in the city list. A null c marks the province header row. isLast marks the province's
 * final city.
 */
public class WkCityInfo {
    public String c;
    public String p;
    public boolean isLast = false;

    public WkCityInfo(String p,String c, boolean isLast) {
        this.p = p;
        this.c=c;
        this.isLast = isLast;
    }

}
