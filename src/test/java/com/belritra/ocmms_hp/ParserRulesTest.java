/*
 * Checks how JSONParser turns reply strings into model objects, and how one NetworkConnection call
 * behaves against the stub server. Every reply is built inline as a JSON string. The officer rows
 * all come from one template, filled in by officerRow. Each test makes its own parser. Only the
 * last test starts the server, and it stops it again in a finally block.
 */
package com.belritra.ocmms_hp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belritra.ocmms_hp.connection.NetworkConnection;
import com.belritra.ocmms_hp.model.MyDetailsResponse;
import com.belritra.ocmms_hp.model.MyIndustryDetails;
import com.belritra.ocmms_hp.model.NotesHistoryDetails;
import com.belritra.ocmms_hp.parser.JSONParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubApiServer;

/**
 * The reply rules the screens rest on: how JSONParser reads coordinates, forms, notes and odd
 * replies, and how a failed request reaches the parser.
 */
@RunWith(RobolectricTestRunner.class)
public class ParserRulesTest {

    /**
     * The two %s slots take lat_long and application_forms as raw JSON text, so callers must
     * include the quotes themselves, e.g. "\" 31.10 , 77.17 \"" for a string or "{}" for an empty
     * forms object.
     */
    private static final String ROW = "{\"id\":1,\"application_id\":7,\"application_status\":\"pending\","
            + "\"pending_with_id\":\"u\",\"role_id\":3,\"application_date\":\"2024-01-01 10:00:00\","
            + "\"application_name\":\"A\",\"application_type\":\"T\",\"inspection\":true,\"ind_address\":\"X\","
            + "\"category_name\":\"C\",\"ind_status\":\"S\",\"lat_long\":%s,\"application_forms\":%s}";

    /**
     * Wraps one filled-in ROW in an "ok" reply with a one-element result array and returns that
     * row. The null check comes before get(0), so a reply the parser drops surfaces as null
     * instead of throwing.
     */
    private static MyIndustryDetails officerRow(String latLong, String forms) {
        MyDetailsResponse reply = new JSONParser().getMyDetails(
                "{\"status\":\"ok\",\"message\":\"m\",\"result\":[" + String.format(ROW, latLong, forms) + "]}");
        return reply == null ? null : reply.getMyIndustryDetailsList().get(0);
    }

    @Test
    public void coordinatesAndFormsOfAnOfficerRow() {
        // The padded " 31.10 , 77.17 " is expected to come back split at the comma with each side
        // trimmed. Only FormWater is given, so the air form stays null.
        MyIndustryDetails row = officerRow("\" 31.10 , 77.17 \"", "{\"FormWater\":{\"id\":9,\"type_of_file\":\"W\"}}");
        assertEquals("31.10", row.getLatitude());
        assertEquals("77.17", row.getLongitude());
        assertNull(row.getFormAirDetails());
        assertEquals(9, row.getFormWaterDetails().getId());

        // A blank lat_long yields an empty latitude rather than null, and the reply is kept.
        assertEquals("", officerRow("\"  \"", "{}").getLatitude());
        assertNull("a lat_long without a comma drops the reply", officerRow("\"31.10\"", "{}"));
    }

    @Test
    public void industryRowsMayLeaveCoordinatesOutAndReadCompletionStatus() {
        // Dashboard rows carry completion_status in place of application_status and have no
        // lat_long. The test expects the status to be read from completion_status and the latitude
        // to stay null.
        MyDetailsResponse reply = new JSONParser().getMyDashboardDetails("{\"status\":\"ok\",\"message\":\"m\",\"result\":"
                + "[{\"application_id\":5,\"completion_status\":\"In Progress\",\"application_date\":\"d\","
                + "\"application_name\":\"n\",\"application_type\":\"t\",\"inspection\":false,\"application_forms\":{}}]}");
        MyIndustryDetails row = reply.getMyIndustryDetailsList().get(0);
        assertEquals("In Progress", row.getApplicationStatus());
        assertNull(row.getLatitude());

        // An "error" status still gives a reply object, with isStatus false and the message kept.
        // A status that is neither "ok" nor "error", such as "maybe", gives null.
        MyDetailsResponse error = new JSONParser().getMyDashboardDetails("{\"status\":\"error\",\"message\":\"Denied\"}");
        assertFalse(error.isStatus());
        assertEquals("Denied", error.getMessage());
        assertNull(new JSONParser().getMyDashboardDetails("{\"status\":\"maybe\",\"message\":\"m\"}"));
    }

    @Test
    public void notesJoinAuthorAndOfficerAndListEachActivity() {
        NotesHistoryDetails notes = new JSONParser().parseNotesHistoryResponse("{\"status\":\"ok\",\"message\":\"m\",\"result\":"
                + "[{\"date_created\":\"d\",\"officer\":\"B\",\"note_by\":\"A\",\"forwarded_to\":\"F\",\"officer_fwd\":\"O\","
                + "\"activity_details\":[{\"activity\":\"X\",\"description\":\"Y\"},{\"activity\":\"Z\",\"description\":\"W\"}]}]}");
        // note_by and officer are joined as author, then "( ", the officer, then " )".
        assertEquals("A( B )", notes.getNotesHistoryList().get(0).getNoteBy());
        // Each activity adds one block: a newline, the Activity label with tabs and its value, a
        // newline, the Description label with tabs and its value, and two newlines. Blocks are
        // joined in array order.
        assertEquals("\nActivity : \t\t\t\t\t\t\t\t\t\tX\nDescription :\t\t\t\t\t\t\tY\n\n"
                        + "Activity : \t\t\t\t\t\t\t\t\t\tZ\nDescription :\t\t\t\t\t\t\tW\n\n",
                notes.getNotesHistoryList().get(0).getActivityDescData());
        // An empty result array still gives a reply object, but its list is null rather than
        // empty.
        assertNull(new JSONParser().parseNotesHistoryResponse("{\"status\":\"ok\",\"message\":\"m\",\"result\":[]}")
                .getNotesHistoryList());
    }

    @Test
    public void oddRepliesGiveNullOrEmptyAnswers() {
        JSONParser parser = new JSONParser();
        // The industry detail array must have four entries. With only three the answer is null;
        // with four, the fourth entry is the industry name.
        assertNull(parser.getIndustryDetail("[\"address\",\"type\",\"category\"]"));
        assertEquals("name", parser.getIndustryDetail("[\"address\",\"type\",\"category\",\"name\"]").getIndustryName());
        // Text that is not JSON still yields a lab report object, with a null message.
        assertNull(parser.getLabReportResponse("not json").getMessage());
        assertNull(parser.parseInspectionPermissionResponse("{\"status\":\"ok\"}"));
        assertNull(parser.getIndustryDetails("{\"status\":\"error\",\"data\":[]}"));
        // The feedback status "OK" in upper case counts as success.
        assertTrue(parser.parseFeedbackResponse("{\"status\":\"OK\"}"));
        assertFalse(parser.parseFeedbackResponse("{\"status\":\"error\"}"));
    }

    @Test
    public void aRequestThatTheServerRefusesReachesTheParserAsNull() throws Exception {
        StubApiServer server = AppTestSupport.startServer();
        try {
            String certificates = "http://127.0.0.1:" + StubApiServer.DEFAULT_PORT + "/certificate";
            // The /certificate path on the stub server is expected to give null from
            // getIndustryDetail, so the parser receives null rather than an error body.
            assertNull(new NetworkConnection().getIndustryDetail(certificates, "1002"));
            String labSample = AppTestSupport.app().getString(R.string.Lab_SAMPLE_API);
            // The lab sample endpoint's body is returned as raw JSON array text, unparsed.
            assertEquals("[\"Kumarhatti, Solan\",\"Red\",\"Large\",\"Solan Brewery\"]",
                    new NetworkConnection().getIndustryDetail(labSample, "IND104"));
        } finally {
            server.stop();
        }
    }
}
