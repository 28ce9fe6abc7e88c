/*
 * Holds one cart line: code, quantity, rate and price are set together, and price and discount can
 * be replaced later.
 */
package app.core;

public class CartItem {
    private String code;
    private int quantity;
    private float rate;
    private double price;
    /**
     * Left at 0 for items built by either constructor until setPriceAndDiscount is called.
     */
    private float discount;

    public CartItem() {

    }

    public CartItem(String sCode, int iQuantity, float fRate, double fPrice) {
        this.code = sCode;
        this.quantity = iQuantity;
        this.rate = fRate;
        this.price = fPrice;
    }

    public float getRate() {
        return this.rate;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public String getCode() {
        return code;
    }

    public double getPrice() {
        return this.price;
    }

    public void setPriceAndDiscount(double price, float discount) {
        this.price = price;
        this.discount = discount;
    }
}
