package com.belritra.ocmms_hp.model;

/**
 * The lab report reply, with its status kept as the server's text.
 */
public class LabReportsResponse {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
