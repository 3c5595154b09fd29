/*
 * Holds the merchant and payment details as a mutable bean, filled either through one of two
 * all-field constructors or through the no-argument constructor and setters. Most fields are
 * stored exactly as given and returned unchanged. Three values have fallbacks instead: currency
 * starts as KHR and ignores null, merchant category code starts as "5999" and ignores null or
 * empty input, and the merchant city getter substitutes "Phnom Penh" when the stored value is
 * blank.
 */
package kh.gov.nbc.bakong_khqr.model;

import kh.gov.nbc.bakong_khqr.utils.StringUtils;

public class MerchantInfo {
	private String bakongAccountId;

    /**
     * The KHR default can only be replaced by a non-null value, because both constructors and
     * setCurrency skip null. This means getCurrency never returns null.
     */
    private KHQRCurrency currency = KHQRCurrency.KHR;

    /**
     * Boxed so an amount can be left out entirely. Null, zero and negative values are all stored
     * as given, with no check or rounding here.
     */
    private Double amount;

    private String merchantName;
    private String merchantCity;
    private String merchantId;
    private String acquiringBank;
    private String upiAccountInformation;
    private String billNumber;

    private String storeLabel;
    private String terminalLabel;
    private String mobileNumber;
    private String purposeOfTransaction;
    private String merchantAlternateLanguagePreference;
    private String merchantNameAlternateLanguage;
    private String merchantCityAlternateLanguage;
    /**
     * Stored and returned as given, and null is allowed. This class does not compare it with any
     * clock or range.
     */
    private Long expirationTimestamp;

    /**
     * Default for merchantCategoryCode. It applies to every instance whose code is never set to a
     * non-empty string.
     */
    private static final String MERCHANT_CATEGORY_CODE = "5999";

    /**
     * @param currency        : optional
     * @param merchantCity    : optional
     */
    public MerchantInfo(String bakongAccountId, String merchantId, String acquiringBank,
                        String merchantName, String merchantCity, KHQRCurrency currency, Double amount, String billNumber,
                        String mobileNumber, String storeLabel, String terminalLabel, String upiAccountInformation,
                        String purposeOfTransaction, String merchantAlternateLanguagePreference,
                        String merchantNameAlternateLanguage, String merchantCityAlternateLanguage,
                        Long expirationTimestamp) {
        // Takes no category code, so instances built here keep the "5999" default.
        super();
        this.bakongAccountId = bakongAccountId;
        // Passing null keeps the KHR default rather than clearing it. For example, constructing
        // with currency null makes getCurrency return KHR.
        if (currency != null) {
            this.currency = currency;
        }

        this.amount = amount;
        this.merchantName = merchantName;
        // The raw value is kept even if blank. The "Phnom Penh" fallback is applied only when
        // reading through getMerchantCity.
        this.merchantCity = merchantCity;
        this.merchantId = merchantId;
        this.acquiringBank = acquiringBank;
        this.billNumber = billNumber;
        this.storeLabel = storeLabel;
        this.terminalLabel = terminalLabel;
        this.mobileNumber = mobileNumber;
        this.upiAccountInformation = upiAccountInformation;
        this.purposeOfTransaction = purposeOfTransaction;
        this.merchantAlternateLanguagePreference = merchantAlternateLanguagePreference;
        this.merchantNameAlternateLanguage = merchantNameAlternateLanguage;
        this.merchantCityAlternateLanguage = merchantCityAlternateLanguage;
        this.expirationTimestamp = expirationTimestamp;
    }

    /**
     * Identical to the constructor above, except it also accepts a merchant category code.
     */
    public MerchantInfo(String bakongAccountId, String merchantId, String acquiringBank,
                        String merchantName, String merchantCity, KHQRCurrency currency, Double amount, String billNumber,
                        String mobileNumber, String storeLabel, String terminalLabel, String upiAccountInformation,
                        String purposeOfTransaction, String merchantAlternateLanguagePreference,
                        String merchantNameAlternateLanguage, String merchantCityAlternateLanguage,
                        Long expirationTimestamp, String merchantCategoryCode) {
        super();
        this.bakongAccountId = bakongAccountId;
        if (currency != null) {
            this.currency = currency;
        }

        this.amount = amount;
        this.merchantName = merchantName;
        this.merchantCity = merchantCity;
        this.merchantId = merchantId;
        this.acquiringBank = acquiringBank;
        this.billNumber = billNumber;
        this.storeLabel = storeLabel;
        this.terminalLabel = terminalLabel;
        this.mobileNumber = mobileNumber;
        this.upiAccountInformation = upiAccountInformation;
        this.purposeOfTransaction = purposeOfTransaction;
        this.merchantAlternateLanguagePreference = merchantAlternateLanguagePreference;
        this.merchantNameAlternateLanguage = merchantNameAlternateLanguage;
        this.merchantCityAlternateLanguage = merchantCityAlternateLanguage;
        this.expirationTimestamp = expirationTimestamp;
        // Field initializers run before the constructor body, so merchantCategoryCode already
        // holds "5999" here even though its declaration comes later in the file. Passing null or
        // "" leaves that value in place, while passing "1234" replaces it.
        this.setMerchantCategoryCode(merchantCategoryCode);
    }

    /**
     * Leaves every field null except currency (KHR) and merchantCategoryCode ("5999").
     * getMerchantCity on such an instance returns "Phnom Penh".
     */
    public MerchantInfo() {
    }

    public String getBakongAccountId() {
        return bakongAccountId;
    }

    public void setBakongAccountId(String bakongAccountId) {
        this.bakongAccountId = bakongAccountId;
    }

    public KHQRCurrency getCurrency() {
        return currency;
    }

    public void setCurrency(KHQRCurrency currency) {
        // A null argument is silently ignored, so a currency cannot be cleared back to null once
        // set.
        if (currency != null) {
            this.currency = currency;
        }

    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantCity() {
        // Returns "Phnom Penh" whenever StringUtils.isBlank reports the stored city blank. This
        // means the getter's result can differ from what was passed to the constructor or setter.
        if (StringUtils.isBlank(this.merchantCity)) {
            return "Phnom Penh";
        } else {
            return this.merchantCity;
        }

    }

    public void setMerchantCity(String merchantCity) {
        // No normalisation is done here, and blank values are accepted. The fallback happens only
        // on read.
        this.merchantCity = merchantCity;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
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

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getAcquiringBank() {
        return acquiringBank;
    }

    public void setAcquiringBank(String acquiringBank) {
        this.acquiringBank = acquiringBank;
    }

    public String getPurposeOfTransaction() {
        return purposeOfTransaction;
    }

    public String getUpiAccountInformation() {
        return upiAccountInformation;
    }

    public void setUpiAccountInformation(String upiAccountInformation) {
        this.upiAccountInformation = upiAccountInformation;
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

    public Long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    public void setExpirationTimestamp(Long expirationTimestamp) {
        this.expirationTimestamp = expirationTimestamp;
    }

    /**
     * Although declared after the methods, this initializer runs before any constructor body. That
     * order is why the second constructor can override it through the setter.
     */
    private String merchantCategoryCode = MERCHANT_CATEGORY_CODE;

    public String getMerchantCategoryCode() {
        return this.merchantCategoryCode;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        // Only null and the empty string are rejected, and they are rejected without an error,
        // leaving the previous code in place. A whitespace-only string such as " " is not empty,
        // so it is stored.
        if (merchantCategoryCode == null || merchantCategoryCode.isEmpty()) {
            return;
        }
        this.merchantCategoryCode = merchantCategoryCode;
    }
}
