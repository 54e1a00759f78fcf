package com.belritra.ocmms_hp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.async.IndustryLoginAsyncTask;
import com.belritra.ocmms_hp.connection.ConnectionDetector;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Industry login form. The login request is sent only when both fields are filled and the device
 * is online.
 */
public class IndustryLoginFragment extends Fragment {

    private EditText userIDET, passwordET;
    private CardView loginCard;

    /**
     * This field is static and reassigned each time the view is created, so it refers to the most
     * recently inflated loader.
     */
    public static AVLoadingIndicatorView avLoader;

    private ConnectionDetector detector;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_industry_login,container,false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        userIDET = view.findViewById(R.id.user_id_et);
        passwordET = view.findViewById(R.id.password_et);
        loginCard = view.findViewById(R.id.login_card);
        avLoader = view.findViewById(R.id.av_loader);


    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        detector = new ConnectionDetector(getActivity());

        loginCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isValidate()) {
                    if(detector.isConnectingToInternet()) {
                        // Nothing in this fragment hides the loader after this.
                        avLoader.show();
                        // The arguments are API, request type, trimmed user ID, trimmed password,
                        // and the current time as twelve digits: day, month, two-digit year, hour,
                        // minute, second.
                        new IndustryLoginAsyncTask(getActivity()).execute(getString(R.string.REQUEST_API), getString(R.string.REQUEST_BY_IND_LOGIN),
                                userIDET.getText().toString().trim(),passwordET.getText().toString().trim(),
                                new SimpleDateFormat("ddMMyyHHmmss").format(new Date()));
                    }
                    else {
                        Toast.makeText(getActivity(), getString(R.string.con_err), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private boolean isValidate() {
        if(userIDET.getText().toString().trim().length() > 0 && passwordET.getText().toString().trim().length() > 0)
            return true;
        else {
            // When both fields are empty, only the user ID field gets an error.
            if(userIDET.getText().toString().trim().length() == 0)
                userIDET.setError(getString(R.string.empty_user_id));
            else if(passwordET.getText().toString().trim().length() == 0)
                passwordET.setError(getString(R.string.empty_password));

            return false;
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
