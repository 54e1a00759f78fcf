/*
 * Shows industry applications as collapsible cards: each bind starts the card collapsed, fills
 * every field with a blank check, and lets a tap toggle the details. The application status
 * decides what the approval date shows and whether the certificate download button appears. When
 * tapped, that button builds a URL and file name from the industry ID and passes them to
 * FileUtils.downloadFile. Both dates go through getFormatedDate, which rewrites a database-style
 * timestamp as day-month-year and falls back to the raw text.
 */
package com.belritra.ocmms_hp.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.model.IndustryDetails;
import com.belritra.ocmms_hp.utility.FileUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IndustryDetailsAdapter extends RecyclerView.Adapter<IndustryDetailsAdapter.ViewHolder> {
    private List<IndustryDetails> detailsList;
    Context context;
    private final DownloadManager downloadManager;

    public IndustryDetailsAdapter(Context context, List<IndustryDetails> detailsList) {
        this.context = context;
        this.detailsList = detailsList;
        // getSystemService is called on the given context here, so a null context fails at
        // construction rather than at the first bind.
        downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.info_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final IndustryDetails details = detailsList.get(position);

        // Every bind starts collapsed, so a recycled holder that was expanded for an earlier row
        // does not appear open for this one.
        viewHolder.cardDescLL.setVisibility(View.GONE);

        // Tapping the card expands or collapses its details
        viewHolder.infoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only VISIBLE and GONE are tested; this adapter never sets INVISIBLE, so in
                // practice each tap flips between the two.
                if (viewHolder.cardDescLL.getVisibility() == View.VISIBLE) {
                    viewHolder.cardDescLL.setVisibility(View.GONE);
                } else if (viewHolder.cardDescLL.getVisibility() == View.GONE) {
                    viewHolder.cardDescLL.setVisibility(View.VISIBLE);
                }
            }
        });

        if (details.getIndustryID() != null && details.getIndustryID().trim().length() > 0) {
            viewHolder.industryIDTxt.setText(details.getIndustryID());
        } else {
            viewHolder.industryIDTxt.setText("");
        }

        if (details.getIndustryName() != null && details.getIndustryName().trim().length() > 0) {
            // The industry name fills both the card title, which stays visible when collapsed, and
            // the name field inside the details.
            viewHolder.cardTitleTxt.setText(details.getIndustryName());
            viewHolder.industryNameTxt.setText(details.getIndustryName());
        } else {
            viewHolder.cardTitleTxt.setText("");
            viewHolder.industryNameTxt.setText("");
        }

        if (details.getState() != null && details.getState().trim().length() > 0) {
            viewHolder.stateTxt.setText(details.getState());
        } else {
            viewHolder.stateTxt.setText("");
        }

        if (details.getDistrict() != null && details.getDistrict().trim().length() > 0) {
            viewHolder.districtTxt.setText(details.getDistrict());
        } else {
            viewHolder.districtTxt.setText("");
        }

        if (details.getAddress() != null && details.getAddress().trim().length() > 0) {
            viewHolder.addressTxt.setText(details.getAddress());
        } else {
            viewHolder.addressTxt.setText("");
        }

        if (details.getApplicationFor() != null && details.getApplicationFor().trim().length() > 0) {
            viewHolder.applicationForTxt.setText(details.getApplicationFor());
        } else {
            viewHolder.applicationForTxt.setText("");
        }

        if (details.getApplicationType() != null && details.getApplicationType().trim().length() > 0) {
            viewHolder.applicationTypeTxt.setText(details.getApplicationType());
        } else {
            viewHolder.applicationTypeTxt.setText("");
        }

        // Status matching ignores case. Pending and rejected show "Nil" and hide the download
        // button. Approved shows the button and, when present, the formatted approval date. Any
        // other or missing status shows neither, whatever the recycled holder showed before.
        viewHolder.approvalDateTxt.setText("");
        viewHolder.downloadPDFCard.setVisibility(View.GONE);
        if (details.getApplicationStatus() != null && details.getApplicationStatus().trim().length() > 0) {
            // The status is shown exactly as received, so "APPROVED" is displayed in capitals
            // while still matching the approved branch below.
            viewHolder.applicationStatusTxt.setText(details.getApplicationStatus());

            if (details.getApplicationStatus().equalsIgnoreCase("pending")) {
                viewHolder.approvalDateTxt.setText("Nil");
                viewHolder.downloadPDFCard.setVisibility(View.GONE);
            } else if (details.getApplicationStatus().equalsIgnoreCase("rejected")) {
                viewHolder.approvalDateTxt.setText("Nil");
                viewHolder.downloadPDFCard.setVisibility(View.GONE);
            } else if (details.getApplicationStatus().equalsIgnoreCase("approved")) {
                // A missing approval date leaves the date empty, while the button is still shown.
                if (details.getApprovalDate() != null && details.getApprovalDate().trim().length() > 0) {
                    // A value in the year-month-day hours:minutes:seconds form is shown as
                    // day-month-year; any other form is shown as received.
                    viewHolder.approvalDateTxt.setText(getFormatedDate(details.getApprovalDate()));
                }
                viewHolder.downloadPDFCard.setVisibility(View.VISIBLE);
            }
        } else {
            // A blank status clears only the status text; the date and button keep the cleared
            // state set just before the check.
            viewHolder.applicationStatusTxt.setText("");
        }

        if (details.getSubmissionDate() != null && details.getSubmissionDate().trim().length() > 0) {
            // Uses the same conversion as the approval date, so an unparseable submission date is
            // shown raw rather than dropped.
            viewHolder.submissionDateTxt.setText(getFormatedDate(details.getSubmissionDate()));
        } else {
            viewHolder.submissionDateTxt.setText("");
        }

        // Attached on every bind, even while the button is hidden, and captures this row's details
        // so a recycled holder downloads the right file.
        viewHolder.downloadPDFCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The industry ID is appended directly to the PDF_LINK string resource with no
                // separator or encoding, and the same ID names the saved file, e.g. ID 42 gives
                // "42.pdf".
                String pdfUrl = context.getString(R.string.PDF_LINK) + details.getIndustryID();
                String fileName = details.getIndustryID() + ".pdf";
                FileUtils.downloadFile(context, pdfUrl, fileName);
            }
        });
    }

    /**
     * Parses with one pattern and formats with another, both built fresh for each call and using
     * the default time zone, so nothing shifts between input and output. parse reads from the
     * start of the string and ignores trailing text, so a fractional-seconds suffix still
     * converts, but a date with no time part fails and returns the input unchanged.
     */
    private String getFormatedDate(String date) {
        SimpleDateFormat forParsing = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat forDisplay = new SimpleDateFormat("dd-MM-yyyy");

        Date parsedDate = null;
        String convertedDate = "";
        try {
            parsedDate = forParsing.parse(date);
            convertedDate = forDisplay.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // Falling back to the input keeps the original text visible instead of leaving the
            // field empty.
            convertedDate = date;
        }

        return convertedDate;
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, which the adapter keeps rather than copies.
        return detailsList.size();
    }

    /**
     * Caches each row's views by ID once per inflation; every ID bound here must exist in
     * info_item, since binding calls methods on each found view directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private CardView infoCard;
        private CardView downloadPDFCard;
        private LinearLayout cardDescLL;
        private TextView cardTitleTxt;
        private TextView industryIDTxt;
        private TextView industryNameTxt;
        private TextView stateTxt;
        private TextView districtTxt;
        private TextView addressTxt;
        private TextView applicationForTxt;
        private TextView applicationTypeTxt;
        private TextView applicationStatusTxt;
        private TextView submissionDateTxt;
        private TextView approvalDateTxt;
        private TextView createdAtTxt;
        private TextView updatedAtTxt;

        public ViewHolder(View view) {
            super(view);

            infoCard = (CardView) view.findViewById(R.id.info_card);
            downloadPDFCard = (CardView) view.findViewById(R.id.download_cert_button);
            cardDescLL = (LinearLayout) view.findViewById(R.id.card_desc_layout);
            cardTitleTxt = (TextView) view.findViewById(R.id.card_title);
            industryIDTxt = (TextView) view.findViewById(R.id.industry_id_value);
            industryNameTxt = (TextView) view.findViewById(R.id.industry_name_value);
            stateTxt = (TextView) view.findViewById(R.id.state_value);
            districtTxt = (TextView) view.findViewById(R.id.district_value);
            addressTxt = (TextView) view.findViewById(R.id.address_value);
            applicationForTxt = (TextView) view.findViewById(R.id.application_for_value);
            applicationTypeTxt = (TextView) view.findViewById(R.id.application_type_value);
            applicationStatusTxt = (TextView) view.findViewById(R.id.application_status_value);
            submissionDateTxt = (TextView) view.findViewById(R.id.submission_date_value);
            approvalDateTxt = (TextView) view.findViewById(R.id.approval_date_value);
        }
    }
}
