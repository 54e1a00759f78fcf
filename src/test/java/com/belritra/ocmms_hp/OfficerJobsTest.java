/*
 * Tests the officer's MyDashboard and the screens it opens under Robolectric, with a shadow that
 * reports Play services as present, against a stub server that is started anew for each test. The
 * dashboard helper logs an officer in and waits until either the pending list or its status text
 * shows, so officers with no pending work are handled too. Flows are followed from a card click
 * through the started activity, by way of startNext, to what the server recorded in its
 * inspectionReports and forwards lists. The notesOf helper then reads NotesHistory back to confirm
 * that a report or forward left a note.
 */
package com.belritra.ocmms_hp;

import static com.belritra.ocmms_hp.AppTestSupport.string;
import static com.belritra.ocmms_hp.AppTestSupport.laidOut;
import static com.belritra.ocmms_hp.AppTestSupport.startNext;
import static com.belritra.ocmms_hp.AppTestSupport.text;
import static com.belritra.ocmms_hp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belritra.ocmms_hp.activity.ApplicationForwarding;
import com.belritra.ocmms_hp.activity.CompleteIndustryDetails;
import com.belritra.ocmms_hp.activity.Dashboard;
import com.belritra.ocmms_hp.activity.ForwardApplication;
import com.belritra.ocmms_hp.activity.MyDashboard;
import com.belritra.ocmms_hp.activity.MyIndustryDetails;
import com.belritra.ocmms_hp.adapter.MyIndustryDetailsAdapter;
import com.belritra.ocmms_hp.activity.NotesHistory;
import com.belritra.ocmms_hp.fragment.CompletedFagment;
import com.belritra.ocmms_hp.fragment.InspectionRaisedFragment;
import com.belritra.ocmms_hp.model.CompletedIndustryDetails;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubApiServer;

/**
 * The officer's dashboard: pending and completed lists, search, inspection report, form PDFs,
 * notes history, forwarding, map and logout, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServicesPresent.class)
public class OfficerJobsTest {

    /**
     * A new server per test, so a test's reports and forwards start from empty, which the
     * assertions on size 0 and 1 rely on.
     */
    private StubApiServer server;

    @Before
    public void startServer() throws Exception {
        AppTestSupport.forgetFileProviderRoots();
        server = AppTestSupport.startServer();
        // Location permission is granted before any activity is built, so the dashboards do not
        // stop to ask for it.
        shadowOf(AppTestSupport.app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** MyDashboard of a logged-in officer, with its pending list loaded and laid out. */
    private static MyDashboard dashboard(String user, String password) {
        AppTestSupport.loginOfficer(user, password);
        MyDashboard dashboard = Robolectric.buildActivity(MyDashboard.class).setup().get();
        waitUntil(() -> InspectionRaisedFragment.inspectionRaisedRV.getVisibility() == View.VISIBLE
                || InspectionRaisedFragment.statusTxt.getVisibility() == View.VISIBLE);
        return dashboard;
    }

    /**
     * Collects application ids in the order the rows are shown, after forcing layout.
     */
    private static List<String> pendingIds() {
        RecyclerView list = laidOut(InspectionRaisedFragment.inspectionRaisedRV);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ids.add(text(list.getChildAt(i), R.id.application_id_value));
        }
        return ids;
    }

    private static View row(int position) {
        return laidOut(InspectionRaisedFragment.inspectionRaisedRV).getChildAt(position);
    }

    /**
     * Asserts that the latest dialog is showing, then reads the standard AlertDialog message view.
     */
    private static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void pendingPageListsTheOfficersApplicationsAndKeepsPagerAndButtonsInStep() {
        MyDashboard dashboard = dashboard("aee.solan", "solan@123");
        // This officer has three pending applications, listed in this order.
        assertEquals(List.of("1002", "1004", "1005"), pendingIds());
        View first = row(0);
        assertEquals("1. Hillcrest Pharmaceuticals", text(first, R.id.application_name_value));
        assertEquals("05-03-2024", text(first, R.id.application_date_value));
        // The first row shows its air form label and the map, but no water form card. The second
        // row has no coordinates and no inspection icon but does have a water form.
        assertEquals("Form I (Air)", text(first, R.id.air_form_txt));
        assertEquals(View.GONE, first.findViewById(R.id.water_form_card).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.map).getVisibility());
        View second = row(1);
        assertEquals(View.GONE, second.findViewById(R.id.map).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.inspection_img).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.water_form_card).getVisibility());
        assertEquals(View.GONE, row(2).findViewById(R.id.air_form_card).getVisibility());

        ViewPager pager = dashboard.findViewById(R.id.container);
        ((RadioButton) dashboard.findViewById(R.id.authorization_rb)).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(((RadioButton) dashboard.findViewById(R.id.consent_rb)).isChecked());
    }

    @Test
    public void filterNarrowsThePendingListAndClosingItRestoresIt() {
        MyDashboard dashboard = dashboard("aee.solan", "solan@123");
        View filter = dashboard.findViewById(R.id.filter);
        // The filter icon toggles the search layout; a second click at the end hides it again and
        // restores the full pending list.
        filter.performClick();
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.search_layout).getVisibility());
        EditText search = dashboard.findViewById(R.id.search_text);
        search.setText("1004");
        // Searching by application id narrows the list to the match, and an unknown id raises a
        // "no record" alert.
        dashboard.findViewById(R.id.search1).performClick();
        assertEquals(List.of("1004"), pendingIds());
        search.setText("9999");
        dashboard.findViewById(R.id.search1).performClick();
        assertEquals("Sorry! No record found", alertMessage());
        filter.performClick();
        assertEquals(View.GONE, dashboard.findViewById(R.id.search_layout).getVisibility());
        assertEquals(List.of("1002", "1004", "1005"), pendingIds());

        // An officer with nothing pending gets the same alert for any search.
        MyDashboard nothingPending = dashboard("ms.hq", "hq@123");
        nothingPending.findViewById(R.id.filter).performClick();
        ((EditText) nothingPending.findViewById(R.id.search_text)).setText("1004");
        nothingPending.findViewById(R.id.search1).performClick();
        assertEquals("Sorry! No record found", alertMessage());
    }

    @Test
    public void aRecycledPendingCardKeepsNothingOfTheRowBefore() {
        MyDashboard dashboard = dashboard("aee.solan", "solan@123");
        com.belritra.ocmms_hp.model.MyIndustryDetails row = new com.belritra.ocmms_hp.model.MyIndustryDetails();
        row.setApplicationID(1002);
        row.setApplicationName("Hillcrest Pharmaceuticals");
        // Binds a filled row and then an empty model; the card must show blank id and name texts,
        // so each bind overwrites every field.
        View card = AppTestSupport.reboundRow(new MyIndustryDetailsAdapter(dashboard,
                List.of(row, new com.belritra.ocmms_hp.model.MyIndustryDetails())), InspectionRaisedFragment.inspectionRaisedRV);
        assertEquals("", text(card, R.id.application_id_value));
        assertEquals("", text(card, R.id.application_name_value));
    }

    @Test
    public void completedSearchAsksTheServerAndFillsTheCard() {
        MyDashboard dashboard = dashboard("aee.solan", "solan@123");
        ((RadioButton) dashboard.findViewById(R.id.authorization_rb)).performClick();
        EditText search = dashboard.findViewById(R.id.search_text);
        search.setText("1001");
        dashboard.findViewById(R.id.search1).performClick();
        waitUntil(() -> CompletedFagment.infoCard.getVisibility() == View.VISIBLE);
        assertEquals("1001", CompletedFagment.applicationIDTxt.getText().toString());

        // An application that is still pending is not found among the completed ones; the status
        // shows and the info card is hidden.
        search.setText("1002");
        dashboard.findViewById(R.id.search1).performClick();
        waitUntil(() -> CompletedFagment.statusTxt.getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.industry_details_not_found), CompletedFagment.statusTxt.getText().toString());
        assertEquals(View.GONE, CompletedFagment.infoCard.getVisibility());

        AppTestSupport.app().getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE).edit()
                .putString("USER_ID", "nobody").commit();
        // Hides the status first, so the wait can only pass on the reply to this search with an
        // unknown user id.
        CompletedFagment.statusTxt.setVisibility(View.GONE);
        dashboard.findViewById(R.id.search1).performClick();
        waitUntil(() -> CompletedFagment.statusTxt.getVisibility() == View.VISIBLE);
        assertEquals("Unknown user", CompletedFagment.statusTxt.getText().toString());
        // The loader is hidden even when the reply is an error.
        assertEquals(View.GONE, CompletedFagment.avLoader.getVisibility());
    }

    @Test
    public void completedCardOpensTheInspectionScreenWithItsApplication() {
        MyDashboard dashboard = dashboard("aee.solan", "solan@123");
        ((RadioButton) dashboard.findViewById(R.id.authorization_rb)).performClick();
        ((EditText) dashboard.findViewById(R.id.search_text)).setText("1001");
        dashboard.findViewById(R.id.search1).performClick();
        waitUntil(() -> CompletedFagment.infoCard.getVisibility() == View.VISIBLE);
        CompletedFagment.infoCard.findViewById(R.id.inspection_img).performClick();
        waitUntil(() -> AppTestSupport.peekNextStarted() != null);
        // The completed card passes its details as a CompletedIndustryDetails serializable extra
        // under MY_INDUSTRY_DETAILS.
        assertTrue(AppTestSupport.peekNextStarted().getSerializableExtra("MY_INDUSTRY_DETAILS") instanceof CompletedIndustryDetails);
        CompleteIndustryDetails details = startNext(CompleteIndustryDetails.class);
        assertEquals("1001", text(details.getWindow().getDecorView(), R.id.application_id_value));
        assertFalse(details.isFinishing());
    }

    /**
     * Opens the inspection screen for the first pending row, application 1002.
     */
    private MyIndustryDetails openInspection() {
        dashboard("aee.solan", "solan@123");
        row(0).findViewById(R.id.inspection_img).performClick();
        waitUntil(() -> AppTestSupport.peekNextStarted() != null);
        return startNext(MyIndustryDetails.class);
    }

    @Test
    public void inspectionReportWithAPhotoIsStoredAndReopensMyDashboard() throws Exception {
        MyIndustryDetails screen = openInspection();
        View form = screen.getWindow().getDecorView();
        assertEquals("1002", text(form, R.id.application_id_value));
        assertEquals("Plot 12, Baddi Industrial Area, Solan", text(form, R.id.application_address_value));

        // The image slot starts a camera capture with a content URI as EXTRA_OUTPUT. The second
        // call takes the same start off the application's queue.
        form.findViewById(R.id.upload_image1).performClick();
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(AppTestSupport.app()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The test writes a 400×400 PNG to the path the screen gives for IMAGE1.png, the file the
        // upload reads. The result below is then sent with no data intent.
        try (FileOutputStream photo = new FileOutputStream(screen.getPhotoFileUri("IMAGE1.png").getPath())) {
            android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, photo);
        }
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        AppTestSupport.waitUntil(() -> true);

        ((EditText) form.findViewById(R.id.inspection_report_et)).setText("ETP and stack in order");
        ((EditText) form.findViewById(R.id.designation_name)).setText("P. Kumar, Plant Manager");
        ((Spinner) form.findViewById(R.id.inspection_status)).setSelection(1);
        AppTestSupport.waitUntil(() -> true);
        form.findViewById(R.id.submit_report_card).performClick();
        // Waits for the recorded report and for the start of the next activity, which is
        // MyDashboard.
        waitUntil(() -> server.inspectionReports.size() == 1 && AppTestSupport.peekNextStarted() != null);

        StubApiServer.Submission report = server.inspectionReports.get(0);
        assertEquals("1002", report.fields.get("application_id"));
        assertEquals("ETP and stack in order", report.fields.get("inspection_report"));
        assertEquals("P. Kumar, Plant Manager", report.fields.get("representative_details"));
        assertEquals("Completed", report.fields.get("inspection_status"));
        assertEquals("aee.solan", report.fields.get("user_id"));
        // No location fix was simulated in this test, so lat_long is sent as "0.0,0.0".
        assertEquals("0.0,0.0", report.fields.get("lat_long"));
        assertTrue(report.files.get("image1").length > 0);

        startNext(MyDashboard.class);
        waitUntil(() -> InspectionRaisedFragment.inspectionRaisedRV.getVisibility() == View.VISIBLE);
        // Once submitted, 1002 leaves the pending list, and its notes show the report text with
        // the status in parentheses.
        assertEquals(List.of("1004", "1005"), pendingIds());
        assertTrue(notesOf("1002", "Hillcrest Pharmaceuticals").contains("ETP and stack in order (Completed)"));
    }

    @Test
    public void inspectionReportRulesSendNothing() {
        MyIndustryDetails screen = openInspection();
        View form = screen.getWindow().getDecorView();
        EditText report = form.findViewById(R.id.inspection_report_et);
        EditText name = form.findViewById(R.id.designation_name);
        // Each submit stops at the first rule that fails: report text, then representative name,
        // then an alert when no status is chosen.
        form.findViewById(R.id.submit_report_card).performClick();
        assertEquals(string(R.string.empty_inspection_report), report.getError().toString());
        report.setText("Checked");
        form.findViewById(R.id.submit_report_card).performClick();
        assertEquals(string(R.string.empty_representative_name), name.getError().toString());
        name.setText("P. Kumar");
        form.findViewById(R.id.submit_report_card).performClick();
        assertEquals("Please select Inspection Status !!", alertMessage());
        AppTestSupport.waitUntil(() -> true);
        // None of the rejected submits reached the server.
        assertEquals(0, server.inspectionReports.size());
    }

    @Test
    public void inspectionPermissionDeniedShowsItsMessage() {
        // This officer's single pending application gives a denied-permission toast instead of
        // opening the inspection screen.
        dashboard("deo.hq", "deo@123");
        assertEquals(List.of("1007"), pendingIds());
        row(0).findViewById(R.id.inspection_img).performClick();
        waitUntil(() -> string(R.string.denied_inspection_permission).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppTestSupport.peekNextStarted());
    }

    @Test
    public void formCardDownloadsThePdfAndHandsItToAViewer() throws Exception {
        dashboard("aee.solan", "solan@123");
        row(0).findViewById(R.id.air_form_card).performClick();
        waitUntil(() -> AppTestSupport.peekNextStarted() != null);
        Intent chooser = AppTestSupport.peekNextStarted();
        // The PDF goes to a chooser wrapping a view intent typed application/pdf, which grants
        // read permission on its content URI.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        assertEquals("content://com.belritra.ocmms_himachal.provider/cache/OCMMS-HP/pdf/21.pdf", view.getData().toString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // ISO-8859-1 maps each byte to one character, so the binary PDF can be searched as text
        // without decoding errors.
        String body = new String(java.nio.file.Files.readAllBytes(
                new java.io.File(AppTestSupport.app().getCacheDir(), "OCMMS-HP/pdf/21.pdf").toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(body.startsWith("%PDF"));
        assertTrue(body.contains("Form ID: 21"));
    }

    /** Opens NotesHistory for the application and returns the texts of its notes. */
    private static String notesOf(String applicationId, String industry) {
        Intent intent = new Intent(AppTestSupport.app(), NotesHistory.class)
                .putExtra("APPLICATION_ID", applicationId).putExtra("INDUSTRY_NAME", industry);
        Robolectric.buildActivity(NotesHistory.class, intent).setup();
        waitUntil(() -> NotesHistory.notesHistoryRV.getVisibility() == View.VISIBLE
                || NotesHistory.statusTxt.getVisibility() == View.VISIBLE);
        // Starts with the name header, so an empty list gives exactly the industry name.
        StringBuilder notes = new StringBuilder(NotesHistory.industryNameTxt.getText());
        RecyclerView list = laidOut(NotesHistory.notesHistoryRV);
        for (int i = 0; i < list.getChildCount(); i++) {
            notes.append('|').append(text(list.getChildAt(i), R.id.note_by_txt))
                    .append('|').append(text(list.getChildAt(i), R.id.activity_description_txt));
        }
        return notes.toString();
    }

    @Test
    public void notesHistoryCardListsTheApplicationsNotes() {
        dashboard("aee.solan", "solan@123");
        row(0).findViewById(R.id.notes_history_card).performClick();
        Intent intent = AppTestSupport.peekNextStarted();
        // The notes card passes the application id as a string extra.
        assertEquals("1002", intent.getStringExtra("APPLICATION_ID"));
        startNext(NotesHistory.class);
        waitUntil(() -> NotesHistory.notesHistoryRV.getVisibility() == View.VISIBLE);
        View note = laidOut(NotesHistory.notesHistoryRV).getChildAt(0);
        assertEquals("Environmental Engineer( S. Verma )", text(note, R.id.note_by_txt));
        assertTrue(text(note, R.id.activity_description_txt).contains("Inspect before expansion."));
        // Application 1004 has no notes, so only the name is returned, and the static statusTxt
        // now belongs to that NotesHistory.
        assertEquals("Pine Valley Juices", notesOf("1004", "Pine Valley Juices"));
        assertEquals(string(R.string.notes_history_not_found), NotesHistory.statusTxt.getText().toString());
    }

    @Test
    public void forwardingListsTheAllowedRolesAndSendsTheNote() {
        dashboard("aee.solan", "solan@123");
        // Row 2, application 1005, offers exactly one role to forward to.
        row(2).findViewById(R.id.forward_card).performClick();
        startNext(ApplicationForwarding.class);
        waitUntil(() -> ApplicationForwarding.inspectionForwardingRV.getVisibility() == View.VISIBLE);
        RecyclerView roles = laidOut(ApplicationForwarding.inspectionForwardingRV);
        assertEquals(1, roles.getChildCount());
        assertEquals("Environmental Engineer", text(roles.getChildAt(0), R.id.role_name_txt));
        roles.getChildAt(0).findViewById(R.id.container_card).performClick();

        ForwardApplication forward = startNext(ForwardApplication.class);
        View form = forward.getWindow().getDecorView();
        assertEquals(string(R.string.forwarding_to_role) + " : Environmental Engineer", text(form, R.id.role_name_txt));
        EditText notes = form.findViewById(R.id.inspection_notes_et);
        // Notes made only of spaces count as empty, so the notes error is set and nothing is sent.
        notes.setText("   ");
        form.findViewById(R.id.forward_inspection_card).performClick();
        assertEquals(string(R.string.empty_inspection_notes), notes.getError().toString());
        assertEquals(0, server.forwards.size());

        notes.setText("Site visit done, please review");
        form.findViewById(R.id.forward_inspection_card).performClick();
        waitUntil(() -> server.forwards.size() == 1 && AppTestSupport.peekNextStarted() != null);
        Map<String, String> sent = server.forwards.get(0);
        // The ids sent for the target and for the role come from the stub's role list; app_id and
        // user_id identify the application and the officer.
        assertEquals("2", sent.get("can_forward_to_id"));
        assertEquals("3", sent.get("role_id"));
        assertEquals("1005", sent.get("app_id"));
        assertEquals("aee.solan", sent.get("user_id"));
        startNext(MyDashboard.class);
        // The forward note shows in the application's history after the return to MyDashboard.
        assertTrue(notesOf("1005", "Hillcrest & Sons Stone Crushers").contains("Site visit done, please review"));
    }

    @Test
    public void mapIconOpensTheMapDialogWithTheMapsFragment() {
        MyDashboard dashboard = dashboard("aee.solan", "solan@123");
        row(0).findViewById(R.id.map).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The map click opens a dialog and puts a SupportMapFragment in mapView, which needs the
        // Play services shadow declared on the class.
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.mapView) instanceof SupportMapFragment);
    }

    @Test
    public void logoutAsksThenClearsTheSessionAndBackNeedsTwoPresses() {
        MyDashboard dashboard = dashboard("aee.solan", "solan@123");
        // The first back press only shows the double_click_back toast; the second finishes the
        // activity.
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        assertEquals(string(R.string.double_click_back), ShadowToast.getTextOfLatestToast());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());

        dashboard = dashboard("aee.solan", "solan@123");
        dashboard.findViewById(R.id.logout_img).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.logout_confirm), alertMessage());
        // Confirming the logout clears IS_LOGIN and starts the Dashboard.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitUntil(() -> true);
        assertFalse(AppTestSupport.app().getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE)
                .getBoolean("IS_LOGIN", false));
        startNext(Dashboard.class);
    }

    @Test
    public void gpsOffShowsTheSettingsPrompt() {
        LocationManager location = (LocationManager) AppTestSupport.app().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off before the dashboard is built, creating it shows the gps_prompt dialog.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        dashboard("aee.solan", "solan@123");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        assertEquals(string(R.string.gps_prompt), alertMessage());
    }
}
