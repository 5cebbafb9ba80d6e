/*
 * Checks half-up rounding: 2.5 gives 3, and 2.675 gives 2.68 even though its double lies just
 * below 2.675.
 */
package cn.cb.tech.exchangeretecloud.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BigDecimalUtilsTest {

    @Test
    public void halvesRoundUpAtScaleZeroAndFromTheDecimalThatIsWritten() {
        assertEquals("3", BigDecimalUtils.roundByScale(2.5, 0));
        assertEquals(2.68, BigDecimalUtils.format(2.675, 2), 0);
    }
}
