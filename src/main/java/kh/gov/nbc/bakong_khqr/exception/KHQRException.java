/*
 * Carries a numeric error code beside the message; restrict-mode checks raise it through
 * throwCustomerException, which looks the message up in a fixed table.
 */
package kh.gov.nbc.bakong_khqr.exception;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports why a QR was refused, as an error code and the message that code stands for.
 */
public class KHQRException extends Exception {
    /**
     * Filled once in the static block and only read afterwards; a code with no entry, such as 9,
     * yields a null message.
     */
    private static final Map<Integer, String> ERROR_MESSAGES = new HashMap<>();

    static {
        ERROR_MESSAGES.put(8, "CRC is invalid");
        ERROR_MESSAGES.put(24, "CRC tag is missing");
        ERROR_MESSAGES.put(25, "Payload format indicator is missing");
        ERROR_MESSAGES.put(26, "Account ID is missing");
        ERROR_MESSAGES.put(27, "Merchant category code is missing");
        ERROR_MESSAGES.put(28, "Transaction currency is missing or not supported");
        ERROR_MESSAGES.put(29, "Transaction amount is invalid");
        ERROR_MESSAGES.put(30, "Country code is missing");
        ERROR_MESSAGES.put(31, "Merchant name is missing");
        ERROR_MESSAGES.put(32, "Merchant city is missing");
    }

    private final int errorCode;

    /**
     * Takes any message, so an exception built here need not match the table's text for its code.
     */
    public KHQRException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Always throws, with the message this class's table gives for the code.
     */
    public static void throwCustomerException(int errorCode) throws KHQRException {
        // Declared void yet never returns normally, so a check that calls it skips every later
        // check.
        throw new KHQRException(errorCode, ERROR_MESSAGES.get(errorCode));
    }
}
