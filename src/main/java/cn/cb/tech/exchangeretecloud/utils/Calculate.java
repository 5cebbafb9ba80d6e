/*
 * Evaluates a flat expression left to right. Each run of * and / is folded into a term, and each
 * finished term is added to a sum with its sign.
 */
package cn.cb.tech.exchangeretecloud.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 计算键盘输入的算式，如 2+8.6*4.5：支持 + - * /、小数，先乘除后加减，用 BigDecimal 精确计算
 */
public class Calculate {
    /**
     * 除不尽时保留的小数位数，与 BigDecimalUtils.divide 一致
     */
    private static final int DIVIDE_SCALE = 10;

    /**
     * @return 计算结果；算式不完整时抛 NumberFormatException，除数为 0 时抛 ArithmeticException
     */
    public static String calculate(String expression) {
        BigDecimal sum = BigDecimal.ZERO;
        BigDecimal term = null;
        boolean negative = false;
        char mulOperator = '*';
        int i = 0;
        while (true) {
            int start = i;
            while (i < expression.length() && (Character.isDigit(expression.charAt(i)) || expression.charAt(i) == '.')) {
                i++;
            }
            // An empty run, as after a trailing operator, or a second dot throws
            // NumberFormatException.
            BigDecimal number = new BigDecimal(expression.substring(start, i));
            if (term == null) {
                term = number;
            } else if (mulOperator == '*') {
                term = term.multiply(number);
            } else {
                // For example, 1/3 gives 0.3333333333.
                term = term.divide(number, DIVIDE_SCALE, RoundingMode.HALF_UP);
            }
            if (i == expression.length()) {
                break;
            }
            char operator = expression.charAt(i++);
            if (operator == '*' || operator == '/') {
                mulOperator = operator;
            } else {
                // Any character other than * and / ends the term; only - makes the next term
                // negative.
                sum = sum.add(negative ? term.negate() : term);
                negative = operator == '-';
                term = null;
            }
        }
        // For example, 2+8.6*4.5 gives sum 2 plus term 38.7, so 40.7. Plain text keeps 100 as 100,
        // not 1E+2.
        return sum.add(negative ? term.negate() : term).stripTrailingZeros().toPlainString();
    }
}
