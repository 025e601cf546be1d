/*
 * Static helpers: one turns a remaining duration in seconds into a localized
 * days-hours-minutes-seconds string, and the other flattens provinces and their cities into
 * WkCityInfo rows for a list.
 */
package cn.veltabex.tudou.utils;

import cn.veltabex.tudou.R;

import com.lt.app.ResHelper;
import com.lt.common.ListUtils;
import com.xy.vpnsdk.bean.AreaInfo;

import java.util.ArrayList;
import java.util.List;

public class CommonUtils {
    /**
     * Unit sizes in seconds, which getFriendlyTime peels off from largest to smallest.
     */
    private static final int Minute = 60;//min
    private static final int Hour = 60 * 60;//h
    private static final int Day = 60 * 60 * 24;//day


    /**
     * Example: 90061 seconds gives 1 day (86400), then 1 hour from 3661, then 1 minute from 61,
     * then 1 second. These go to s_surplus_time as 1, 01, 01, 01.
     */
    public static String getFriendlyTime(long time) {
        //不大于0
        if (time <= 0) {
            return ResHelper.getString(R.string.product_overdue);
        }

        int day, hour, minute, second;
        day = 0;
        hour = 0;
        minute = 0;
        second = 0;
        // 如果满一天
        if (time >= Day) {
            day = (int) time / Day;
            time -= day * Day;
        }
        //如果满一小时
        if (time >= Hour) {

            hour = (int) time / Hour;
            time -= hour * Hour;
        }
        //如果满一分钟
        if (time >= Minute) {
            minute = (int) time / Minute;
            time -= minute * Minute;
        }


        if (time > 0 && time < Minute) {
            second = (int) time;
        }
        return ResHelper.getString(R.string.s_surplus_time, day, addZero(hour), addZero(minute), addZero(second));
    }



    /**
     * Pads to two digits: 5 becomes 05, and 12 stays 12.
     */
    private static String addZero(int time) {
        return time < 10 ? "0" + time : String.valueOf(time);
    }

    /**
     * Returns null when ListUtils reports the input empty, and null entries are skipped. A
     * province with cities A and B yields four rows: the header (null city), the random-city row,
     * A, then B flagged isLast. A province with no cities gives only the header and random rows,
     * neither of them flagged.
     */
    public static List<WkCityInfo> formatCity(List<AreaInfo> areaInfos) {

        List<WkCityInfo> wkCityInfos = null;
        if (!ListUtils.isEmpty(areaInfos)) {
            wkCityInfos = new ArrayList<>();
            for (AreaInfo areaInfo : areaInfos) {
                if (areaInfo != null) {

                    wkCityInfos.add(new WkCityInfo(areaInfo.province, null, false));

                    WkCityInfo randomCity = new WkCityInfo(areaInfo.province, ResHelper.getString(R.string.province_random), false);
                    wkCityInfos.add(randomCity);

                    if (areaInfo.citys != null && areaInfo.citys.length > 0) {
                        for (int i = 0; i < areaInfo.citys.length; i++) {
                            if (i == areaInfo.citys.length - 1) {
                                wkCityInfos.add(new WkCityInfo(areaInfo.province, areaInfo.citys[i], true));
                            } else {
                                wkCityInfos.add(new WkCityInfo(areaInfo.province, areaInfo.citys[i], false));

                            }
                        }
                    }
                }
            }
        }

        return wkCityInfos;
    }
}
