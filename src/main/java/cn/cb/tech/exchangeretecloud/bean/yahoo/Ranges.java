/*
 * Wraps the price range; toString prints it through Price.toString, or "null" when it is absent.
 */
package cn.cb.tech.exchangeretecloud.bean.yahoo;

public class Ranges {

    @Override
    public String toString() {
        return "Ranges{" +
                "price=" + price +
                '}';
    }

    /**
     * price : {"max":"0.0736425","min":"0.0673611"}
     */

    public Price price;
}
