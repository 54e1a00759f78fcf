package com.belritra.ocmms_hp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.async.SubmitFeedbackAsyncTask;
import com.belritra.ocmms_hp.connection.ConnectionDetector;
import com.belritra.ocmms_hp.utility.CustomAlertDialog;

/**
 * Feedback form. A request is sent only when every field passes validation and the device is
 * online.
 */
public class FeedbackFragment extends Fragment {

    private EditText nameET, mobileET, emailET, commentET;
    private CardView submitCard;
    private ConnectionDetector detector;


    public static Fragment newInstance(){
        FeedbackFragment fragment = new FeedbackFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback,container,false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        nameET = view.findViewById(R.id.name_et);
        mobileET = view.findViewById(R.id.mob_number_et);
        emailET = view.findViewById(R.id.email_et);
        commentET = view.findViewById(R.id.comment_et);
        submitCard = view.findViewById(R.id.submit_card);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        detector = new ConnectionDetector(getActivity());
        submitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks are nested, so fields are checked in the order name, mobile, email,
                // comment, and only the first failing field gets an error.
                if(nameET.length() > 0){
                    if(mobileET.length() > 0){
                        if(isValidMobile(mobileET.getText().toString())) {
                            if(emailET.length() > 0) {
                                if(isValidEmail(emailET.getText().toString())) {
                                    if(commentET.length() > 0) {
                                        // The URL is REQUEST_API with a request-for query of
                                        // REQUEST_BY_FEEDBACK. The values after it go in the order
                                        // name, email, mobile, comment, which is not the on-screen
                                        // order.
                                        if(detector.isConnectingToInternet())
                                            new SubmitFeedbackAsyncTask(getActivity()).execute(getString(R.string.REQUEST_API)+"?request-for="+getString(R.string.REQUEST_BY_FEEDBACK)
                                                    ,nameET.getText().toString(),emailET.getText().toString(),mobileET.getText().toString(),commentET.getText().toString());
                                        else {
                                            CustomAlertDialog.showDialog(getActivity(), getString(R.string.con_err));
                                        }
                                    }
                                    else commentET.setError(getString(R.string.comment_error));
                                }
                                else emailET.setError(getString(R.string.email_error));
                            }
                            else emailET.setError(getString(R.string.email_empty));
                        }
                        else mobileET.setError(getString(R.string.mobile_error));
                    }
                    else mobileET.setError(getString(R.string.mobile_empty));
                }
                else nameET.setError(getString(R.string.name_empty));
            }
        });

    }

    /**
     * Anything other than exactly 10 characters is rejected before Patterns.PHONE runs. A
     * 13-character number with a country code prefix fails here.
     */
    private boolean isValidMobile(String phone) {
        if(phone.length() != 10){
            return  false;
        }
        return Patterns.PHONE.matcher(phone).matches();
    }

    private boolean isValidEmail(String target) {
        // The only caller passes the result of toString(), so this branch is not reached from this
        // class.
        if (target == null) {
            return false;
        }
        else{
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
}
