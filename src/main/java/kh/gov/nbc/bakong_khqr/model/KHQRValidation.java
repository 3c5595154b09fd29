/*
 * Holds stateless static checks for restrict mode: one finds the trailing CRC pair, one recomputes
 * the CRC, and validate walks the decoded fields. isQrValidCrc treats the last four characters as
 * the CRC without checking that "6304" comes before them.
 */
package kh.gov.nbc.bakong_khqr.model;

import java.nio.charset.StandardCharsets;

import kh.gov.nbc.bakong_khqr.exception.KHQRException;
import kh.gov.nbc.bakong_khqr.utils.StringUtils;

/**
 * Checks used by restrict mode: the trailing CRC pair (tag 63, length 04, four hex digits) and the
 * fields a valid QR must carry.
 */
public class KHQRValidation {
    private static final String CRC_TAG_AND_LENGTH = "6304";
    private static final int CRC_VALUE_LENGTH = 4;

    public static boolean isContainCrcTagValue(String qr) {
        // The pair must be exactly the last eight characters: for a 40-character QR the tag must
        // start at index 32.
        int tagIndex = qr.length() - CRC_TAG_AND_LENGTH.length() - CRC_VALUE_LENGTH;
        // A string shorter than eight characters gives a negative index and returns false.
        return tagIndex >= 0 && qr.startsWith(CRC_TAG_AND_LENGTH, tagIndex);
    }

    /**
     * CRC-16/CCITT-FALSE (polynomial 0x1021, initial 0xFFFF) over everything up to and including
     * "6304", compared with the last four characters ignoring case.
     */
    public static boolean isQrValidCrc(String qr) {
        // A string under four characters makes substring throw StringIndexOutOfBoundsException.
        int crcIndex = qr.length() - CRC_VALUE_LENGTH;
        int crc = 0xFFFF;
        // Works on UTF-8 bytes, so a non-ASCII character feeds two or more bytes into the CRC.
        for (byte b : qr.substring(0, crcIndex).getBytes(StandardCharsets.UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                // Bits above 15 pile up in the int but never shift back down to bit 15, so masking
                // only at the end gives the same result.
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        // %04X pads with zeros, so a CRC of 0xA1 compares as "00A1".
        return String.format("%04X", crc & 0xFFFF).equalsIgnoreCase(qr.substring(crcIndex));
    }

    /**
     * Throws on the first rule that fails, in tag order; an absent amount is allowed.
     */
    public static void validate(KHQRDecodeData data) throws KHQRException {
        if (StringUtils.isBlank(data.getPayloadFormatIndicator())) {
            KHQRException.throwCustomerException(25);
        }
        if (StringUtils.isBlank(data.getMerchantType()) || StringUtils.isBlank(data.getBakongAccountID())) {
            KHQRException.throwCustomerException(26);
        }
        if (StringUtils.isBlank(data.getMerchantCategoryCode())) {
            KHQRException.throwCustomerException(27);
        }
        if (!isKnownCurrency(data.getTransactionCurrency())) {
            KHQRException.throwCustomerException(28);
        }
        String amount = data.getTransactionAmount();
        // Accepts "1.5" or "10"; rejects "1.2.3", ".5" and "1.", each with code 29.
        if (!StringUtils.isBlank(amount) && !amount.matches("\\d+(\\.\\d+)?")) {
            KHQRException.throwCustomerException(29);
        }
        if (StringUtils.isBlank(data.getCountryCode())) {
            KHQRException.throwCustomerException(30);
        }
        if (StringUtils.isBlank(data.getMerchantName())) {
            KHQRException.throwCustomerException(31);
        }
        if (StringUtils.isBlank(data.getMerchantCity())) {
            KHQRException.throwCustomerException(32);
        }
    }

    private static boolean isKnownCurrency(String currencyCode) {
        for (KHQRCurrency currency : KHQRCurrency.values()) {
            // A null code never equals a value, so a missing currency also fails with code 28.
            if (currency.getValue().equals(currencyCode)) {
                return true;
            }
        }
        return false;
    }
}
