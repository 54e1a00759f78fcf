package com.belritra.ocmms_hp.model;

import java.util.List;

/**
 * A reply with the completed inspections found for one application.
 */
public class CompletedDetailsResponse extends ServerResponse {
    private List<CompletedIndustryDetails> myIndustryDetailsList;

    public List<CompletedIndustryDetails> getMyIndustryDetailsList() {
        return myIndustryDetailsList;
    }

    public void setMyIndustryDetailsList(List<CompletedIndustryDetails> myIndustryDetailsList) {
        this.myIndustryDetailsList = myIndustryDetailsList;
    }
}
