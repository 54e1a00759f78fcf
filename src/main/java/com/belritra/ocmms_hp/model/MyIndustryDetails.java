/*
 * Holds one dashboard application: numeric ids, text statuses and dates, an inspection flag, a
 * location as two strings and two optional form attachments. Being Serializable, the whole object
 * travels in an Intent extra, including both ApplicationForms. Any type added as a field must also
 * be Serializable, or serializing the extra fails at run time.
 */
package com.belritra.ocmms_hp.model;

import java.io.Serializable;

/**
 * One application on an officer's or an industry's dashboard. Serializable because the
 * inspection screen receives it as the MY_INDUSTRY_DETAILS extra. Latitude and longitude are
 * empty strings when the reply gave a blank lat_long.
 */
public class MyIndustryDetails implements Serializable {
    /**
     * ID and applicationID are separate int fields. Both default to 0 when never set, so 0 cannot
     * be told apart from a missing value.
     */
    private int ID;
    private int applicationID;
    private String applicationStatus;
    /**
     * pendingWithID is text while roleID is an int, so comparing the two needs a conversion.
     */
    private String pendingWithID;
    private int roleID;
    private String applicationDate;
    private String applicationName;
    private String applicationType;
    /**
     * Defaults to false when the setter never runs.
     */
    private boolean inspection;
    private String industryAddress;
    private String categoryName;
    private String industrialStatus;
    /**
     * The coordinates stay strings, and converting them is left to the reader.
     * Double.parseDouble("") throws NumberFormatException, so check for empty text first.
     */
    private String latitude;
    private String longitude;
    /**
     * Both form fields are null until set. Callers must check them before reading an id, since an
     * application may carry only one form or none.
     */
    private ApplicationForms formAirDetails;
    private ApplicationForms formWaterDetails;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(int applicationID) {
        this.applicationID = applicationID;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public String getPendingWithID() {
        return pendingWithID;
    }

    public void setPendingWithID(String pendingWithID) {
        this.pendingWithID = pendingWithID;
    }

    public int getRoleID() {
        return roleID;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public String getApplicationDate() {
        return applicationDate;
    }

    public void setApplicationDate(String applicationDate) {
        this.applicationDate = applicationDate;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public boolean isInspection() {
        return inspection;
    }

    public void setInspection(boolean inspection) {
        this.inspection = inspection;
    }

    public String getIndustryAddress() {
        return industryAddress;
    }

    public void setIndustryAddress(String industryAddress) {
        this.industryAddress = industryAddress;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getIndustrialStatus() {
        return industrialStatus;
    }

    public void setIndustrialStatus(String industrialStatus) {
        this.industrialStatus = industrialStatus;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public ApplicationForms getFormAirDetails() {
        return formAirDetails;
    }

    public void setFormAirDetails(ApplicationForms formAirDetails) {
        this.formAirDetails = formAirDetails;
    }

    public ApplicationForms getFormWaterDetails() {
        return formWaterDetails;
    }

    public void setFormWaterDetails(ApplicationForms formWaterDetails) {
        this.formWaterDetails = formWaterDetails;
    }
}
