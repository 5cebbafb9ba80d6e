package cn.cb.tech.exchangeretecloud.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Calculate evaluates what the keypad builds: numbers joined by + - * /, multiplication and
 * division before addition and subtraction, exact decimals.
 */
public class CalculateTest {

    @Test
    public void multiplicationAndDivisionComeBeforeAdditionAndSubtraction() {
        assertEquals("18", Calculate.calculate("12+3*2"));
        assertEquals("6", Calculate.calculate("12-3*2"));
        assertEquals("40.7", Calculate.calculate("2+8.6*4.5"));
        assertEquals("13.5", Calculate.calculate("12+3*2/4"));
        assertEquals("7", Calculate.calculate("1+2*3"));
        assertEquals("0", Calculate.calculate("2*3-6"));
    }

    @Test
    public void operatorsOfOneRankGoLeftToRight() {
        assertEquals("-4", Calculate.calculate("1-2-3"));
        assertEquals("1", Calculate.calculate("8/4/2"));
        assertEquals("1.5", Calculate.calculate("2*3/4"));
        assertEquals("6", Calculate.calculate("8/4*3"));
        assertEquals("4", Calculate.calculate("5-3+2"));
    }

    @Test
    public void numbersAreDecimalsWithoutBinaryErrorsAndWithoutTrailingZeros() {
        assertEquals("7.5", Calculate.calculate("7.5"));
        assertEquals("0.3", Calculate.calculate("0.1+0.2"));
        assertEquals("3", Calculate.calculate("1.50+1.50"));
        assertEquals("123456789", Calculate.calculate("123456789"));
        assertEquals("1.6", Calculate.calculate("8/05"));
        assertEquals("0.5", Calculate.calculate("0.5"));
        assertEquals("1.23462345", Calculate.calculate("1.2345*1.0001"));
    }

    @Test
    public void aQuotientThatDoesNotEndKeepsTenDecimals() {
        assertEquals("3.3333333333", Calculate.calculate("10/3"));
        assertEquals("0.6666666667", Calculate.calculate("2/3"));
        assertEquals("1.3333333333", Calculate.calculate("1+1/3"));
    }

    @Test
    public void theLeadingZeroTheKeypadAddsMakesAFirstMinusANegativeAmount() {
        assertEquals("-5", Calculate.calculate("0-5"));
        assertEquals("-1.5", Calculate.calculate("0-5*0.3"));
        assertEquals("0", Calculate.calculate("0+0"));
    }

    @Test
    public void aZeroDivisorOrAnUnfinishedExpressionThrows() {
        assertThrows(ArithmeticException.class, "8/0");
        assertThrows(ArithmeticException.class, "1+8/0.0");
        assertThrows(NumberFormatException.class, "12+");
        assertThrows(NumberFormatException.class, "12*");
        assertThrows(NumberFormatException.class, "");
    }

    private static void assertThrows(Class<? extends RuntimeException> type, String expression) {
        try {
            Calculate.calculate(expression);
            fail(expression + " should throw " + type.getSimpleName());
        } catch (RuntimeException e) {
            if (!type.isInstance(e)) {
                throw new AssertionError(expression + " threw " + e, e);
            }
        }
    }
}
