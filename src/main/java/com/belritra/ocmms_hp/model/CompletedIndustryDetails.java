package com.belritra.ocmms_hp.model;

/**
 * A completed inspection. It carries the same fields as MyIndustryDetails and travels under the
 * same extra, so the inspection screen reads it as one.
 */
public class CompletedIndustryDetails extends MyIndustryDetails {
}
