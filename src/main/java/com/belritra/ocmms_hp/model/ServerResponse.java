package com.belritra.ocmms_hp.model;

/**
 * A reply's status ("ok" read as true) and its message.
 */
public class ServerResponse {
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
