/*
 * Holds one parsed pair as two immutable strings; a reader uses getLength to step on to the next
 * pair.
 */
package kh.gov.nbc.bakong_khqr.core;

/**
 * One tag-length-value pair read from a QR string. The length is that of the value, so a reader
 * advances past the pair by the 4 header characters plus getLength().
 */
public class TagLengthString {
    private final String tag;

    private final String value;

    public TagLengthString(String tag, String value) {
        this.tag = tag;
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }

    /**
     * For "5904Shop" this is 4, so the next pair starts 8 characters on.
     */
    public int getLength() {
        return value.length();
    }
}
