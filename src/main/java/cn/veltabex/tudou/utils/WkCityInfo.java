package cn.veltabex.tudou.utils;

/**
 * One row in the city list. A null city marks the province header row. isLast marks the province's
 * final city.
 */
public class WkCityInfo {
    public String city;
    public String province;
    public boolean isLast = false;

    public WkCityInfo(String province,String city, boolean isLast) {
        this.province = province;
        this.city=city;
        this.isLast = isLast;
    }

}
