/*
 * Checks DateUtil's countdown to the next bidding boundary and its duration and session texts.
 */
package com.pritania.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

public class DateUtilTest {

    /** The bidding rounds end at 08:00, 16:00 and 24:00; MainActivity polls the results once a round. */
    @Test
    public void biddingCountdownEndsAtTheNextRoundBoundary() {
        // Whole seconds taken before and after the call bracket the moment the countdown was
        // computed; the end is tried from after first, then from before.
        long before = System.currentTimeMillis() / 1000 * 1000;
        int countdown = DateUtil.getCountDownBidding();
        long after = System.currentTimeMillis() / 1000 * 1000;
        assertTrue(countdown >= 1000 && countdown <= 8 * 60 * 60 * 1000);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(after + countdown);
        if (end.get(Calendar.SECOND) != 0) {
            end.setTimeInMillis(before + countdown);
        }
        assertEquals(0, end.get(Calendar.SECOND));
        assertEquals(0, end.get(Calendar.MINUTE));
        // A boundary hour is 0, 8 or 16.
        assertEquals(0, end.get(Calendar.HOUR_OF_DAY) % 8);
    }

    @Test
    public void countdownTextsShowDaysHoursAndSessions() {
        // 3725000 ms is 1 h 2 min 5 s; 90061000 ms is one day plus 1 h 1 min 1 s.
        assertEquals("01:02:05", DateUtil.longTimeToDay(3725000));
        assertEquals("1天 01:01:01", DateUtil.longTimeToDay(90061000));
        assertEquals("09:30", DateUtil.setSessionNum("930"));
        assertEquals("20:00", DateUtil.setSessionNum("2000"));
    }
}
