/*
 * Holds a null-tolerant blank test used by the restrict-mode field checks.
 */
package kh.gov.nbc.bakong_khqr.utils;

public class StringUtils {

    /**
     * True for null, empty or whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
