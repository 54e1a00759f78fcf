package com.belritra.ocmms_hp.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belritra.ocmms_hp.activity.Dashboard;
import com.belritra.ocmms_hp.model.UserDetails;

/**
 * Keeps the login in the USER_CREDENTIALS preferences that Splash, the fragments and the async
 * tasks read: IS_LOGIN, USER_ID, TOKEN, TIMESTAMP, and INDUSTRY_USER_ID for an industry login only.
 */
public class SessionManager {

    private static final String PREFS_NAME = "USER_CREDENTIALS";

    private Context context;
    private SharedPreferences userPreferences;

    public SessionManager(Context context) {
        this.context = context;
        this.userPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void createUserSession(UserDetails userDetails) {
        SharedPreferences.Editor editor = userPreferences.edit();
        editor.putBoolean("IS_LOGIN", true);
        editor.putString("USER_ID", userDetails.getUserID());
        editor.putString("TOKEN", userDetails.getToken());
        editor.putString("TIMESTAMP", userDetails.getTimestamp());
        if (userDetails.getIndustryUserID() != null) {
            editor.putString("INDUSTRY_USER_ID", userDetails.getIndustryUserID());
        } else {
            editor.remove("INDUSTRY_USER_ID");
        }
        editor.apply();
    }

    /**
     * Clears the stored login and opens the public Dashboard as the only screen of the task.
     */
    public void logoutUser() {
        userPreferences.edit().clear().apply();
        Intent intent = new Intent(context, Dashboard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
