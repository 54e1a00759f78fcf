/*
 * Drives the public search on Dashboard and Home through Robolectric, against one stub server
 * started before the class and stopped after it. searchScreen waits for the server's districts to
 * load. search picks a mode, a district and the text, then taps the button. startNext then takes
 * the screen that was launched. results and cardTitles read that screen's static views once its
 * progress bar is gone. noServerShowsServerError stops the shared server and starts a new one in
 * finally, so later tests still have one.
 */
package com.belritra.ocmms_hp;

import static com.belritra.ocmms_hp.AppTestSupport.string;
import static com.belritra.ocmms_hp.AppTestSupport.startNext;
import static com.belritra.ocmms_hp.AppTestSupport.text;
import static com.belritra.ocmms_hp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.belritra.ocmms_hp.activity.Dashboard;
import com.belritra.ocmms_hp.activity.DistrictInformation;
import com.belritra.ocmms_hp.activity.Home;
import com.belritra.ocmms_hp.activity.Information;
import com.belritra.ocmms_hp.adapter.IndustryDetailsAdapter;
import com.belritra.ocmms_hp.model.IndustryDetails;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import info.hoang8f.android.segmented.SegmentedGroup;
import stubserver.StubApiServer;

/**
 * The public search from the Dashboard's search tab and from Home, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicSearchTest {

    /**
     * Shared by every test in the class; noServerShowsServerError replaces it with a freshly
     * started server.
     */
    private static StubApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The Dashboard, on its search tab, with the district list loaded from the server. */
    private static Activity searchScreen(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        Spinner districts = activity.findViewById(R.id.district_spinner);
        // More than one entry means the server's districts have arrived; with no server the
        // spinner holds exactly one, as noServerShowsServerError shows.
        waitUntil(() -> districts.getAdapter() != null && districts.getAdapter().getCount() > 1);
        return activity;
    }

    /**
     * mode is the id of a segment button. The district stays at position 0 when district is null
     * or not found, and the last matching entry wins.
     */
    private static void search(Activity activity, int mode, String text, String district) {
        ((SegmentedGroup) activity.findViewById(R.id.search_type_segment_group)).check(mode);
        Spinner districts = activity.findViewById(R.id.district_spinner);
        int position = 0;
        for (int i = 0; district != null && i < districts.getAdapter().getCount(); i++) {
            if (districts.getAdapter().getItem(i).toString().equals(district)) {
                position = i;
            }
        }
        districts.setSelection(position);
        // Idling the main looper lets the spinner's selection take effect before the text is set
        // and the button clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A null text leaves the field as it was, so district searches keep whatever an earlier
        // search typed.
        if (text != null) {
            ((EditText) activity.findViewById(R.id.industry_ET)).setText(text);
        }
        activity.findViewById(R.id.view_info_btn).performClick();
    }

    /** Information after its search finished: the status text, or "" with the cards' titles. */
    private static List<String> results(Information information) {
        // Information keeps its views in static fields; the progress bar turning GONE marks the
        // end of the search.
        waitUntil(() -> Information.statusPB.getVisibility() == View.GONE);
        return cardTitles(Information.industryRV, Information.industrystatusTxt);
    }

    /**
     * When the status text is visible, the result is that text alone. Otherwise the list is
     * measured and laid out in a fixed 480 by 4000 box so the RecyclerView creates child views.
     * Only children laid out inside that box are counted.
     */
    private static List<String> cardTitles(RecyclerView list, android.widget.TextView status) {
        List<String> titles = new ArrayList<>();
        if (status.getVisibility() == View.VISIBLE) {
            titles.add(status.getText().toString());
            return titles;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.card_title));
        }
        return titles;
    }

    @Test
    public void searchByIdListsTheApplicationAndTheCardExpandsAndDownloadsItsCertificate() {
        Activity dashboard = searchScreen(Dashboard.class);
        search(dashboard, R.id.id_btn, "1001", null);
        Information information = startNext(Information.class);
        assertEquals(List.of("Hillcrest Pharmaceuticals"), results(information));

        // The card's detail section starts collapsed, and each tap on info_card toggles it.
        View card = Information.industryRV.getChildAt(0);
        View details = card.findViewById(R.id.card_desc_layout);
        assertEquals(View.GONE, details.getVisibility());
        card.findViewById(R.id.info_card).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals("Solan", text(card, R.id.district_value));
        assertEquals("01-02-2024", text(card, R.id.approval_date_value));
        card.findViewById(R.id.info_card).performClick();
        assertEquals(View.GONE, details.getVisibility());

        View download = card.findViewById(R.id.download_cert_button);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        // The download goes through DownloadManager as exactly one request, whose URI is PDF_LINK
        // followed by the searched id.
        DownloadManager downloads = (DownloadManager) AppTestSupport.app().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(string(R.string.PDF_LINK) + "1001",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void pendingAndRejectedApplicationsShowNilAndNoCertificate() {
        Activity dashboard = searchScreen(Dashboard.class);
        search(dashboard, R.id.id_btn, "IND102", null);
        Information information = startNext(Information.class);
        // IND102 gives two rows. Each one shows "Nil" as its approval date and hides the download
        // button.
        assertEquals(2, results(information).size());
        for (int i = 0; i < 2; i++) {
            View card = Information.industryRV.getChildAt(i);
            assertEquals("Nil", text(card, R.id.approval_date_value));
            assertEquals(View.GONE, card.findViewById(R.id.download_cert_button).getVisibility());
        }
    }

    @Test
    public void searchByNameListsEveryMatchAndADistrictNarrowsIt() {
        Activity dashboard = searchScreen(Dashboard.class);
        search(dashboard, R.id.name_btn, "hillcrest", null);
        // Name matching ignores case, and two rows share the same name. Picking Kangra narrows the
        // three matches to one. The "&" in "hillcrest & sons" must reach the server intact to
        // match.
        assertEquals(List.of("Hillcrest Pharmaceuticals", "Hillcrest Pharmaceuticals", "Hillcrest & Sons Stone Crushers"),
                results(startNext(Information.class)));

        // The same dashboard is reused; each search launches a new Information, which startNext
        // takes in turn.
        search(dashboard, R.id.name_btn, "hillcrest", "Kangra");
        assertEquals(List.of("Hillcrest & Sons Stone Crushers"), results(startNext(Information.class)));

        search(dashboard, R.id.name_btn, "hillcrest & sons", null);
        assertEquals(List.of("Hillcrest & Sons Stone Crushers"), results(startNext(Information.class)));
    }

    @Test
    public void searchByDistrictListsItsIndustriesAndATapOpensTheirDetails() {
        Activity dashboard = searchScreen(Dashboard.class);
        // District mode with no text opens DistrictInformation instead of Information.
        search(dashboard, R.id.district_btn, null, "Solan");
        startNext(DistrictInformation.class);
        waitUntil(() -> DistrictInformation.statusPB.getVisibility() == View.GONE);
        assertEquals(List.of("Hillcrest Pharmaceuticals", "Hillcrest Pharmaceuticals", "Solan Brewery", "Solan Brewery"),
                cardTitles(DistrictInformation.industryRV, DistrictInformation.industrystatusTxt));
        // The address line is the address label, " : ", then the address.
        assertEquals(string(R.string.address) + " : Kumarhatti, Solan",
                text(DistrictInformation.industryRV.getChildAt(2), R.id.industry_addr_txt));

        // Tapping a district card opens Information for that industry alone; the fourth card is
        // expected to carry id 1007.
        DistrictInformation.industryRV.getChildAt(3).findViewById(R.id.info_card).performClick();
        Information information = startNext(Information.class);
        assertEquals(List.of("Solan Brewery"), results(information));
        assertEquals("1007", text(Information.industryRV.getChildAt(0), R.id.industry_id_value));
    }

    @Test
    public void searchRulesAndErrors() {
        Activity dashboard = searchScreen(Dashboard.class);
        EditText field = dashboard.findViewById(R.id.industry_ET);

        // An empty id or name sets an error on the field, and no screen is started.
        search(dashboard, R.id.id_btn, "", null);
        assertEquals(string(R.string.empty_industry_id), field.getError().toString());
        search(dashboard, R.id.name_btn, "", null);
        assertEquals(string(R.string.empty_industry_name), field.getError().toString());
        assertNull(AppTestSupport.peekNextStarted());

        // District mode with position 0 selected shows the select-district dialog instead of
        // searching.
        search(dashboard, R.id.district_btn, null, null);
        assertEquals(string(R.string.select_district_msg), dialogText());
        assertNull(AppTestSupport.peekNextStarted());

        // An unknown id still opens Information, which shows the not-found text.
        search(dashboard, R.id.id_btn, "9999", null);
        assertEquals(List.of(string(R.string.industry_data_not_found)), results(startNext(Information.class)));

        ConnectivityManager connectivity = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the search stops at the connection-error dialog and starts
        // nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        search(dashboard, R.id.id_btn, "1001", null);
        assertEquals(string(R.string.con_err), dialogText());
        assertNull(AppTestSupport.peekNextStarted());
    }

    @Test
    public void noServerShowsServerError() throws Exception {
        // Without a server the district spinner settles at one entry, and a search ends in the
        // server-error text.
        server.stop();
        try {
            Activity dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
            Spinner districts = dashboard.findViewById(R.id.district_spinner);
            waitUntil(() -> districts.getAdapter() != null);
            assertEquals(1, districts.getAdapter().getCount());
            search(dashboard, R.id.id_btn, "1001", null);
            assertEquals(List.of(string(R.string.server_err)), results(startNext(Information.class)));
        } finally {
            // Restarting here keeps stopServer and the later tests working, even when an assertion
            // above fails.
            server = AppTestSupport.startServer();
        }
    }

    @Test
    public void homeSearchesTheSameWayAndHasItsMenuAndDistricts() {
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        // Home is expected to show two toolbar menu items and 13 districts straight after setup,
        // without the wait searchScreen uses.
        assertEquals(2, ((androidx.appcompat.widget.Toolbar) home.findViewById(R.id.toolbar)).getMenu().size());
        assertEquals(13, ((Spinner) home.findViewById(R.id.district_spinner)).getAdapter().getCount());
        search(home, R.id.name_btn, "brewery", "Solan");
        assertEquals(List.of("Solan Brewery", "Solan Brewery"), results(startNext(Information.class)));
    }

    @Test
    public void aRecycledCardKeepsNothingOfTheApprovedRowBefore() {
        // An approved row is bound first, then an empty IndustryDetails is rebound onto the same
        // view. Every text must come back empty and the download button hidden, so nothing leaks
        // from the earlier row.
        IndustryDetails approved = new IndustryDetails();
        approved.setIndustryID("IND101");
        approved.setIndustryName("Hillcrest Pharmaceuticals");
        approved.setApplicationStatus("approved");
        approved.setApprovalDate("2024-02-01 12:30:00");
        Activity information = Robolectric.buildActivity(Information.class).setup().get();
        View card = AppTestSupport.reboundRow(new IndustryDetailsAdapter(information,
                List.of(approved, new IndustryDetails())), Information.industryRV);
        assertEquals("", text(card, R.id.industry_id_value));
        assertEquals("", text(card, R.id.card_title));
        assertEquals("", text(card, R.id.application_status_value));
        assertEquals("", text(card, R.id.approval_date_value));
        assertEquals(View.GONE, card.findViewById(R.id.download_cert_button).getVisibility());
    }

    /**
     * Asserts the latest dialog is showing, then reads its text_status. It dismisses the dialog so
     * a later call finds a new one.
     */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((android.widget.TextView) dialog.findViewById(R.id.text_status)).getText().toString();
        dialog.dismiss();
        return text;
    }
}
