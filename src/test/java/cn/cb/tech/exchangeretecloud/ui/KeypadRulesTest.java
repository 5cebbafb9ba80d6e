/*
 * Types keys on the home screen's keypad and checks the first row's amount, its expression line
 * and the amounts the other rows derive from it. Each case goes through check, which resets the
 * first row with a long press on delete before typing, so cases do not leak into one another.
 */
package cn.cb.tech.exchangeretecloud.ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cb.tech.exchangeretecloud.AppHarness;

import static org.junit.Assert.assertEquals;

/**
 * The keypad's checks, key by key on the home screen. Each case starts from a long press on
 * delete (first row back to 100), types its keys and reads the first row's amount and expression
 * line; the other rows must show what {@code amount} of it is worth.
 */
@RunWith(RobolectricTestRunner.class)
public class KeypadRulesTest {

    /**
     * Launched fresh for each test by setUp and shared by every check call in that test.
     */
    private HomeScreen home;

    @Before
    public void setUp() throws Exception {
        AppHarness.reset();
        home = HomeScreen.launchLoaded();
    }

    @Test
    public void anOperandHasAtMostNineCharactersAndFourDecimalsAndAResultNineDigits() {
        // Ten digits keep nine, "12345678.9" stops at the dot, and "1.23456" drops the fifth
        // decimal. In the "5+..." case the second operand is capped too, giving 5+123456789 =
        // 123456794, shown with two decimals as a whole result.
        check("1234567890", "123456789", "", "123456789");
        check("12345678.9", "12345678.", "", "12345678");
        check("1.23456", "1.2345", "", "1.2345");
        check("5+1234567890", "123456794.00", "5+123456789", "123456794");
        check("2+0.12345", "2.1234", "2+0.1234", "2.1234");
        // 99999999×99 would be 9899999901, ten digits, so the second 9 is refused: 99999999×9 =
        // 899999991 fits.
        check("99999999×99", "899999991.00", "99999999*9", "899999991");
    }

    @Test
    public void aZeroDivisorIsRefused() {
        // Once the divisor is 0, a further 0 and every operator are refused, so 8 stays. After
        // "8÷0.0", "+" is refused and 5 extends the divisor: 8/0.05 = 160.
        check("8÷00+-×÷", "8", "8/0", "8");
        check("8÷0.0+5", "160.00", "8/0.05", "160");
        check("8÷05", "1.6000", "8/05", "1.6");
    }

    @Test
    public void noOperatorFollowsAnOperatorOrADotAndANumberTakesOneDot() {
        check("5+-×÷", "5", "5+", "5");
        check("5.+", "5.", "", "5");
        check("5+3.×", "8.00", "5+3.", "8");
        check("1.5.2", "1.52", "", "1.52");
        // A dot typed after an operator reads as "0.", so the expression shows 5+0.5.
        check("5+.5", "5.5000", "5+0.5", "5.5");
    }

    @Test
    public void anOperatorTypedFirstStartsFromZeroAndAResultShowsTwoDecimalsWhenWhole() {
        check("+5", "5.00", "0+5", "5");
        check("-5", "-5.00", "0-5", "-5");
        check("10÷3", "3.3333", "10/3", "3.3333");
    }

    @Test
    public void deleteTakesBackTheLastKey() {
        check("12+3⌫", "12", "12+", "12");
        check("12+3×2⌫", "15.00", "12+3", "15");
        check("8÷0⌫", "8", "8/", "8");
        check("75⌫⌫4", "4", "", "4");
        check("12345+678×⌫9", "19134.00", "12345+6789", "19134");
        check("1.5+2×⌫.5", "4.00", "1.5+2.5", "4");
    }

    /**
     * The first argument is the assertion message, so a failure names the keys that caused it. The
     * last step checks the other rows against amount.
     */
    private void check(String keys, String shown, String expression, String amount) {
        home.longPressDelete();
        home.type(keys);
        assertEquals(keys, shown, home.money(0));
        assertEquals(keys, expression, home.expression(0));
        home.assertAmounts(0, shown, amount);
    }
}
