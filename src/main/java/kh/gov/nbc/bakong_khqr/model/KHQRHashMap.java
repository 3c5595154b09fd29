package kh.gov.nbc.bakong_khqr.model;

import java.util.LinkedHashMap;

/**
 * Maps a tag to its String value or to a nested KHQRHashMap of sub-tags. It keeps insertion
 * order, so a map built from sorted entries reads back sorted.
 */
public class KHQRHashMap extends LinkedHashMap<String, Object> {
}
