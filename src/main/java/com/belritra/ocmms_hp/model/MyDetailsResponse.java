package com.belritra.ocmms_hp.model;

import java.util.List;

/**
 * A reply with the applications of an officer or of an industry user.
 */
public class MyDetailsResponse extends ServerResponse {
    private List<MyIndustryDetails> myIndustryDetailsList;

    public List<MyIndustryDetails> getMyIndustryDetailsList() {
        return myIndustryDetailsList;
    }

    public void setMyIndustryDetailsList(List<MyIndustryDetails> myIndustryDetailsList) {
        this.myIndustryDetailsList = myIndustryDetailsList;
    }
}
