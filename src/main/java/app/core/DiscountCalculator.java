/*
 * Holds pricing rules keyed by group and turns a price into a discounted or marked-up price. Both
 * calculations round to two decimals and then apply the rule's minimum amount as a lower bound on
 * the change.
 */
package app.core;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class DiscountCalculator {

    Map<String, PricingRule> rules;

    public DiscountCalculator() {
        // create instances
        rules = new HashMap<String, PricingRule>();
    }

    public void putRule(String sGroup, String markupPercentStr, String discountPercentStr, String minAmountStr) {

        // Parsing happens here, so a malformed number string throws before the map is touched.
        PricingRule tmpRule = new PricingRule(sGroup, markupPercentStr, discountPercentStr, minAmountStr);

        if(rules.containsKey(sGroup)) {

            rules.remove(sGroup);
        }
        rules.put(sGroup, tmpRule);
    }

    /**
     * Falls back to the "REG" rule for unknown groups; if that is missing too, r is null and the
     * method throws. Example: 10% off 19.99 with min 0 gives 17.991, rounded to 17.99, and returns
     * 19.99 - max(2.00, 0) = 17.99; with min 5 it returns 14.99.
     */
    public double applyDiscount(String sGroup, double price) {
        // get the pricing rule for this group
        PricingRule r = rules.containsKey(sGroup) ? rules.get(sGroup) : rules.get("REG");

        // apply the discount percentage to the price
        double p1 = 1 - r.discountPercent / 100;
        int min = r.minAmount;
        double p2 = Math.round((p1 * price) * 10000d) / 10000d;
        BigDecimal bd = new BigDecimal(p2);
        // Rounds first to 3 and then to 2 places, both half-up; new BigDecimal(double) keeps the
        // exact binary value of p2.
        double p3 = bd.setScale(3, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // adjust to enforce the minimum amount
        return price - Math.max(price - p3, min);
    }

    /**
     * Same lookup and rounding as applyDiscount, but the increase is at least min. Example: 10%
     * markup on 20 with min 3 gives 22, an increase of 2, so it returns 20 + 3 = 23.
     */
    public double applyMarkup(String sGroup, double price) {
        // get the pricing rule for this group
        PricingRule r = rules.containsKey(sGroup) ? rules.get(sGroup) : rules.get("REG");

        // apply the markup percentage to the price
        double p1 = r.markupPercent / 100 + 1;
        int min = r.minAmount;
        double p2 = Math.round((p1 * price) * 10000d) / 10000d;
        BigDecimal bd = new BigDecimal(p2);
        double p3 = bd.setScale(3, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // adjust to enforce the minimum amount
        return price + Math.max(p3 - price, min);
    }
}
