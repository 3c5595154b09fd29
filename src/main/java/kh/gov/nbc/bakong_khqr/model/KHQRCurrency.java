/*
 * Lists the only currencies restrict mode accepts, matched by exact string against getValue, so
 * "116" passes and "KHR" does not.
 */
package kh.gov.nbc.bakong_khqr.model;

/**
 * Transaction currencies, each with the numeric ISO 4217 code that tag 53 carries.
 */
public enum KHQRCurrency {
    KHR("116"),
    USD("840");

    private final String value;

    KHQRCurrency(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
