/*
 * Checks CommonUtils.getFriendlyTime against the s_surplus_time string, whose arguments are days,
 * then zero-padded hours, minutes and seconds. Each input sits on a unit boundary, so a carry from
 * seconds to minutes, minutes to hours or hours to days shows in the result.
 */
package cn.veltabex.tudou;

import static org.junit.Assert.assertEquals;

import cn.veltabex.tudou.utils.CommonUtils;

import org.junit.Test;

public class TimeTextTest extends AppTestBase {

    @Test
    public void wholeUnitsCarryOver() {
        assertEquals(app().getString(R.string.s_surplus_time, 0, "00", "01", "00"), CommonUtils.getFriendlyTime(60));
        assertEquals(app().getString(R.string.s_surplus_time, 0, "01", "00", "00"), CommonUtils.getFriendlyTime(3600));
        // 3660 s is 1 h and 60 s, so both hours and minutes read "01" and seconds read "00".
        assertEquals(app().getString(R.string.s_surplus_time, 0, "01", "01", "00"), CommonUtils.getFriendlyTime(3660));
        assertEquals(app().getString(R.string.s_surplus_time, 1, "00", "00", "00"), CommonUtils.getFriendlyTime(86400));
    }
}
