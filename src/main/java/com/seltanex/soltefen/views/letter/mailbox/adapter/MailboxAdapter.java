/*
 * Supplies RecyclerView rows for a mailbox list of LetterSelectModel items, choosing a layout and
 * holder from each item's viewType. getItemViewType reads the type from the item,
 * onCreateViewHolder builds the holder for that type, and onBindViewHolder casts the holder by the
 * same type and passes it the item. setData stores the caller's list as given, and every other
 * method reads mData directly, so setData must run before the RecyclerView asks for a count.
 */
package com.seltanex.soltefen.views.letter.mailbox.adapter;

import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.letter.mailbox.model.LetterSelectModel;
import com.seltanex.soltefen.views.letter.mailbox.rv.LetterDraftVH;
import com.seltanex.soltefen.views.letter.mailbox.rv.LetterReceivedVH;
import com.seltanex.soltefen.views.letter.mailbox.rv.LetterSentHeaderVH;

import java.util.List;

public class MailboxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<LetterSelectModel> mData;
    /**
     * Row kinds stored in LetterSelectModel.viewType; any value outside 1 to 5 is treated as a
     * draft by both onCreateViewHolder and onBindViewHolder.
     */
    public static final int ITEM_TYPE_SENT_UNRECEIVED_HEADER = 1;
    public static final int ITEM_TYPE_SENT_RECEIVED_HEADER = 2;
    public static final int ITEM_TYPE_SENT = 3;
    public static final int ITEM_TYPE_RECEIVED = 4;
    public static final int ITEM_TYPE_DRAFT = 5;

    /**
     * Keeps the list reference itself and issues no notify call, so the caller must notify the
     * adapter after setting or changing the list.
     */
    public void setData(List<LetterSelectModel> data) {
        this.mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // i is the value returned by getItemViewType. Sent rows reuse the draft layout and
        // LetterDraftVH, and both header kinds share one layout and holder.
        switch (i) {
            case ITEM_TYPE_SENT:
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_letter_select_draft, viewGroup, false);
                return new LetterDraftVH(itemView);
            case ITEM_TYPE_SENT_RECEIVED_HEADER:
            case ITEM_TYPE_SENT_UNRECEIVED_HEADER:
                View itemView1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_letter_sent_header, viewGroup, false);
                return new LetterSentHeaderVH(itemView1);
            case ITEM_TYPE_RECEIVED:
                View itemView2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_letter_received, viewGroup, false);
                return new LetterReceivedVH(itemView2);
            case ITEM_TYPE_DRAFT:
            default:
                View itemView3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_letter_select_draft, viewGroup, false);
                return new LetterDraftVH(itemView3);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // These casts must match onCreateViewHolder, because RecyclerView only rebinds a holder to
        // a position of the same view type. Unknown types fall to LetterDraftVH in both methods.
        switch(getItemViewType(i)){
            case ITEM_TYPE_DRAFT:
            case ITEM_TYPE_SENT:
            default:
                ((LetterDraftVH)viewHolder).setData(mData.get(i));
                break;
            case ITEM_TYPE_SENT_RECEIVED_HEADER:
            case ITEM_TYPE_SENT_UNRECEIVED_HEADER:
                ((LetterSentHeaderVH)viewHolder).setData(mData.get(i));
                break;
            case ITEM_TYPE_RECEIVED:
                ((LetterReceivedVH)viewHolder).setData(mData.get(i));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
