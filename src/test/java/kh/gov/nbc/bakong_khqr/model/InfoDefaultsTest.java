/*
 * Checks that MerchantInfo and IndividualInfo fall back to KHR, category code 5999 and city Phnom
 * Penh when built with null, blank or empty optional arguments.
 */
package kh.gov.nbc.bakong_khqr.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class InfoDefaultsTest {

    @Test
    void merchantInfoKeepsDefaultsForMissingValues() {
        // Mixes a whitespace-only argument, an empty one and nulls among the inputs.
        MerchantInfo info = new MerchantInfo("a@b", "M1", "Bank", "Shop", " ", null, null, null, null, null,
                null, null, null, null, null, null, null, "");
        assertEquals(KHQRCurrency.KHR, info.getCurrency());
        assertEquals("5999", info.getMerchantCategoryCode());
        assertEquals("Phnom Penh", info.getMerchantCity());
    }

    @Test
    void individualInfoKeepsDefaultsForMissingValues() {
        // Same check with nulls and an empty argument, without a whitespace-only one.
        IndividualInfo info = new IndividualInfo("a@b", "info", "Bank", "Shop", null, null, null, null, null,
                null, null, null, null, null, null, null, null, "");
        assertEquals(KHQRCurrency.KHR, info.getCurrency());
        assertEquals("5999", info.getMerchantCategoryCode());
        assertEquals("Phnom Penh", info.getMerchantCity());
    }
}
