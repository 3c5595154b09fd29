/*
 * Holds the inputs for an individual-mode payment code as plain fields, filled through one of two
 * full-argument constructors or through the no-argument constructor and setters. Three fields have
 * built-in defaults. Currency falls back to KHR because both constructors and setCurrency ignore
 * null. The merchant category code stays "5999" unless a non-empty value is supplied.
 * getMerchantCity substitutes "Phnom Penh" whenever the stored city is blank. All other fields are
 * stored and returned unchanged, null included, so any checking of them is left to the code that
 * reads this object.
 */
package kh.gov.nbc.bakong_khqr.model;

import kh.gov.nbc.bakong_khqr.utils.StringUtils;

public class IndividualInfo {

    /**
     * Used as the field initializer, so every instance starts with this code. The only writer,
     * setMerchantCategoryCode, refuses null or empty input, so the field can never become null or
     * empty.
     */
    private static final String MERCHANT_CATEGORY_CODE = "5999";

    /** Bakong Account ID */
    private String bakongAccountId;

    /** Transaction currency (default: KHR) */
    private KHQRCurrency currency = KHQRCurrency.KHR;

    /** Transaction amount */
    private Double amount;

    /** Merchant name */
    private String merchantName;

    /** Merchant city (default: Phnom Penh) */
    private String merchantCity;

    /** Account information in individual mode */
    private String accountInformation;

    /** Acquiring bank name */
    private String acquiringBank;

    /** UPI account information in individual mode */
    private String upiAccountInformation;

    /** Bill number */
    private String billNumber;

    /** Mobile number */
    private String mobileNumber;

    /** Store label */
    private String storeLabel;

    /** Terminal label */
    private String terminalLabel;

    /** Purpose of transaction */
    private String purposeOfTransaction;

    /** Merchant Alternate Language Preference */
    private String merchantAlternateLanguagePreference;

    /** Merchant Name Alternate Language */
    private String merchantNameAlternateLanguage;

    /** Merchant City Alternate Language */
    private String merchantCityAlternateLanguage;

    /** Expiration timestamp */
    private Long expirationTimestamp;

    /** Merchant category code (MCC) (default: 5999) */
    private String merchantCategoryCode = MERCHANT_CATEGORY_CODE;

    /**
     * Leaves merchantCategoryCode at the "5999" initializer because this overload never touches
     * it. Parameters are assigned by name, so accountInformation comes before acquiringBank here
     * even though the fields are declared in the other order. Callers must match this positional
     * order.
     */
    public IndividualInfo(String bakongAccountId,
                          String accountInformation,
                          String acquiringBank,
                          String merchantName,
                          String merchantCity,
                          KHQRCurrency currency,
                          Double amount,
                          String billNumber,
                          String mobileNumber,
                          String storeLabel,
                          String terminalLabel,
                          String upiAccountInformation,
                          String purposeOfTransaction,
                          String merchantAlternateLanguagePreference,
                          String merchantNameAlternateLanguage,
                          String merchantCityAlternateLanguage,
                          Long expirationTimestamp) {
        this.bakongAccountId = bakongAccountId;
        // Skipping null keeps the KHR initializer. Assigning null directly would leave getCurrency
        // returning null for callers who passed no currency.
        if (currency != null)
            this.currency = currency;
        this.amount = amount;
        this.merchantName = merchantName;
        this.merchantCity = merchantCity;
        this.acquiringBank = acquiringBank;
        this.accountInformation = accountInformation;
        this.upiAccountInformation = upiAccountInformation;
        this.billNumber = billNumber;
        this.storeLabel = storeLabel;
        this.terminalLabel = terminalLabel;
        this.mobileNumber = mobileNumber;
        this.purposeOfTransaction = purposeOfTransaction;
        this.merchantAlternateLanguagePreference = merchantAlternateLanguagePreference;
        this.merchantNameAlternateLanguage = merchantNameAlternateLanguage;
        this.merchantCityAlternateLanguage = merchantCityAlternateLanguage;
        this.expirationTimestamp = expirationTimestamp;
    }

    /**
     * Same assignments as the shorter overload, plus a merchant category code. A null or empty
     * code leaves the default, so passing "" still yields "5999" from getMerchantCategoryCode.
     */
    public IndividualInfo(String bakongAccountId,
                          String accountInformation,
                          String acquiringBank,
                          String merchantName,
                          String merchantCity,
                          KHQRCurrency currency,
                          Double amount,
                          String billNumber,
                          String mobileNumber,
                          String storeLabel,
                          String terminalLabel,
                          String upiAccountInformation,
                          String purposeOfTransaction,
                          String merchantAlternateLanguagePreference,
                          String merchantNameAlternateLanguage,
                          String merchantCityAlternateLanguage,
                          Long expirationTimestamp,
                          String merchantCategoryCode) {
        this.bakongAccountId = bakongAccountId;
        if (currency != null)
            this.currency = currency;
        this.amount = amount;
        this.merchantName = merchantName;
        this.merchantCity = merchantCity;
        this.acquiringBank = acquiringBank;
        this.accountInformation = accountInformation;
        this.upiAccountInformation = upiAccountInformation;
        this.billNumber = billNumber;
        this.storeLabel = storeLabel;
        this.terminalLabel = terminalLabel;
        this.mobileNumber = mobileNumber;
        this.purposeOfTransaction = purposeOfTransaction;
        this.merchantAlternateLanguagePreference = merchantAlternateLanguagePreference;
        this.merchantNameAlternateLanguage = merchantNameAlternateLanguage;
        this.merchantCityAlternateLanguage = merchantCityAlternateLanguage;
        this.expirationTimestamp = expirationTimestamp;
        // Routed through the setter rather than assigned directly so the null or empty guard also
        // applies during construction.
        this.setMerchantCategoryCode( merchantCategoryCode);
    }

    /**
     * Starts with every nullable field null, currency KHR and category code "5999". The setters
     * are then the only way to fill it.
     */
    public IndividualInfo() {
    }

    // --------- Getters & Setters ---------

    public String getBakongAccountId() {
        return bakongAccountId;
    }

    public void setBakongAccountId(String bakongAccountId) {
        this.bakongAccountId = bakongAccountId;
    }

    public KHQRCurrency getCurrency() {
        return currency;
    }

    /**
     * Null is silently ignored rather than rejected. The field keeps its previous value, so
     * getCurrency never returns null.
     */
    public void setCurrency(KHQRCurrency currency) {
        if (currency != null)
            this.currency = currency;
    }

    public Double getAmount() {
        return amount;
    }

    /**
     * Stored as given, null or any sign. Nothing here checks the amount against the currency.
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * The "Phnom Penh" default is applied on read and never stored. The field itself may still
     * hold a blank value, which only this getter hides. If StringUtils.isBlank reports the stored
     * city blank, this returns "Phnom Penh", otherwise the stored value unchanged.
     */
    public String getMerchantCity() {
        if (StringUtils.isBlank(this.merchantCity)) {
            return "Phnom Penh";
        }
        return merchantCity;
    }

    public void setMerchantCity(String merchantCity) {
        // No blank check on write, so setting a blank city simply restores the read-time default.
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

    /** Returns account information (if any) */
    public String getAccountInformation() {
        return this.accountInformation;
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

    public Long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    /**
     * Stored unchanged. Nothing in this class compares it with a clock or with any other field.
     */
    public void setExpirationTimestamp(Long expirationTimestamp) {
        this.expirationTimestamp = expirationTimestamp;
    }

    /**
     * Returns "5999" unless a non-empty code was set through the second constructor or the setter.
     */
    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        // Null or empty input is a no-op rather than a reset. After setMerchantCategoryCode("")
        // the field keeps whatever it held before, either "5999" or an earlier non-empty code.
        // Clearing an override therefore requires setting a new non-empty code.
        if (merchantCategoryCode == null || merchantCategoryCode.isEmpty()) {
            return;
        }
        this.merchantCategoryCode = merchantCategoryCode;
    }
}
