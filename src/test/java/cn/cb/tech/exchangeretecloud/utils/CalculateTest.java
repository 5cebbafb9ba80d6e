/*
 * Feeds keypad expression strings to Calculate.calculate and compares the returned strings, which
 * drop trailing zeros.
 */
package cn.cb.tech.exchangeretecloud.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** Calculate: the keypad's expressions, × and ÷ before + and −, left to right, exact decimals. */
public class CalculateTest {

    @Test
    public void multiplyAndDivideComeFirstThenLeftToRight() {
        assertEquals("18", Calculate.calculate("12+3*2"));
        assertEquals("40.7", Calculate.calculate("2+8.6*4.5"));
        // 3*2/4 = 1.5 is worked before the addition, giving 13.5.
        assertEquals("13.5", Calculate.calculate("12+3*2/4"));
        // Left to right gives (1-2)-3 = -4; grouping from the right would give 2.
        assertEquals("-4", Calculate.calculate("1-2-3"));
        assertEquals("6", Calculate.calculate("8/4*3"));
        assertEquals("-5", Calculate.calculate("0-5"));
    }

    @Test
    public void decimalsAreExactAndAQuotientKeepsTenDecimals() {
        assertEquals("0.3", Calculate.calculate("0.1+0.2"));
        assertEquals("3", Calculate.calculate("1.50+1.50"));
        // A leading zero in an operand is accepted, and 8/5 is 1.6.
        assertEquals("1.6", Calculate.calculate("8/05"));
        assertEquals("3.3333333333", Calculate.calculate("10/3"));
        // The quotient is cut to ten decimals and rounded to nearest, so 0.666… becomes
        // 0.6666666667 while 3.333… keeps its 3.
        assertEquals("0.6666666667", Calculate.calculate("2/3"));
    }

    @Test
    public void aZeroDivisorOrAnUnfinishedExpressionThrows() {
        for (String expression : new String[]{"8/0", "1+8/0.0", "12+", ""}) {
            try {
                Calculate.calculate(expression);
                fail(expression);
            } catch (ArithmeticException | NumberFormatException e) {
                // The expected exception type is chosen by the text: a "/0" divisor, even 0.0,
                // expects ArithmeticException, while "12+" and the empty string expect
                // NumberFormatException.
                assertEquals(expression, expression.contains("/0") ? ArithmeticException.class : NumberFormatException.class, e.getClass());
            }
        }
    }
}
