/*
 * Tests the industry user's own dashboard, the lab sample tab of the Dashboard and the pie chart
 * screen under Robolectric, against a stub API server that is started before each test and stopped
 * after it. Tests log in through AppTestSupport, build an activity, then poll with waitUntil until
 * a loader or view state shows that the asynchronous request has ended. Results are read from the
 * activities' static view fields. The lab sample tests rely on labTab to grant the location
 * permission and optionally supply a GPS fix, and on cropInto to answer the cropper with a real
 * JPEG file, before checking the fields and files the stub server recorded.
 */
package com.belritra.ocmms_hp;

import static com.belritra.ocmms_hp.AppTestSupport.string;
import static com.belritra.ocmms_hp.AppTestSupport.fill;
import static com.belritra.ocmms_hp.AppTestSupport.tab;
import static com.belritra.ocmms_hp.AppTestSupport.laidOut;
import static com.belritra.ocmms_hp.AppTestSupport.startNext;
import static com.belritra.ocmms_hp.AppTestSupport.text;
import static com.belritra.ocmms_hp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belritra.ocmms_hp.activity.Dashboard;
import com.belritra.ocmms_hp.activity.MyIndustryDashboardDetails;
import com.belritra.ocmms_hp.adapter.MyIndustryDashboardDetailsAdapter;
import com.belritra.ocmms_hp.activity.PiChartActivity;
import com.belritra.ocmms_hp.chart.MyValueFormatter;
import com.belritra.ocmms_hp.chart.MyYAxisValueFormatter;
import com.belritra.ocmms_hp.chartLib.charts.PieChart;
import com.belritra.ocmms_hp.chartLib.data.realm.implementation.RealmPieData;
import com.belritra.ocmms_hp.fragment.LabFragment;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.StubApiServer;

/**
 * The industry's own dashboard, the lab sample form and the pie chart screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IndustryLabChartTest {

    /**
     * Created anew for every test by startServer, so a test that stops it part way to provoke a
     * server error still leaves the next test a running server.
     */
    private StubApiServer server;

    @Before
    public void startServer() throws Exception {
        // Runs before the server starts in every test; the download test below expects a content
        // URI built on the cache directory.
        AppTestSupport.forgetFileProviderRoots();
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Blocks until the static avLoader is GONE, which happens once the dashboard request has ended
     * in success or in any failure. The error test depends on that to read statusTxt after each
     * failure mode. Because the fields are static, they refer to the activity built most recently.
     */
    private static MyIndustryDashboardDetails industryDashboard() {
        MyIndustryDashboardDetails dashboard = Robolectric.buildActivity(MyIndustryDashboardDetails.class).setup().get();
        waitUntil(() -> MyIndustryDashboardDetails.avLoader.getVisibility() == View.GONE);
        return dashboard;
    }

    @Test
    public void industryDashboardListsItsOwnApplicationsAndDownloadsTheirForms() {
        // The login has to come before the activity is built, because industryDashboard waits on a
        // load that starts during setup.
        AppTestSupport.loginIndustry("hillcrest", "hill@123");
        industryDashboard();
        // laidOut makes the list lay out so its rows exist as children; this industry user has two
        // applications.
        RecyclerView list = laidOut(MyIndustryDashboardDetails.myDashboardDetailsRV);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        // Names carry their 1-based row position, so the first row reads "1. …" and the second "2.
        // …".
        assertEquals("1. Hillcrest Pharmaceuticals", text(first, R.id.application_name_value));
        assertEquals("1001", text(first, R.id.application_id_value));
        assertEquals("Completed (approved)", text(first, R.id.application_status_value));
        assertEquals("10-01-2024", text(first, R.id.application_date_value));
        // The completed application shows both the water form card and the map icon; the
        // in-progress second row below hides the water form card.
        assertEquals(View.VISIBLE, first.findViewById(R.id.water_form_card).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.map).getVisibility());
        View second = list.getChildAt(1);
        assertEquals("2. Hillcrest Pharmaceuticals", text(second, R.id.application_name_value));
        assertEquals("In Progress", text(second, R.id.application_status_value));
        assertEquals(View.GONE, second.findViewById(R.id.water_form_card).getVisibility());

        // The click downloads the form, and a chooser is started only once that has finished,
        // hence the wait on peekNextStarted.
        first.findViewById(R.id.water_form_card).performClick();
        waitUntil(() -> AppTestSupport.peekNextStarted() != null);
        // The viewer intent sits inside the chooser's EXTRA_INTENT; its data is a FileProvider URI
        // for the cached PDF named after the form id.
        Intent view = AppTestSupport.peekNextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.belritra.ocmms_himachal.provider/cache/OCMMS-HP/pdf/12.pdf", view.getData().toString());
    }

    /**
     * Binds a filled row and then an empty model into the list. The returned card must show empty
     * id and status texts, so every bind has to overwrite each field instead of skipping missing
     * values.
     */
    @Test
    public void aRecycledApplicationCardKeepsNothingOfTheRowBefore() {
        AppTestSupport.loginIndustry("hillcrest", "hill@123");
        MyIndustryDashboardDetails dashboard = industryDashboard();
        com.belritra.ocmms_hp.model.MyIndustryDetails row = new com.belritra.ocmms_hp.model.MyIndustryDetails();
        row.setApplicationID(1001);
        row.setApplicationStatus("Completed (approved)");
        View card = AppTestSupport.reboundRow(new MyIndustryDashboardDetailsAdapter(dashboard,
                List.of(row, new com.belritra.ocmms_hp.model.MyIndustryDetails())), MyIndustryDashboardDetails.myDashboardDetailsRV);
        assertEquals("", text(card, R.id.application_id_value));
        assertEquals("", text(card, R.id.application_status_value));
    }

    @Test
    public void industryWithoutCoordinatesShowsNoMapAndBackAndLogoutWork() {
        // This industry has no coordinates, so its row hides the map icon.
        AppTestSupport.loginIndustry("pinevalley", "pine@123");
        MyIndustryDashboardDetails dashboard = industryDashboard();
        RecyclerView list = laidOut(MyIndustryDashboardDetails.myDashboardDetailsRV);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.map).getVisibility());

        // Back needs two presses: the first leaves the activity running and the second finishes
        // it.
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());

        // A fresh activity is built because the previous one is already finishing.
        dashboard = industryDashboard();
        dashboard.findViewById(R.id.logout_img).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> AppTestSupport.peekNextStarted() != null);
        assertNull(AppTestSupport.app().getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE)
                .getString("INDUSTRY_USER_ID", null));
        startNext(Dashboard.class);
    }

    @Test
    public void industryDashboardErrors() {
        AppTestSupport.loginIndustry("hillcrest", "hill@123");
        // Overwrites the token after login so that the server rejects the request, giving the
        // session-expired message.
        AppTestSupport.app().getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE).edit()
                .putString("TOKEN", "stale").commit();
        industryDashboard();
        assertEquals("Session expired. Please login again.", MyIndustryDashboardDetails.statusTxt.getText().toString());

        // With the server stopped, the request fails and statusTxt shows server_err.
        server.stop();
        industryDashboard();
        assertEquals(string(R.string.server_err), MyIndustryDashboardDetails.statusTxt.getText().toString());

        ConnectivityManager connectivity = (ConnectivityManager) AppTestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The server is still stopped here, yet con_err appears; this shows the connectivity check
        // runs before any request is made.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        industryDashboard();
        assertEquals(string(R.string.con_err), MyIndustryDashboardDetails.statusTxt.getText().toString());
    }

    // ------------------------------------------------------------------ lab sample

    /**
     * The Dashboard on its lab sample tab, the location permission granted by a new user when the
     * tab asks, and a location fix from the LocationManager.
     */
    private static Dashboard labTab(boolean withFix) {
        // GPS is enabled before the Dashboard is built, so the tab can get a location once
        // permission is granted.
        LocationManager locationManager = (LocationManager) AppTestSupport.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // An officer id is stored as USER_ID; the submitted report carries it as officer_login_id.
        AppTestSupport.app().getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE).edit()
                .putString("USER_ID", "aee.solan").commit();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        ((ViewPager) dashboard.findViewById(R.id.container)).setCurrentItem(3);
        waitUntil(() -> LabFragment.industryDetailsLL != null && LabFragment.industryDetailsLL.isAttachedToWindow());
        // Asserts that the tab asked for fine location, then grants it and delivers the result as
        // a user would.
        ShadowActivity.PermissionsRequest asked = shadowOf(dashboard).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        shadowOf(AppTestSupport.app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        dashboard.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        if (withFix) {
            // The fix's coordinates 30.95 and 76.79 come back in the submission as the strings
            // "30.95" and "76.79".
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(30.95);
            fix.setLongitude(76.79);
            fix.setTime(System.currentTimeMillis());
            shadowOf(locationManager).simulateLocation(fix);
            // Waiting on a condition that already holds, so whatever waitUntil does between checks
            // happens once after the simulated fix.
            waitUntil(() -> true);
        }
        return dashboard;
    }

    private static String dialogText() {
        return PublicSearchTest.dialogText();
    }

    /** Picks an image for slot 1 through the cropper, answered with a cropped image file. */
    private static Uri cropInto(Dashboard dashboard, View form, int slot) throws Exception {
        // The slot id is the image view to click; the click starts CropImageActivity for a result.
        form.findViewById(slot).performClick();
        ShadowActivity.IntentForResult request = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), request.intent.getComponent().getClassName());
        // Takes the same start off the application's queue as well, so later peekNextStarted
        // checks see only new starts.
        shadowOf(AppTestSupport.app()).getNextStartedActivity();
        // The file is named after the slot id, so two slots in one test get separate files.
        File cropped = new File(AppTestSupport.app().getCacheDir(), "cropped-" + slot + ".jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // A 64×64 bitmap saved as JPEG at quality 90 gives the upload a non-empty file.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri uri = Uri.fromFile(cropped);
        // Both the original and the cropped URI point at the written file; the fragment takes the
        // crop result from this extra.
        Intent result = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(uri, uri, null, new float[0], new android.graphics.Rect(), 0, new android.graphics.Rect(), 1));
        // Delivers RESULT_OK to the Dashboard, which hands it on to the fragment that asked.
        shadowOf(dashboard).receiveResult(request.intent, Activity.RESULT_OK, result);
        waitUntil(() -> true);
        return uri;
    }

    @Test
    public void labSampleFetchesTheIndustryAndSubmitsEveryFieldWithItsImages() throws Exception {
        Dashboard dashboard = labTab(true);
        View form = tab(dashboard, 3, LabFragment.class);
        // Typing the industry id and clicking rl fetches the industry; the wait ends when the
        // details layout becomes visible.
        fill(form, R.id.industry_id, "IND101");
        form.findViewById(R.id.rl).performClick();
        waitUntil(() -> LabFragment.industryDetailsLL.getVisibility() == View.VISIBLE);
        assertEquals("Hillcrest Pharmaceuticals", text(form, R.id.industry_name_value));
        assertEquals("Red", text(form, R.id.industry_type_value));
        assertEquals("Large", text(form, R.id.category_of_industry_value));
        assertEquals("Plot 12, Baddi Industrial Area, Solan", text(form, R.id.address_of_industry_value));

        Uri image = cropInto(dashboard, form, R.id.upload_image2);
        // The second slot, upload_image2, fills index 1 of the static mImageUri array.
        assertEquals(image, LabFragment.mImageUri[1]);
        ((Spinner) form.findViewById(R.id.no_of_seals)).setSelection(1);
        waitUntil(() -> form.findViewById(R.id.seal_no_2_layout).getVisibility() == View.VISIBLE);
        fill(form, R.id.seal_no_1, "S-11");
        fill(form, R.id.seal_no_2, "S-12");
        fill(form, R.id.flow_rate, "40 KLD");
        fill(form, R.id.physical_features, "Clear, odourless");
        form.findViewById(R.id.submit_lab_report).performClick();
        // Waits for both the recorded report and the success dialog, the one with a prompt_ok
        // button.
        waitUntil(() -> server.labReports.size() == 1 && ShadowDialog.getLatestDialog().findViewById(R.id.prompt_ok) != null);

        StubApiServer.Submission report = server.labReports.get(0);
        assertEquals("IND101", report.fields.get("industry_id"));
        assertEquals("Hillcrest Pharmaceuticals", report.fields.get("industry_name"));
        // The seal count is sent as "2", and the two seal numbers are joined with a comma, without
        // a space, into sealed_as.
        assertEquals("2", report.fields.get("no_of_seals"));
        assertEquals("S-11,S-12", report.fields.get("sealed_as"));
        // The test never touches the sampling point or sample type, so these are the spinners'
        // initial choices.
        assertEquals("Inlet of ETP", report.fields.get("sampling_point"));
        assertEquals("Grab", report.fields.get("type_of_sample"));
        assertEquals("40 KLD", report.fields.get("flow_rate"));
        assertEquals("30.95", report.fields.get("latitude"));
        assertEquals("76.79", report.fields.get("longitude"));
        assertEquals("aee.solan", report.fields.get("officer_login_id"));
        assertTrue(report.files.get("image2").length > 0);
        // Only slot 2 was filled, so no image1 part is sent.
        assertFalse(report.files.containsKey("image1"));

        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Lab report submitted successfully", ((TextView) done.findViewById(R.id.text_status)).getText().toString());
        // Pressing OK resets the form: the text fields are emptied and the stored image URI is set
        // to null.
        done.findViewById(R.id.prompt_ok).performClick();
        assertEquals("", ((EditText) form.findViewById(R.id.flow_rate)).getText().toString());
        assertEquals("", ((EditText) form.findViewById(R.id.seal_no_1)).getText().toString());
        assertNull(LabFragment.mImageUri[1]);
    }

    @Test
    public void labSampleLookupRules() {
        // No fix is supplied; this test needs no location.
        Dashboard dashboard = labTab(false);
        View form = tab(dashboard, 3, LabFragment.class);
        // The static avLoader is the view from this form's layout.
        assertSame(form.findViewById(R.id.av_loader), LabFragment.avLoader);
        form.findViewById(R.id.rl).performClick();
        // Clicking the lookup with an empty id shows a dialog instead of sending a request.
        assertEquals("Enter Industry ID.", dialogText());
        fill(form, R.id.industry_id, "NOPE");
        form.findViewById(R.id.rl).performClick();
        // An unknown id shows noIndustry and keeps the details layout hidden.
        waitUntil(() -> LabFragment.noIndustry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, LabFragment.industryDetailsLL.getVisibility());
    }

    @Test
    public void labSampleValidationShowsOneMessageEachAndSendsNothing() throws Exception {
        // Without a fix, the location check can fail later in this test.
        Dashboard dashboard = labTab(false);
        View form = tab(dashboard, 3, LabFragment.class);
        View submit = form.findViewById(R.id.submit_lab_report);
        // Each submit stops at the first failing rule. The order is seals, sampling point, flow
        // rate, physical features, location, then image, and each step fills just enough for the
        // next rule to fail.
        submit.performClick();
        assertEquals("Enter seals", dialogText());
        fill(form, R.id.seal_no_1, "S-1");
        ((Spinner) form.findViewById(R.id.sampling_spinner)).setSelection(3);
        waitUntil(() -> ((EditText) form.findViewById(R.id.edt_sampling_point)).length() == 0);
        submit.performClick();
        assertEquals("Enter sampling point.", dialogText());
        fill(form, R.id.edt_sampling_point, "Drain near gate");
        submit.performClick();
        assertEquals("Enter flow rate.", dialogText());
        fill(form, R.id.flow_rate, "10");
        submit.performClick();
        assertEquals("Enter physical features.", dialogText());
        fill(form, R.id.physical_features, "Turbid");
        submit.performClick();
        assertEquals("Location is unavailable!", dialogText());

        // Simulating the fix only now makes the location rule pass, leaving the image rule as the
        // next one to fail.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.1);
        fix.setLongitude(77.1);
        shadowOf((LocationManager) AppTestSupport.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitUntil(() -> true);
        submit.performClick();
        assertEquals("Please capture an image!", dialogText());
        waitUntil(() -> true);
        // No rejected submit reached the server.
        assertEquals(0, server.labReports.size());

        cropInto(dashboard, form, R.id.upload_image1);
        // With every field valid and an image in place, stopping the server makes the submit fail
        // with server_err in the prompt dialog.
        server.stop();
        submit.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.prompt_ok) != null);
        assertEquals(string(R.string.server_err), dialogText());
    }

    // ------------------------------------------------------------------ chart

    @Test
    public void pieChartHoldsOneSlicePerDemoRow() {
        // The chart is filled from five demo rows, one slice per colour label, with x-indices 0 to
        // 4.
        PiChartActivity activity = Robolectric.buildActivity(PiChartActivity.class).setup().get();
        PieChart chart = activity.findViewById(R.id.pi_chart);
        RealmPieData data = chart.getData();
        assertEquals(List.of("Red", "Orange", "Green", "White", "Blue"), data.getXVals());
        assertEquals(5, data.getDataSet().getEntryCount());
        assertEquals(30f, data.getDataSet().getEntryForIndex(0).getVal(), 0f);
        assertEquals(4, data.getDataSet().getEntryForIndex(4).getXIndex());
        assertEquals("Realm.io\nmobileET database", chart.getCenterText().toString());

        // Building a second activity does not add slices to the first chart, which still holds
        // five.
        Robolectric.buildActivity(PiChartActivity.class).setup();
        assertEquals(5, chart.getData().getDataSet().getEntryCount());
    }

    @Test
    public void chartFormattersKeepOneDecimalAndADollarSign() {
        // The output has grouping commas, one decimal and a trailing " $"; 1234567.89 becomes
        // "1,234,567.9 $", and 0.04 rounds to "0.0 $".
        assertEquals("1,234,567.9 $", new MyValueFormatter().getFormattedValue(1234567.89f, null, 0, null));
        assertEquals("0.0 $", new MyValueFormatter().getFormattedValue(0.04f, null, 0, null));
        assertEquals("2,500.0 $", new MyYAxisValueFormatter().getFormattedValue(2500f, null));
    }
}
