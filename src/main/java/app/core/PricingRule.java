/*
 * Parses a group's markup percent, discount percent and minimum amount from strings once, when
 * constructed.
 */
package app.core;

public class PricingRule {
    public String code;
    public Double markupPercent;
    public Double discountPercent;
    public int minAmount;

    public PricingRule(String sGroup, String markupPercentStr, String discountPercentStr, String minAmountStr) {
        this.code = sGroup;
        this.markupPercent = Double.parseDouble(markupPercentStr);
        this.discountPercent = Double.parseDouble(discountPercentStr);
        // Must be a whole number: "5" parses, but "5.0" throws NumberFormatException.
        this.minAmount = Integer.parseInt(minAmountStr);
    }
}
