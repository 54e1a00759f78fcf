package com.belritra.ocmms_hp.model;

/**
 * A login reply, with the user id and the time of the login that the session stores beside it.
 * industryUserID is set only by an industry login.
 */
public class UserDetails extends ServerResponse {
    private String token;
    private String industryUserID;
    private String userID;
    private String timestamp;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIndustryUserID() {
        return industryUserID;
    }

    public void setIndustryUserID(String industryUserID) {
        this.industryUserID = industryUserID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
