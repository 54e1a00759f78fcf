/*
 * Holds one IndustryDetail reference, not a collection, and hands it back exactly as stored; it is
 * null until set.
 */
package com.belritra.ocmms_hp.model;

public class IndustryDetailResponse {
    private IndustryDetail myIndustryDetailsList;

    public IndustryDetail getMyIndustryDetailsList() {
        return myIndustryDetailsList;
    }

    public void setMyIndustryDetailsList(IndustryDetail myIndustryDetailsList) {
        this.myIndustryDetailsList = myIndustryDetailsList;
    }
}
