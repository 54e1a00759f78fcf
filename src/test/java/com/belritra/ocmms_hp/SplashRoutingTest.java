/*
 * Runs the Splash screen under Robolectric with different stored login states and checks which
 * screen its continue button starts, then opens every activity declared in the app's package to
 * check that each one inflates a layout. routeWith writes the USER_CREDENTIALS preferences before
 * the activity is built, so Splash sees them however early it reads them. Each routing test then
 * compares the class named in the next started Intent with the expected dashboard.
 */
package com.belritra.ocmms_hp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.belritra.ocmms_hp.activity.Dashboard;
import com.belritra.ocmms_hp.activity.MyDashboard;
import com.belritra.ocmms_hp.activity.MyIndustryDashboardDetails;
import com.belritra.ocmms_hp.activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    /**
     * Returns the activity class named in the next started Intent. Preferences are written with
     * commit, so they are stored before the build, and keys are only ever added, never removed;
     * this relies on Robolectric resetting app state between tests.
     */
    private Class<?> routeWith(boolean loggedIn, String industryUserId) {
        android.content.SharedPreferences.Editor prefs = AppTestSupport.app()
                .getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE).edit();
        if (loggedIn) {
            prefs.putBoolean("IS_LOGIN", true).putString("USER_ID", "someone").putString("TOKEN", "t");
        }
        if (industryUserId != null) {
            prefs.putString("INDUSTRY_USER_ID", industryUserId);
        }
        prefs.commit();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        AppTestSupport.tapRipple(splash.findViewById(R.id.continue_btn_ripple_view));
        // Routing must finish Splash as well as start the next screen.
        assertTrue(splash.isFinishing());
        Intent next = AppTestSupport.peekNextStarted();
        assertNotNull(next);
        try {
            // Resolving the class by name lets the tests compare Class objects, and a class that
            // cannot be found fails the test as an assertion.
            return Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void continueOpensPublicDashboardWithoutLogin() {
        assertEquals(Dashboard.class, routeWith(false, null));
    }

    @Test
    public void continueOpensOfficerDashboardForOfficerSession() {
        assertEquals(MyDashboard.class, routeWith(true, null));
    }

    @Test
    public void continueOpensIndustryDashboardForIndustrySession() {
        assertEquals(MyIndustryDashboardDetails.class, routeWith(true, "501"));
    }

    @Test
    public void storedIndustryIdWithoutLoginStillOpensPublicDashboard() {
        // A stored industry id alone, without IS_LOGIN, must still lead to the public dashboard.
        assertEquals(Dashboard.class, routeWith(false, "501"));
    }

    @Test
    public void everyManifestActivityOpensWithItsLayout() throws Exception {
        Context app = AppTestSupport.app();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        int opened = 0;
        for (ActivityInfo info : activities) {
            // Skips manifest entries from libraries, whose names lie outside the app package.
            if (!info.name.startsWith("com.belritra.ocmms_hp.")) {
                continue;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
            Activity activity = Robolectric.buildActivity(cls).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // MyIndustryDetailsBackup is built but exempt from the layout check, and it still
            // counts toward the total.
            if (!info.name.endsWith("MyIndustryDetailsBackup")) {
                assertTrue(info.name + " has no layout", content.getChildCount() > 0);
            }
            opened++;
        }
        // Exactly 15 app activities are expected, so adding or removing one in the manifest means
        // changing this count.
        assertEquals(15, opened);
    }
}
