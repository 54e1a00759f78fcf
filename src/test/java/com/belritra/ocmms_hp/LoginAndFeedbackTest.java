/*
 * Tests officer and industry login on pages 0 and 2 of the Dashboard, the feedback form on page 4
 * and the standalone Feedback activity under Robolectric. One stub server runs for the whole
 * class. Submissions from earlier tests therefore stay in its feedback list, and the tests record
 * its size before submitting and compare against that count. Form validation is checked through
 * each EditText's error text, and success through the stored session, toasts and the next started
 * activity.
 */
package com.belritra.ocmms_hp;

import static com.belritra.ocmms_hp.AppTestSupport.string;
import static com.belritra.ocmms_hp.AppTestSupport.fill;
import static com.belritra.ocmms_hp.AppTestSupport.tab;
import static com.belritra.ocmms_hp.AppTestSupport.startNext;
import static com.belritra.ocmms_hp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.belritra.ocmms_hp.activity.Dashboard;
import com.belritra.ocmms_hp.activity.Feedback;
import com.belritra.ocmms_hp.activity.MyDashboard;
import com.belritra.ocmms_hp.activity.MyIndustryDashboardDetails;
import com.belritra.ocmms_hp.fragment.FeedbackFragment;
import com.belritra.ocmms_hp.fragment.IndustryLoginFragment;
import com.belritra.ocmms_hp.fragment.PCBFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubApiServer;

/**
 * Officer and industry logins and the feedback form on the Dashboard, and the Feedback activity.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAndFeedbackTest {

    private static StubApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Returns null when the field has no error, so assertNull can show that a field passed, or was
     * never checked.
     */
    private static String error(View form, int id) {
        CharSequence error = ((EditText) form.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static SharedPreferences session() {
        return AppTestSupport.app().getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh Dashboard on every call, so repeated logins in one test each start from an
     * empty form. The page index must match the fragment type that tab expects.
     */
    private static View login(int page, Class<? extends Fragment> type, String user, String password) {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        View form = tab(dashboard, page, type);
        fill(form, R.id.user_id_et, user);
        fill(form, R.id.password_et, password);
        form.findViewById(R.id.login_card).performClick();
        return form;
    }

    @Test
    public void officerLoginStoresTheSessionAndOpensMyDashboard() {
        login(0, PCBFragment.class, "aee.solan", "solan@123");
        waitUntil(() -> AppTestSupport.peekNextStarted() != null);
        startNext(MyDashboard.class);
        // An officer login sets IS_LOGIN, stores the user id and a token, and leaves
        // INDUSTRY_USER_ID unset; that last key is what marks an industry session.
        assertTrue(session().getBoolean("IS_LOGIN", false));
        assertEquals("aee.solan", session().getString("USER_ID", null));
        assertNotNull(session().getString("TOKEN", null));
        assertNull(session().getString("INDUSTRY_USER_ID", null));
    }

    @Test
    public void industryLoginStoresTheIndustryUserAndOpensItsDashboard() {
        login(2, IndustryLoginFragment.class, "hillcrest", "hill@123");
        waitUntil(() -> AppTestSupport.peekNextStarted() != null);
        startNext(MyIndustryDashboardDetails.class);
        assertEquals("hillcrest", session().getString("USER_ID", null));
        // The industry's numeric user id from the server is stored apart from the login name,
        // which goes under USER_ID.
        assertEquals("501", session().getString("INDUSTRY_USER_ID", null));
    }

    @Test
    public void loginRulesAndWrongPasswords() {
        View officer = login(0, PCBFragment.class, "", "x");
        assertEquals(string(R.string.empty_user_id), error(officer, R.id.user_id_et));
        officer = login(0, PCBFragment.class, "aee.solan", "");
        assertEquals(string(R.string.empty_password), error(officer, R.id.password_et));
        // With both fields empty only the user id error is set and the password is left unchecked,
        // so validation stops at the first failure.
        View industry = login(2, IndustryLoginFragment.class, "", "");
        assertEquals(string(R.string.empty_user_id), error(industry, R.id.user_id_et));
        assertNull(error(industry, R.id.password_et));

        login(0, PCBFragment.class, "aee.solan", "wrong");
        waitUntil(() -> "Invalid user ID or password".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the toast so that the next wait can only pass on the toast from the industry
        // login.
        ShadowToast.reset();
        login(2, IndustryLoginFragment.class, "hillcrest", "wrong");
        waitUntil(() -> "Invalid user ID or password".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failed login starts an activity or marks the session as logged in.
        assertNull(AppTestSupport.peekNextStarted());
        assertFalse(session().getBoolean("IS_LOGIN", false));
    }

    private static void submitFeedback(View form, String name, String mobile, String email, String comment) {
        fill(form, R.id.name_et, name);
        fill(form, R.id.mob_number_et, mobile);
        fill(form, R.id.email_et, email);
        fill(form, R.id.comment_et, comment);
        form.findViewById(R.id.submit_card).performClick();
    }

    @Test
    public void feedbackIsStoredByTheServerAndReturnsToDashboard() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        View form = tab(dashboard, 4, FeedbackFragment.class);
        // Count taken before submitting, because the shared server keeps feedback from other
        // tests.
        int before = server.feedback.size();
        submitFeedback(form, "Asha", "9876543210", "asha@example.in", "Quick service");
        waitUntil(() -> server.feedback.size() == before + 1 && AppTestSupport.peekNextStarted() != null);
        Map<String, String> stored = server.feedback.get(before);
        // The form fields are sent as name, email, mobile and feedback, with the comment going
        // under feedback.
        assertEquals("Asha", stored.get("name"));
        assertEquals("asha@example.in", stored.get("email"));
        assertEquals("9876543210", stored.get("mobile"));
        assertEquals("Quick service", stored.get("feedback"));
        // On success a toast is shown and the Dashboard is started again.
        assertEquals(string(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        startNext(Dashboard.class);
    }

    @Test
    public void eachInvalidFeedbackFieldGivesItsOwnErrorAndSendsNothing() {
        Activity feedback = Robolectric.buildActivity(Feedback.class).setup().get();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // The same rules are checked on the Dashboard's feedback page and on the Feedback
        // activity's whole window.
        for (View form : new View[]{tab(dashboard, 4, FeedbackFragment.class), feedback.getWindow().getDecorView()}) {
            checkFeedbackRules(form);
        }
        View form = feedback.getWindow().getDecorView();
        int before = server.feedback.size();
        // A valid submit from the activity is stored, and its comment is read back from the new
        // entry.
        submitFeedback(form, "Asha", "9876543210", "a@b.in", "From the activity");
        waitUntil(() -> server.feedback.size() == before + 1);
        assertEquals("From the activity", server.feedback.get(before).get("feedback"));
    }

    private static void checkFeedbackRules(View form) {
        int before = server.feedback.size();
        // Each call makes exactly one field invalid and keeps the others valid, so the expected
        // error can only come from that field.
        submitFeedback(form, "", "9876543210", "a@b.in", "ok");
        assertEquals(string(R.string.name_empty), error(form, R.id.name_et));
        // Nine digits give mobile_error, while the empty mobile below gives the separate
        // mobile_empty message.
        submitFeedback(form, "Asha", "987654321", "a@b.in", "ok");
        assertEquals(string(R.string.mobile_error), error(form, R.id.mob_number_et));
        submitFeedback(form, "Asha", "9876543210", "not-an-email", "ok");
        assertEquals(string(R.string.email_error), error(form, R.id.email_et));
        submitFeedback(form, "Asha", "9876543210", "a@b.in", "");
        assertEquals(string(R.string.comment_error), error(form, R.id.comment_et));
        submitFeedback(form, "Asha", "", "a@b.in", "ok");
        assertEquals(string(R.string.mobile_empty), error(form, R.id.mob_number_et));
        AppTestSupport.waitUntil(() -> true);
        // None of the invalid submits reached the server.
        assertEquals(before, server.feedback.size());
    }
}
