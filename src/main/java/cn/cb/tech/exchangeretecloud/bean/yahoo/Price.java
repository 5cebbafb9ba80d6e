/*
 * Upper and lower bounds of a price range, kept as strings exactly as given; callers must parse
 * them before any numeric comparison.
 */
package cn.cb.tech.exchangeretecloud.bean.yahoo;

public class Price {

    /**
     * max : 0.0736425
     * min : 0.0673611
     */

    public String max;
    public String min;

    public Price(String max, String min) {
        this.max = max;
        this.min = min;
    }

    @Override
    public String toString() {
        return "Price{" +
                "max='" + max + '\'' +
                ", min='" + min + '\'' +
                '}';
    }
}
