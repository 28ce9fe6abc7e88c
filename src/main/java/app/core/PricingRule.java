package app.core;

public class PricingRule {
    public String code;
    public Double markupPercent;
    public Double discountPercent;
    public int minAmount;

    public PricingRule(String sGroup, String markupPercentStr, String discountPercetStr, String minAmountStr) {
        this.code = sGroup;
        this.markupPercent = Double.parseDouble(markupPercentStr);
        this.discountPercent = Double.parseDouble(discountPercetStr);
        this.minAmount = Integer.parseInt(minAmountStr);
    }
}
