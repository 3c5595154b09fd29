/*
 * Plain mutable holder that the decoder fills field by field and callers read through getters; no
 * setter checks its input, so any string or null can be stored. Restrict mode hands the filled
 * object to KHQRValidation.validate, which reads payload format, account, category, currency,
 * amount, country, name and city and refuses the first bad one. Values stay text, so an amount
 * such as "1.5" is never parsed to a number here.
 */
package kh.gov.nbc.bakong_khqr.model;

/**
 * The fields decoded from a QR, each kept as the raw string of its tag; null when the tag is absent.
 */
public class KHQRDecodeData {
    /**
     * Value of tag 63, the four hex digits after "6304"; for the valid test QR it is "2F86".
     */
    private String crc;

    /**
     * Restrict mode refuses a blank value here with code 25.
     */
    private String payloadFormatIndicator;

    /**
     * No restrict-mode rule reads this field.
     */
    private String pointOfInitiationMethod;

    /**
     * Holds the tag number of the account template itself, such as "29", not a value inside it;
     * restrict mode needs it non-blank along with the account ID, else code 26.
     */
    private String merchantType;

    /**
     * Sub-tag 00 of the account template (tag 29 or 30 in the tests); a template without it, like
     * "29050101x", gives code 26.
     */
    private String bakongAccountID;

    /**
     * Sub-tag 01 when the template is tag 30; accountInformation then stays null.
     */
    private String merchantId;

    /**
     * Sub-tag 01 when the template is tag 29, so the same sub-tag fills this field or merchantId
     * depending on the template.
     */
    private String accountInformation;

    /**
     * Sub-tag 02 of the tag 29 template in the tests.
     */
    private String acquiringBank;

    /**
     * Restrict mode refuses a blank value with code 27.
     */
    private String merchantCategoryCode;

    /**
     * Numeric code text such as "116"; restrict mode accepts only the values of KHQRCurrency, so
     * "999" gives code 28, and so does null.
     */
    private String transactionCurrency;

    /**
     * Kept as text, e.g. "1.5"; it may be absent, but when present restrict mode needs digits with
     * at most one decimal part, so "1.2.3" gives code 29.
     */
    private String transactionAmount;

    /**
     * Restrict mode refuses a blank value with code 30.
     */
    private String countryCode;

    /**
     * Value of tag 59, so "5904Shop" gives "Shop"; blank gives code 31 in restrict mode.
     */
    private String merchantName;

    /**
     * Restrict mode refuses a blank value with code 32.
     */
    private String merchantCity;

    /**
     * Sub-tag 01 of tag 62.
     */
    private String billNumber;

    /**
     * Sub-tag 02 of tag 62.
     */
    private String mobileNumber;

    /**
     * Sub-tag 03 of tag 62.
     */
    private String storeLabel;

    /**
     * Sub-tag 07 of tag 62.
     */
    private String terminalLabel;

    /**
     * Sub-tag 00 of tag 99, kept as the raw digits.
     */
    private String creationTimestamp;

    /**
     * Sub-tag 01 of tag 99, kept as the raw digits.
     */
    private String expirationTimestamp;

    private String upiAccountInformation;

    /**
     * Sub-tag 08 of tag 62.
     */
    private String purposeOfTransaction;

    /**
     * Sub-tag 00 of tag 64.
     */
    private String merchantAlternateLanguagePreference;

    /**
     * Sub-tag 01 of tag 64.
     */
    private String merchantNameAlternateLanguage;

    /**
     * Sub-tag 02 of tag 64.
     */
    private String merchantCityAlternateLanguage;

    public String getCrc() {
        return crc;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }

    public String getPayloadFormatIndicator() {
        return payloadFormatIndicator;
    }

    public void setPayloadFormatIndicator(String payloadFormatIndicator) {
        this.payloadFormatIndicator = payloadFormatIndicator;
    }

    public String getPointOfInitiationMethod() {
        return pointOfInitiationMethod;
    }

    public void setPointOfInitiationMethod(String pointOfInitiationMethod) {
        this.pointOfInitiationMethod = pointOfInitiationMethod;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public String getBakongAccountID() {
        return bakongAccountID;
    }

    public void setBakongAccountID(String bakongAccountID) {
        this.bakongAccountID = bakongAccountID;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getAccountInformation() {
        return accountInformation;
    }

    public void setAccountInformation(String accountInformation) {
        this.accountInformation = accountInformation;
    }

    public String getAcquiringBank() {
        return acquiringBank;
    }

    public void setAcquiringBank(String acquiringBank) {
        this.acquiringBank = acquiringBank;
    }

    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public String getTransactionCurrency() {
        return transactionCurrency;
    }

    public void setTransactionCurrency(String transactionCurrency) {
        this.transactionCurrency = transactionCurrency;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantCity() {
        return merchantCity;
    }

    public void setMerchantCity(String merchantCity) {
        this.merchantCity = merchantCity;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getStoreLabel() {
        return storeLabel;
    }

    public void setStoreLabel(String storeLabel) {
        this.storeLabel = storeLabel;
    }

    public String getTerminalLabel() {
        return terminalLabel;
    }

    public void setTerminalLabel(String terminalLabel) {
        this.terminalLabel = terminalLabel;
    }

    public String getCreationTimestamp() {
        return creationTimestamp;
    }

    public void setCreationTimestamp(String creationTimestamp) {
        this.creationTimestamp = creationTimestamp;
    }

    public String getExpirationTimestamp() {
        return expirationTimestamp;
    }

    public void setExpirationTimestamp(String expirationTimestamp) {
        this.expirationTimestamp = expirationTimestamp;
    }

    public String getUpiAccountInformation() {
        return upiAccountInformation;
    }

    public void setUpiAccountInformation(String upiAccountInformation) {
        this.upiAccountInformation = upiAccountInformation;
    }

    public String getPurposeOfTransaction() {
        return purposeOfTransaction;
    }

    public void setPurposeOfTransaction(String purposeOfTransaction) {
        this.purposeOfTransaction = purposeOfTransaction;
    }

    public String getMerchantAlternateLanguagePreference() {
        return merchantAlternateLanguagePreference;
    }

    public void setMerchantAlternateLanguagePreference(String merchantAlternateLanguagePreference) {
        this.merchantAlternateLanguagePreference = merchantAlternateLanguagePreference;
    }

    public String getMerchantNameAlternateLanguage() {
        return merchantNameAlternateLanguage;
    }

    public void setMerchantNameAlternateLanguage(String merchantNameAlternateLanguage) {
        this.merchantNameAlternateLanguage = merchantNameAlternateLanguage;
    }

    public String getMerchantCityAlternateLanguage() {
        return merchantCityAlternateLanguage;
    }

    public void setMerchantCityAlternateLanguage(String merchantCityAlternateLanguage) {
        this.merchantCityAlternateLanguage = merchantCityAlternateLanguage;
    }
}
