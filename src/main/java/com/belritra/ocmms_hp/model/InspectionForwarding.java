/*
 * Pairs an integer forward-target ID with a role name in a mutable bean; the ID reads 0 and the
 * name null until their setters run.
 */
package com.belritra.ocmms_hp.model;

public class InspectionForwarding {
    private int canForwardToID;
    private String roleName;

    public int getCanForwardToID() {
        return canForwardToID;
    }

    public void setCanForwardToID(int canForwardToID) {
        this.canForwardToID = canForwardToID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
