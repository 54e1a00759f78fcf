/*
 * Builds non-cancelable dialogs from inflated layouts: showDialog shows a status message with an
 * OK button, and showLoading shows a status message and returns the dialog so the caller can close
 * it later. Both methods store the found views in the same static fields, so each call replaces
 * what the previous call stored.
 */
package com.belritra.ocmms_hp.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.fragment.LabFragment;

public class CustomAlertDialog {

    private static AppCompatButton okBtn;
    private static TextView statusMsg;

    public static void showDialog(Context context, String status) {
        final AlertDialog alert;
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // Back presses and outside touches don't close it, so the OK button handler below is what
        // dismisses this dialog.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(dialogView);
        alert = dialogBuilder.create();

        statusMsg = dialogView.findViewById(R.id.text_status);
        statusMsg.setText(status);

        okBtn = dialogView.findViewById(R.id.prompt_ok);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The form is cleared only when this dialog's text equals this exact message,
                // ignoring case. Any other wording leaves the form as it is.
                if (status.equalsIgnoreCase("Lab report submitted successfully")) {
                    LabFragment.clearFormData();

                }
                // Cancel runs after the optional clear, so the form is reset before the dialog
                // goes away.
                alert.cancel();
            }
        });
        alert.show();
    }

    public static AlertDialog showLoading(Context context, String status) {
        final AlertDialog alert;
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.loading_dialog, null);

        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
        // Not cancelable, so the returned dialog stays on screen until the caller dismisses it.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(dialogView);
        alert = dialogBuilder.create();

        statusMsg = dialogView.findViewById(R.id.text_status);
        statusMsg.setText(status);

        alert.show();
        return alert;
    }
}
