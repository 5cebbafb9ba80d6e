package cn.cb.tech.exchangeretecloud.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * bigDecimal统一处理包
 */
public class BigDecimalUtils {
    public final static int MONEY_POINT = 2;
    public static String pattern_4_point = "0.0000";

    /**
     * FLOOR rounds toward negative infinity: 1234.567 gives "1,234.56" and -1.235 gives "-1.24".
     * Separators follow the default locale.
     */
    public static String moneyFormat(Double d) {
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(MONEY_POINT);
        df.setGroupingSize(3);
        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(d);
    }

    public static String doubleTrans(Double d) {
        // Whole values print without a fraction: 3.0 gives "3" and 3.5 gives "3.5".
        if (Math.round(d) - d == 0) {
            return String.valueOf((long) d.doubleValue());
        }
        return String.valueOf(d);
    }


    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static Double add(double v1, double v2) {
        // Going through Double.toString keeps the short decimal form, so add(0.1, 0.2) returns 0.3
        // rather than 0.30000000000000004. NaN or infinity throws NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static Double subtract(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static Double multiply(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，保留十位小数,四舍五入
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static Double divide(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // A zero divisor throws ArithmeticException. The result is rounded to 10 places: 1/3 gives
        // 0.3333333333.
        return b1.divide(b2, 10, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 比较double，当v1>v2时，返回1，当v1=v2时，返回0，当v1<v2时，返回-1.
     *
     * @param v1
     * @param v2
     * @return
     */
    public static int compare(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // compareTo ignores scale, so 2.0 and 2.00 compare equal.
        return b1.compareTo(b2);
    }

    /**
     * 比较金额，当v1>v2时，返回1，当v1=v2时，返回0，当v1<v2时，返回-1.
     *
     * @param v1
     * @param v2
     * @return 比较出错默认返回-1
     */
    public static int compare(String v1, String v2) {
        try {
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            return b1.compareTo(b2);
        } catch (Exception e) {
            e.printStackTrace();
            // Unparseable or null input returns -1, the same value as "v1 < v2".
            return -1;
        }
    }


    /**
     * 比较金额，当v>0时，返回1，当v=0时，返回0，当v<0时，返回-1.
     *
     * @param v
     * @return 比较出错默认返回-1
     */
    public static int compareWithZERO(String v) {
        try {
            BigDecimal b1 = new BigDecimal(v);
            return b1.compareTo(BigDecimal.ZERO);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * @param num :原数据
     * @param n   :保留小数位数
     * @return 抛出异常，返回原来字符串。 没有抛出异常，并且有小数位 则去掉末尾的0  例如 2.30 返回2.3
     */
    public static String formatFloatNumber(double num, int n) {
        try {
            // 获取格式化对象
            NumberFormat nt = NumberFormat.getInstance();
            // Rounding is HALF_EVEN, grouping is on and the separators follow the default locale.
            // With no minimum fraction digits, trailing zeros are dropped.
            nt.setMaximumFractionDigits(n);
            return nt.format(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num + "";
    }

    /**
     * 数据格式化，固定保留4位小数
     *
     * @param num :原数据
     * @param n   :未使用
     * @return 格式化后的字符串，出错时返回原数据
     */
    public static String formatFloatNumber2(double num, int n) {
        try {
            // Exactly four decimals are always printed, and n is ignored. For example, 1.5 gives
            // "1.5000".
            DecimalFormat fmt = new DecimalFormat("#######0.0000");

            return fmt.format(num);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return num + "";

    }

    /**
     * Double 类型保留指定位数的小数位
     *
     * @param data 原数据
     * @param len  需要保留小数的位数
     * @return 四舍五入后的结果
     */
    public static Double format(double data, int len) {
        try {
            // The double's shortest decimal form is rounded, so 2.675 at len 2 gives 2.68. A
            // negative len rounds left of the point: 125 at -1 gives 130.0.
            BigDecimal bigDecimal = new BigDecimal(Double.toString(data));
            return bigDecimal.setScale(len, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }
    }


    /**
     * 四舍五入
     *
     * @param value 待四舍五的 数字
     * @param scale 四舍五入的位数, 此处scale若为负,则会抛出非法参数异常
     * @return 四舍五入后的结果
     */
    public static String roundByScale(double value, int scale) {
        return BigDecimalUtils.roundByScale(Double.toString(value), scale);
    }

    /**
     * 四舍五入
     *
     * @param value 待四舍五的 数字
     * @param scale 四舍五入的位数,此处scale若为负,则会抛出非法参数异常
     * @return 四舍五入后的结果
     */
    public static String roundByScale(String value, int scale) {
        try {
            if (scale < 0) {
                // This is caught below, so the caller gets value back unchanged instead of an
                // exception.
                throw new IllegalArgumentException("The   scale   must   be   a   positive   integer   or   zero");
            }
            BigDecimal bigDec = new BigDecimal(value);
            DecimalFormat df = null;
            if (scale == 0) {
                df = new DecimalFormat("0");
            } else {
                String pattern = "0.";
                for (int i = 0; i < scale; i++) {
                    // For example, scale 3 builds "0.000", so "1.23456" gives "1.235".
                    pattern = pattern + "0";
                }
                df = new DecimalFormat(pattern);
            }
            df.setRoundingMode(RoundingMode.HALF_UP);
            return df.format(bigDec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public static void main(String[] arg) {
    }


}
