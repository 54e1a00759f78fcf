/*
 * Collects a name, mobile number, email and comment and submits them as feedback. The submit card
 * checks the fields in form order and stops at the first problem, marking only that field with an
 * error. When all fields pass and the device is online, it starts SubmitFeedbackAsyncTask;
 * otherwise it shows a connection alert.
 */
package com.belritra.ocmms_hp.activity;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.async.SubmitFeedbackAsyncTask;
import com.belritra.ocmms_hp.connection.ConnectionDetector;
import com.belritra.ocmms_hp.utility.CustomAlertDialog;

public class Feedback extends AppCompatActivity {

    private EditText nameET, mobileET, emailET, commentET;
    private CardView submitCard;
    private ConnectionDetector detector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_feedback);

        initViews();

        // One detector is made per screen and reused on each tap; the connection is checked only
        // after every field has passed.
        detector = new ConnectionDetector(Feedback.this);

        submitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nesting order matters: the user sees one error at a time, the name's first, then
                // the mobile's, the email's and the comment's.
                if (nameET.length() > 0) {
                    if (mobileET.length() > 0) {
                        if (isValidMobile(mobileET.getText().toString())) {
                            if (emailET.length() > 0) {
                                if (isValidEmail(emailET.getText().toString())) {
                                    if (commentET.length() > 0) {
                                        if (detector.isConnectingToInternet()) {
                                            // The URL is REQUEST_API with a literal request-for
                                            // query parameter. The fields follow it by position as
                                            // name, email, mobile, comment, which differs from
                                            // their order on screen.
                                            new SubmitFeedbackAsyncTask(Feedback.this).execute(
                                                    getString(R.string.REQUEST_API) + "?request-for=" + getString(R.string.REQUEST_BY_FEEDBACK),
                                                    nameET.getText().toString(),
                                                    emailET.getText().toString(),
                                                    mobileET.getText().toString(),
                                                    commentET.getText().toString()
                                            );
                                        } else {
                                            CustomAlertDialog.showDialog(Feedback.this, getString(R.string.con_err));
                                        }
                                    } else {
                                        commentET.setError(getString(R.string.comment_error));
                                    }
                                } else {
                                    emailET.setError(getString(R.string.email_error));
                                }
                            } else {
                                emailET.setError(getString(R.string.email_empty));
                            }
                        } else {
                            mobileET.setError(getString(R.string.mobile_error));
                        }
                    } else {
                        mobileET.setError(getString(R.string.mobile_empty));
                    }
                } else {
                    nameET.setError(getString(R.string.name_empty));
                }
            }
        });
    }

    private void initViews() {
        nameET = findViewById(R.id.name_et);
        mobileET = findViewById(R.id.mob_number_et);
        emailET = findViewById(R.id.email_et);
        commentET = findViewById(R.id.comment_et);
        submitCard = findViewById(R.id.submit_card);
    }

    /**
     * Requires exactly ten characters and a Patterns.PHONE match; 9876543210 passes, while 98765
     * 43210 has eleven characters and fails before the pattern is tried.
     */
    private boolean isValidMobile(String phone) {
        if (phone.length() != 10) {
            return false;
        } else return Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * Returns false for null; any other value passes only if Patterns.EMAIL_ADDRESS matches the
     * whole string, so leading or trailing spaces make it fail.
     */
    private boolean isValidEmail(String email) {
        if (email == null) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
