/*
 * Parses a QR payload made of tag-length-value entries, where each entry is a two-digit tag, a
 * two-digit length, then that many value characters. decode parses into a fresh instance: it walks
 * the top-level entries and passes each one to assignValue. assignValue fills string fields, and
 * re-parses nested entries (tags 29/30, 62, 64, 99) through decodeChildTag. getDecodeData then
 * copies those fields into a KHQRDecodeData and validates it when restricted. decodeNonKHQR
 * instead builds a tag-keyed KHQRHashMap tree, stops at the first malformed entry, and returns the
 * tree sorted by tag. The restrict flag lives on the parsing instance and is read by
 * decodeChildTag and getDecodeData.
 */
package kh.gov.nbc.bakong_khqr.presenter;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kh.gov.nbc.bakong_khqr.core.TagLengthString;
import kh.gov.nbc.bakong_khqr.exception.KHQRException;
import kh.gov.nbc.bakong_khqr.model.KHQRDecodeData;
import kh.gov.nbc.bakong_khqr.model.KHQRHashMap;
import kh.gov.nbc.bakong_khqr.model.KHQRValidation;

/**
 * Every field stays null until assignValue meets its tag, and later entries with the same tag
 * overwrite earlier values, since nothing resets or merges fields.
 */
public class MerchantPresentedDecodeMode {
    /**
     * An entry header is TAG_ID_COUNT tag characters followed by TAG_LENGTH_WORD_COUNT length
     * digits, so an entry spans 4 plus its length; for "0002AB" the tag is "00", the length is 2,
     * the value is "AB", and the next entry starts at index 6.
     */
    private static final int TAG_ID_COUNT = 2;
    private static final int TAG_LENGTH_WORD_COUNT = 2;

    private String payloadFormatIndicator;

    private String merchantCategoryCode;

    private String countryCode;

    private String merchantName;

    private String merchantCity;

    private String transactionCurrency;

    private String crc;

    private String bakongAccountId;

    /**
     * Holds the tag itself, "29" or "30", of the account entry assignValue handled last.
     */
    private String merchantType; // use for get merchant type value

    private String billNumber;

    private String storeLabel;

    private String terminalLabel;

    private String transactionAmount;

    private String pointOfInitiationMethod;

    private String creationTimestamp;

    private String expirationTimestamp;

    private String mobileNumber;

    private String merchantId;

    private String acquiringBank;

    private String accountInformation;

    private String upiAccountInformation;

    private String purposeOfTransaction;

    private String languagePreference;

    private String merchantNameAlternateLanguage;

    private String merchantCityAlternateLanguage;

    /**
     * Per instance, and handed to the fresh instance made in decode, so concurrent calls do not
     * read each other's flag.
     */
    private boolean mIsRestrict;

    /**
     * A null isRestrict throws NullPointerException when it is unboxed into the boolean.
     */
    public KHQRDecodeData decode(String qr, Boolean isRestrict) throws KHQRException {
        // The flag is also written to this instance, but the parsing below and the validation in
        // getDecodeData read the copy on the new instance.
        mIsRestrict = isRestrict;
        // A new instance per call keeps fields from any earlier decode out of this result.
        MerchantPresentedDecodeMode merchantPresentedDecodeMode = new MerchantPresentedDecodeMode();
        merchantPresentedDecodeMode.mIsRestrict = isRestrict;
        // check restriction
        if (merchantPresentedDecodeMode.mIsRestrict) {
            // Restricted mode first requires a CRC entry (code 24) and then a matching CRC (code
            // 8); entries are parsed only in the final else branch, after both checks pass.
            if (!KHQRValidation.isContainCrcTagValue(qr)) {
                KHQRException.throwCustomerException(24);

            } else if (!KHQRValidation.isQrValidCrc(qr)) {
                KHQRException.throwCustomerException(8);
            } else {
                int currentIndex = 0;
                while (currentIndex < qr.length()) {
                    TagLengthString tagLengthString = getSpecificTagValue(qr, currentIndex);
                    // The step is header plus the entry's length, so the loop moves from one entry
                    // straight to the next without scanning.
                    currentIndex += TAG_ID_COUNT + TAG_LENGTH_WORD_COUNT + tagLengthString.getLength();
                    merchantPresentedDecodeMode.assignValue(tagLengthString);
                }
            }

        } else {
            int currentIndex = 0;
            while (currentIndex < qr.length()) {
                TagLengthString tagLengthString = getSpecificTagValue(qr, currentIndex);
                currentIndex += TAG_ID_COUNT + TAG_LENGTH_WORD_COUNT + tagLengthString.getLength();
                // getSpecificTagValue never throws, so a truncated or garbled tail becomes an
                // entry with an empty value instead of an error in this mode.
                merchantPresentedDecodeMode.assignValue(tagLengthString);
            }
        }
        return merchantPresentedDecodeMode.getDecodeData();
    }

    /**
     * Produces a map from tag to either the raw string or a nested KHQRHashMap of sub-entries. Any
     * exception from a malformed entry ends the loop and keeps what was read so far, so a bad tail
     * is dropped without an error.
     */
    public KHQRHashMap decodeNonKHQR(String qr) throws KHQRException {
        KHQRHashMap rootTagValueHashMap = new KHQRHashMap();
        int currentIndex = 0;
        while (currentIndex < qr.length()) {
            try {
                TagLengthString tagLengthString = getSpecificTagValueOrThrow(qr, currentIndex);
                currentIndex += TAG_ID_COUNT + TAG_LENGTH_WORD_COUNT + tagLengthString.getLength();

                String tag = tagLengthString.getTag();
                String value = tagLengthString.getValue();
                // Cannot fail here, because getSpecificTagValueOrThrow already parsed the tag as
                // an integer.
                int tagValue = Integer.parseInt(tag);

                // Blank values are skipped after currentIndex has moved past them, so the walk
                // continues with the next entry.
                if (value == null || value.trim().isEmpty()) {
                    continue;
                }

                // Tags 0-25, 52-61, 63 and 65-79 are stored as plain strings; tag 63 matches here
                // first, so it stays a string.
                if (isTagBetween(tagValue, 0, 25) || isTagBetween(tagValue, 52, 61)
                        || isTagBetween(tagValue, 63, 63) || isTagBetween(tagValue, 65, 79)) {
                    rootTagValueHashMap.put(tag, value);
                } else if (isTagBetween(tagValue, 26, 51) || tagValue == 63 || tagValue == 64
                        || isTagBetween(tagValue, 80, 99)) {
                    rootTagValueHashMap.put(tag, decodeSubTag(value));
                } else if (tagValue == 62) {
                    KHQRHashMap nestedTags = new KHQRHashMap();
                    KHQRHashMap subTagMap = decodeSubTag(value);

                    for (String subTagKey : subTagMap.keySet()) {
                        int subTagValue = Integer.parseInt(subTagKey);
                        Object subTagData = subTagMap.get(subTagKey);

                        if (isTagBetween(subTagValue, 1, 49)) {
                            nestedTags.put(subTagKey, subTagData);
                        } else if (isTagBetween(subTagValue, 50, 99)) {
                            // decodeSubTag stores only String values, so this holds for every
                            // entry it returns.
                            if (subTagData instanceof String) {
                                nestedTags.put(subTagKey, decodeSubTag((String) subTagData));
                            }
                        }
                    }
                    rootTagValueHashMap.put(tag, nestedTags);
                }
            } catch (Exception e) {
                break;
            }
        }
        return sortKHQRMapByTag(rootTagValueHashMap);
    }

    /**
     * Rebuilds the map, inserting entries in ascending key order and recursing into nested maps.
     * With two-character digit tags, string order matches numeric order. The keys come from a
     * single entry set, so the merge function never has to choose.
     */
    private KHQRHashMap sortKHQRMapByTag(KHQRHashMap map) {
        return map.entrySet().stream()
                .sorted(Map.Entry.comparingByKey())
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        entry -> {
                            Object value = entry.getValue();
                            if (value instanceof KHQRHashMap) {
                                return sortKHQRMapByTag((KHQRHashMap) value);
                            } else {
                                return value;
                            }
                        },
                        (e1, e2) -> e1,
                        KHQRHashMap::new
                ));
    }

    /**
     * Splits a value into one level of tag-to-string entries, stopping quietly at the first
     * malformed entry; a repeated tag keeps the last value read.
     */
    private KHQRHashMap decodeSubTag(String qr) {
        KHQRHashMap khqrHashMap = new KHQRHashMap();
        int currentIndex = 0;
        while (currentIndex < qr.length()) {
            try {
                TagLengthString tagLengthString = getSpecificTagValueOrThrow(qr, currentIndex);
                currentIndex += TAG_ID_COUNT + TAG_LENGTH_WORD_COUNT + tagLengthString.getLength();
                String tag = tagLengthString.getTag();
                String value = tagLengthString.getValue();
                khqrHashMap.put(tag, value);
            } catch (Exception e) {
                break;
            }
        }
        return khqrHashMap;
    }

    /**
     * Strict reader. It throws, naming the index, when the two tag characters are missing or are
     * not an integer, or when the length is not a number. It also throws when the value would run
     * past the end; for "0105ABC", 5 characters are asked for and only 3 remain.
     */
    private TagLengthString getSpecificTagValueOrThrow(String source, int currentIndex) throws Exception {
        int tagEndIndex = currentIndex + TAG_ID_COUNT;
        int lengthStartIndex = currentIndex + TAG_ID_COUNT;

        String tag;
        try {
            tag = source.substring(currentIndex, tagEndIndex);
            // The parse only checks the tag; the returned tag is still the two-character string.
            Integer.parseInt(tag); // Validate tag
        } catch (Exception e) {
            throw new Exception("Invalid tag at index " + currentIndex + ": " + e.getMessage());
        }

        String value;
        try {
            int length = Integer.parseInt(source.substring(lengthStartIndex, lengthStartIndex + TAG_LENGTH_WORD_COUNT));
            int dataStartIndex = currentIndex + TAG_ID_COUNT + TAG_LENGTH_WORD_COUNT;
            int dataEndIndex = dataStartIndex + length;
            // A negative length makes the end index fall before the start, so substring throws and
            // this is reported as an invalid length.
            value = source.substring(dataStartIndex, dataEndIndex);
        } catch (Exception e) {
            throw new Exception("Invalid length or value at index " + currentIndex + ": " + e.getMessage());
        }

        return new TagLengthString(tag, value);
    }

    private boolean isTagBetween(int tagValue, int min, int max) {
        return tagValue >= min && tagValue <= max;
    }

    /**
     * Child entries are read the same way whether or not mIsRestrict is set. Results are keyed by
     * tag, so a repeated child tag keeps the last one.
     */
    private HashMap<String, TagLengthString> decodeChildTag(String qr) throws KHQRException {
        HashMap<String, TagLengthString> tagLengthStrings = new HashMap<>();
        int currentIndex = 0;

        if (mIsRestrict) {
            while (currentIndex < qr.length()) {
                TagLengthString tagLengthString = getSpecificTagValue(qr, currentIndex);
                currentIndex += TAG_ID_COUNT + TAG_LENGTH_WORD_COUNT + tagLengthString.getLength();
                tagLengthStrings.put(tagLengthString.getTag(), tagLengthString);
            }
        } else {
            while (currentIndex < qr.length()) {
                TagLengthString tagLengthString = getSpecificTagValue(qr, currentIndex);
                currentIndex += TAG_ID_COUNT + TAG_LENGTH_WORD_COUNT + tagLengthString.getLength();
                tagLengthStrings.put(tagLengthString.getTag(), tagLengthString);
            }
        }

        return tagLengthStrings;
    }

    /**
     * Lenient reader that never throws. Missing tag characters give an empty tag. An unreadable
     * length, or a value that overruns the source, gives an empty value. For a source ending in
     * just "63", the tag is "63" and the value is empty.
     */
    private TagLengthString getSpecificTagValue(String source, int currentIndex) {
        int tagEndIndex = currentIndex + TAG_ID_COUNT;
        int lengthStartIndex = currentIndex + TAG_ID_COUNT;

        String tag;
        try {
            tag = source.substring(currentIndex, tagEndIndex);
        } catch (Exception e) {
            // An empty tag falls to the default branch of assignValue and is ignored.
            tag = "";
        }

        String value;
        try {
            int length = Integer.parseInt(source.substring(lengthStartIndex, lengthStartIndex + TAG_LENGTH_WORD_COUNT));
            int dataStartIndex = currentIndex + TAG_ID_COUNT + TAG_LENGTH_WORD_COUNT;
            int dataEndIndex = currentIndex + TAG_ID_COUNT + TAG_LENGTH_WORD_COUNT + length;
            value = source.substring(dataStartIndex, dataEndIndex);
        } catch (Exception e) {
            value = "";
        }
        return new TagLengthString(tag, value);
    }

    /**
     * Maps one top-level entry onto fields, and ignores unknown tags. Nested tags are re-parsed
     * with decodeChildTag, and only the sub-tags listed in each case are copied. Since
     * decodeChildTag reads leniently, a malformed child yields empty or missing values rather than
     * an error.
     */
    private void assignValue (TagLengthString tagLengthString) throws KHQRException {
        String tag = tagLengthString.getTag();
        String value = tagLengthString.getValue();

        switch (tag) {
            case "00": {
                setPayloadFormatIndicator(value);
                break;
            }
            case "15": {
                setUpiAccountInformation(value);
                break;
            }
            // Sub-tag 00 gives the account id and 02 the acquiring bank. Sub-tag 01 goes to
            // merchantId under 30 and to accountInformation under 29. merchantType records the tag
            // even when no sub-tag is present.
            case "29":
            case "30": {
                HashMap<String, TagLengthString> internalTagLengthString = decodeChildTag(value);
                if (internalTagLengthString.get("00") != null) {
                    // The null check above means requireNonNull never throws here, in this case or
                    // those below.
                    String accountId = Objects.requireNonNull(internalTagLengthString.get("00")).getValue();
                    setBakongAccountId(accountId);
                }

                if (internalTagLengthString.get("01") != null) {
                    String merchantInfo = Objects.requireNonNull(internalTagLengthString.get("01")).getValue();

                    if (tag.equals("30")) {
                        setMerchantId(merchantInfo);
                    } else {
                        setAccountInformation(merchantInfo);
                    }

                }

                if (internalTagLengthString.get("02") != null) {
                    String acquiringBank = Objects.requireNonNull(internalTagLengthString.get("02")).getValue();
                    setAcquiringBank(acquiringBank);
                }

                setMerchantType(tag);
                break;
            }
            case "52": {
                setMerchantCategoryCode(value);
                break;
            }
            case "58": {
                setCountryCode(value);
                break;
            }
            case "59": {
                setMerchantName(value);
                break;
            }
            case "60": {
                setMerchantCity(value);
                break;
            }
            case "53": {
                setTransactionCurrency(value);
                break;
            }
            case "63": {
                setCrc(value);
                break;
            }
            case "62": {
                HashMap<String, TagLengthString> internalTagLengthString = decodeChildTag(value);

                // Other sub-tags of 62 are ignored; bill number, mobile number, store label,
                // terminal label and purpose come from 01, 02, 03, 07 and 08.
                if (internalTagLengthString.get("01") != null) {
                    String billNumber = Objects.requireNonNull(internalTagLengthString.get("01")).getValue();
                    setBillNumber(billNumber);
                }

                if (internalTagLengthString.get("03") != null) {
                    String storeLabel = Objects.requireNonNull(internalTagLengthString.get("03")).getValue();
                    setStoreLabel(storeLabel);
                }

                if (internalTagLengthString.get("07") != null) {
                    String terminalLabel = Objects.requireNonNull(internalTagLengthString.get("07")).getValue();
                    setTerminalLabel(terminalLabel);
                }

                if (internalTagLengthString.get("02") != null) {
                    String mobileNumber = Objects.requireNonNull(internalTagLengthString.get("02")).getValue();
                    setMobileNumber(mobileNumber);
                }

                if (internalTagLengthString.get("08") != null) {
                    String purposeOfTransaction = Objects.requireNonNull(internalTagLengthString.get("08")).getValue();
                    setPurposeOfTransaction(purposeOfTransaction);
                }
                break;
            }

            // Timestamps are kept as their raw strings; no parsing or range check happens here.
            case "99": {
                HashMap<String, TagLengthString> mapChildTag = decodeChildTag(value);

                TagLengthString tagCreationTimestamp = mapChildTag.get("00");
                if (tagCreationTimestamp != null) {
                    setCreationTimestamp(tagCreationTimestamp.getValue());
                }

                TagLengthString tagExpirationTimestamp = mapChildTag.get("01");
                if (tagExpirationTimestamp != null) {
                    setExpirationTimestamp(tagExpirationTimestamp.getValue());
                }
                break;
            }
            case "01": {
                setPointOfInitiationMethod(value);
                break;
            }
            case "54": {
                setTransactionAmount(value);
                break;
            }
            case "64": {
                // Only sub-tags 00, 01 and 02 of tag 64 are read, for the language preference and
                // the alternate-language name and city.
                HashMap<String, TagLengthString> internalTagLengthString = decodeChildTag(value);
                if (internalTagLengthString.get("00") != null) {
                    String languagePreference = Objects.requireNonNull(internalTagLengthString.get("00")).getValue();
                    setLanguagePreference(languagePreference);
                }

                if (internalTagLengthString.get("01") != null) {
                    String merchantNameAlternativeLanguage = Objects.requireNonNull(internalTagLengthString.get("01")).getValue();
                    setMerchantNameAlternateLanguage(merchantNameAlternativeLanguage);
                }

                if (internalTagLengthString.get("02") != null) {
                    String merchantCityAlternativeLanguage = Objects.requireNonNull(internalTagLengthString.get("02")).getValue();
                    setMerchantCityAlternateLanguage(merchantCityAlternativeLanguage);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Copies each parsed field across, so any tag absent from the QR is null in the result.
     * Validation runs only in restricted mode; an unrestricted decode returns whatever was
     * present, unchecked.
     */
    private KHQRDecodeData getDecodeData() throws KHQRException {
        KHQRDecodeData khqrDecodeData = new KHQRDecodeData();
        khqrDecodeData.setCrc(this.crc);
        khqrDecodeData.setPayloadFormatIndicator(this.payloadFormatIndicator);
        khqrDecodeData.setPointOfInitiationMethod(this.pointOfInitiationMethod);
        khqrDecodeData.setMerchantType(this.merchantType);
        khqrDecodeData.setBakongAccountID(this.bakongAccountId);
        khqrDecodeData.setMerchantId(this.merchantId);
        khqrDecodeData.setAccountInformation(this.accountInformation);
        khqrDecodeData.setAcquiringBank(this.acquiringBank);
        khqrDecodeData.setMerchantCategoryCode(this.merchantCategoryCode);
        khqrDecodeData.setTransactionCurrency(this.transactionCurrency);
        khqrDecodeData.setTransactionAmount(this.transactionAmount);
        khqrDecodeData.setCountryCode(this.countryCode);
        khqrDecodeData.setMerchantName(this.merchantName);
        khqrDecodeData.setMerchantCity(this.merchantCity);
        khqrDecodeData.setBillNumber(this.billNumber);
        khqrDecodeData.setMobileNumber(this.mobileNumber);
        khqrDecodeData.setStoreLabel(this.storeLabel);
        khqrDecodeData.setTerminalLabel(this.terminalLabel);
        khqrDecodeData.setCreationTimestamp(this.creationTimestamp);
        khqrDecodeData.setExpirationTimestamp(this.expirationTimestamp);
        khqrDecodeData.setUpiAccountInformation(this.upiAccountInformation);
        khqrDecodeData.setPurposeOfTransaction(this.purposeOfTransaction);
        khqrDecodeData.setMerchantAlternateLanguagePreference(this.languagePreference);
        khqrDecodeData.setMerchantNameAlternateLanguage(this.merchantNameAlternateLanguage);
        khqrDecodeData.setMerchantCityAlternateLanguage(this.merchantCityAlternateLanguage);

        if (mIsRestrict) {
            KHQRValidation.validate(khqrDecodeData);
        }
        return khqrDecodeData;
    }

    /**
     * Plain setters called from assignValue; each writes a single field of the instance doing the
     * parsing.
     */
    private void setCreationTimestamp(String creationTimestamp) {
        this.creationTimestamp = creationTimestamp;
    }

    private void setExpirationTimestamp(String expirationTimestamp) {
        this.expirationTimestamp = expirationTimestamp;
    }

    private void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    private void setPayloadFormatIndicator(String payloadFormatIndicator) {
        this.payloadFormatIndicator = payloadFormatIndicator;
    }

    private void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    private void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    private void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    private void setMerchantCity(String merchantCity) {
        this.merchantCity = merchantCity;
    }

    private void setTransactionCurrency(String transactionCurrency) {
        this.transactionCurrency = transactionCurrency;
    }

    private void setCrc(String crc) {
        this.crc = crc;
    }

    private void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    private void setStoreLabel(String storeLabel) {
        this.storeLabel = storeLabel;
    }

    private void setTerminalLabel(String terminalLabel) {
        this.terminalLabel = terminalLabel;
    }

    private void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    private void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    private void setPointOfInitiationMethod(String pointOfInitiationMethod) {
        this.pointOfInitiationMethod = pointOfInitiationMethod;
    }

    /**
     * Receives sub-tag 00 of tag 29 or 30.
     */
    private void setBakongAccountId(String bakongAccountId) {
        this.bakongAccountId = bakongAccountId;
    }

    private void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    private void setAcquiringBank(String acquiringBank) {
        this.acquiringBank = acquiringBank;
    }

    /**
     * Reached only from sub-tag 01 of tag 29; the same sub-tag under 30 goes to merchantId.
     */
    private void setAccountInformation(String accountInformation) {
        this.accountInformation = accountInformation;
    }

    private void setUpiAccountInformation(String upiAccountInformation) {
        this.upiAccountInformation = upiAccountInformation;
    }

    private void setPurposeOfTransaction(String purposeOfTransaction) {
        this.purposeOfTransaction = purposeOfTransaction;
    }

    /**
     * Fed by sub-tag 00 of tag 64, and passed on as the merchant's alternate language preference.
     */
    private void setLanguagePreference(String languagePreference) {
        this.languagePreference = languagePreference;
    }

    private void setMerchantNameAlternateLanguage(String merchantNameAlternateLanguage) {
        this.merchantNameAlternateLanguage = merchantNameAlternateLanguage;
    }

    private void setMerchantCityAlternateLanguage(String merchantCityAlternateLanguage) {
        this.merchantCityAlternateLanguage = merchantCityAlternateLanguage;
    }
}
