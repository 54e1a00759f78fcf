/*
 * Carries one search result row as strings with matching getters and setters. It holds the
 * industry's identity and location, and the application's purpose, type, status, report link and
 * dates. No field is parsed or checked here: dates stay in whatever text form they were set with,
 * and unset fields read null.
 */
package com.belritra.ocmms_hp.model;

/**
 * One application of an industry as the public search returns it.
 */
public class IndustryDetails {
    /**
     * The id is a String, so ids with leading zeros or letters survive unchanged, and nothing here
     * compares it as a number.
     */
    private String industryID;
    private String industryName;
    private String district;
    private String address;
    private String state;
    private String applicationFor;
    private String applicationType;
    private String applicationStatus;
    /**
     * The link is stored as given, and nothing here checks that it is well formed. Code that opens
     * it must cope with null or blank text.
     */
    private String PDFLink;
    /**
     * Both dates are text, so ordering them means parsing them first. Nothing ties approvalDate to
     * applicationStatus; each is set on its own.
     */
    private String submissionDate;
    private String approvalDate;

    public String getIndustryID() {
        return industryID;
    }

    public void setIndustryID(String industryID) {
        this.industryID = industryID;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getApplicationFor() {
        return applicationFor;
    }

    public void setApplicationFor(String applicationFor) {
        this.applicationFor = applicationFor;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public String getPDFLink() {
        return PDFLink;
    }

    public void setPDFLink(String PDFLink) {
        this.PDFLink = PDFLink;
    }

    public String getSubmissionDate() {
        return submissionDate;
    }

    public void setSubmissionDate(String submissionDate) {
        this.submissionDate = submissionDate;
    }

    public String getApprovalDate() {
        return approvalDate;
    }

    public void setApprovalDate(String approvalDate) {
        this.approvalDate = approvalDate;
    }
}
