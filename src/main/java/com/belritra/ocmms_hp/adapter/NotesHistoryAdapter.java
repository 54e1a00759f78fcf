/*
 * Supplies a RecyclerView with one note_history_item card per NotesHistory entry, showing its
 * creation date, who wrote the note, who it was forwarded to and the activity description.
 * RecyclerView inflates the layout through onCreateViewHolder and fills each recycled holder in
 * onBindViewHolder from the entry at that position. The list is held by reference, so the item
 * count and contents follow whatever the owner puts in it once the adapter is notified.
 */
package com.belritra.ocmms_hp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.model.ActivityDetails;
import com.belritra.ocmms_hp.model.NotesHistory;

import java.util.List;

public class NotesHistoryAdapter extends RecyclerView.Adapter<NotesHistoryAdapter.ViewHolder> {

    private Context context;
    private List<NotesHistory> detailsList;

    public NotesHistoryAdapter(Context context, List<NotesHistory> detailsList) {
        this.context = context;
        this.detailsList = detailsList;
    }

    /**
     * Caches the views of one note card so that binding does not repeat the findViewById lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private CardView containerCard;
        private TextView dateTxt;
        private TextView noteByTxt;
        private TextView forwardedToTxt;
        private TextView activityDescTxt;

        public ViewHolder(View itemView) {
            super(itemView);

            containerCard = itemView.findViewById(R.id.container_card);
            dateTxt = itemView.findViewById(R.id.date_time_txt);
            noteByTxt = itemView.findViewById(R.id.note_by_txt);
            forwardedToTxt = itemView.findViewById(R.id.forwarded_to_txt);
            activityDescTxt = itemView.findViewById(R.id.activity_description_txt);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_history_item, parent, false);
        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Values go straight from the model to the views, with no checks or formatting; every
        // field is set again on each bind, so recycled holders keep no stale text.
        NotesHistory details = detailsList.get(position);
        // Date Time
        holder.dateTxt.setText(details.getDateCreated());
        // Note By
        holder.noteByTxt.setText(details.getNoteBy());
        // Forwarded To
        holder.forwardedToTxt.setText(details.getForwardedTo());
        List<ActivityDetails> activityDetaislList = details.getActivityDetaislList();
        if (activityDetaislList != null) {
            activityDetaislList.size();
        }
        // Activity's Description
        holder.activityDescTxt.setText(details.getActivityDescData());
    }

    @Override
    public int getItemCount() {
        return detailsList.size();
    }
}
