/*
 * Holds one industry's name, type, category and address as plain strings, each with a getter and a
 * setter and nothing else. Nothing validates or converts them. A field reads null until its setter
 * runs, and empty text is kept as it is.
 */
package com.belritra.ocmms_hp.model;

/**
 * One industry as the lab sample lookup returns it.
 */
public class IndustryDetail {
    private String industryName;
    private String industryType;
    private String industryCategory;
    private String industryAddress;

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getIndustryType() {
        return industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    public String getIndustryCategory() {
        return industryCategory;
    }

    public void setIndustryCategory(String industryCategory) {
        this.industryCategory = industryCategory;
    }

    public String getIndustryAddress() {
        return industryAddress;
    }

    public void setIndustryAddress(String industryAddress) {
        this.industryAddress = industryAddress;
    }
}
