package com.belritra.ocmms_hp.model;

import java.util.List;

/**
 * A reply with the roles an application can be forwarded to.
 */
public class InspectionForwardingDetails extends ServerResponse {
    private List<InspectionForwarding> inspectionForwardingList;

    public List<InspectionForwarding> getInspectionForwardingList() {
        return inspectionForwardingList;
    }

    public void setInspectionForwardingList(List<InspectionForwarding> inspectionForwardingList) {
        this.inspectionForwardingList = inspectionForwardingList;
    }
}
