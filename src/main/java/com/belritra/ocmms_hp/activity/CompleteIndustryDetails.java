package com.belritra.ocmms_hp.activity;

/**
 * The inspection report screen opened from a completed inspection. It is MyIndustryDetails, which
 * reads the CompletedIndustryDetails extra as the model it extends.
 */
public class CompleteIndustryDetails extends MyIndustryDetails {
}
