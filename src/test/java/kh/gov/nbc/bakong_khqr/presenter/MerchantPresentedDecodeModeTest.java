/*
 * Exercises MerchantPresentedDecodeMode on hand-built strings: lenient decoding into fields from
 * nested templates, restrict decoding with its CRC and rule errors, one decoder shared by two
 * threads, and the sorted raw map from decodeNonKHQR. Expected error codes come from
 * KHQRException's table.
 */
package kh.gov.nbc.bakong_khqr.presenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import kh.gov.nbc.bakong_khqr.exception.KHQRException;
import kh.gov.nbc.bakong_khqr.model.KHQRDecodeData;

/**
 * The CRCs in these literals were computed outside the code under test.
 */
class MerchantPresentedDecodeModeTest {
    /**
     * Reads as 00=01, 29 with sub-tag 00=a@b, 52=5999, 53=116, 54=1.5, 58=KH, 59=Shop, 60=PP and
     * 63=2F86, which passes every restrict check.
     */
    private static final String VALID_QR = "00020129070003a@b52045999530311654031.55802KH5904Shop6002PP63042F86";

    private final MerchantPresentedDecodeMode decoder = new MerchantPresentedDecodeMode();

    @Test
    void lenientDecodeFillsFieldsFromTemplates() throws KHQRException {
        // Tag 29 nests 00, 01 and 02; tag 62 nests 01, 02, 03, 07 and 08; tag 64 nests 00 to 02;
        // tag 99 nests 00 and 01, each read back through the getter asserted below.
        KHQRDecodeData data = decoder.decode("29230003a@b0104info0204Bank62330103INV02030120302S10702T10803Pay"
                + "64160002km0101N0201C991400031000103200", false);
        assertEquals("29", data.getMerchantType());
        assertEquals("a@b", data.getBakongAccountID());
        assertEquals("info", data.getAccountInformation());
        assertEquals("Bank", data.getAcquiringBank());
        assertEquals("INV|012|S1|T1|Pay", String.join("|", data.getBillNumber(), data.getMobileNumber(),
                data.getStoreLabel(), data.getTerminalLabel(), data.getPurposeOfTransaction()));
        assertEquals("km|N|C", String.join("|", data.getMerchantAlternateLanguagePreference(),
                data.getMerchantNameAlternateLanguage(), data.getMerchantCityAlternateLanguage()));
        assertEquals("100|200", data.getCreationTimestamp() + "|" + data.getExpirationTimestamp());

        // Under tag 30, sub-tag 01 becomes the merchant ID instead of account information.
        KHQRDecodeData merchant = decoder.decode("30130003a@b0102M1", false);
        assertEquals("M1", merchant.getMerchantId());
        assertEquals(null, merchant.getAccountInformation());
    }

    @Test
    void restrictDecodeChecksCrcThenRules() throws KHQRException {
        KHQRDecodeData data = decoder.decode(VALID_QR, true);
        assertEquals("Shop", data.getMerchantName());
        assertEquals("2F86", data.getCrc());

        // No trailing CRC pair gives code 24.
        assertErrorCode(24, "00020129070003a@b52045999530311654031.55802KH5904Shop6002PP");
        // Same body with CRC 0000, so only the CRC comparison fails.
        assertErrorCode(8, VALID_QR.substring(0, VALID_QR.length() - 4) + "0000");
        // Tag 29 holds only sub-tag 01, so the account ID is missing.
        assertErrorCode(26, "00020129050101x52045999530311654031.55802KH5904Shop6002PP63041FFE");
        assertErrorCode(28, "00020129070003a@b52045999530399954031.55802KH5904Shop6002PP6304D4CF");
        assertErrorCode(29, "00020129070003a@b52045999530311654051.2.35802KH5904Shop6002PP63046F85");
    }

    @Test
    void concurrentLenientDecodeIsNotRestrictedByAnotherCall() throws Exception {
        // One thread decodes strictly while the main thread decodes leniently on the same decoder;
        // a leaked restrict flag would make "5904Shop", which has no CRC pair, throw.
        Thread restricted = new Thread(() -> {
            for (int i = 0; i < 20000; i++) {
                try {
                    decoder.decode(VALID_QR, true);
                } catch (KHQRException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        restricted.start();
        for (int i = 0; i < 20000; i++) {
            assertEquals("Shop", decoder.decode("5904Shop", false).getMerchantName());
        }
        restricted.join();
    }

    private void assertErrorCode(int code, String qr) {
        assertEquals(code, assertThrows(KHQRException.class, () -> decoder.decode(qr, true)).getErrorCode());
    }

    @Test
    void decodeNonKHQRSortsNestsDropsBlanksAndStopsAtMalformedPair() throws KHQRException {
        // Keys come back sorted, tags 29, 62 and 62's 50 become maps, the whitespace value of 01
        // is gone, and parsing stops at 59's non-numeric length XX, so 60=PP never appears.
        assertEquals("{00=01, 29={00=a@b}, 58=KH, 62={01=INV, 50={00=xy}}}",
                decoder.decodeNonKHQR("5802KH0102  00020129070003a@b621750060002xy0103INV59XXbad6002PP").toString());
    }
}
