// Stand-in for the OPPO SDK's payment order.
package com.nearme.game.sdk.common.model.biz;

/**
 * Keeps the order fields it is given and only shows them through toString; it has no getters and
 * checks no value.
 */
public class PayInfo {
    private final String orderNumber;
    private final String attach;
    private int amount;
    private int type;
    private String productName, productDesc, order, countryCode, currency, callbackUrl;

    public PayInfo(String orderNumber, String attach, int amount) {
        this.orderNumber = orderNumber;
        this.attach = attach;
        this.amount = amount;
    }

    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }

    public void setProductName(String productName) { this.productName = productName; }

    public void setType(int type) { this.type = type; }

    public void setAmount(int amount) { this.amount = amount; }

    public void setOrder(String order) { this.order = order; }

    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }

    public void setCurrency(String currency) { this.currency = currency; }

    public void setCallbackUrl(String callbackUrl) { this.callbackUrl = callbackUrl; }

    @Override
    public String toString() {
        return "PayInfo{" + orderNumber + ", " + attach + ", type " + type + ", " + amount + " " + currency + ", " + productName
                + ", " + productDesc + ", " + order + ", " + countryCode + ", " + callbackUrl + "}";
    }
}
