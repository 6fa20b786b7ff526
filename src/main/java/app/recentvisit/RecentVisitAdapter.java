/*
 * Feeds a RecyclerView of recent-visit rows, with a single loading row standing in while no list
 * has arrived. The items field decides everything: while it is null the adapter reports one item
 * of view type 1, and once it is set each entry becomes a type 0 row. onCreateViewHolder and
 * onBindViewHolder branch on that same type, so both layouts must match it. Data comes in through
 * setData or appendData, and neither calls a notify method, so the caller must refresh the view
 * afterwards.
 */
package app.recentvisit;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.AppContextHolder;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.repository.server.model.RecentVisitServerBean;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListLoadingViewHolder;
import com.seltanex.soltefen.views.notification.beans.RecentVisitBean;

import java.util.ArrayList;
import java.util.List;

public class RecentVisitAdapter extends RecyclerView.Adapter {

    public List<RecentVisitBean> items;

    /**
     * Null or empty server results leave items untouched, so the loading state stays until real
     * data arrives. The list is created lazily on the first non-empty batch, and later batches are
     * appended in arrival order.
     */
    public void appendData(RecentVisitServerBean list) {
        if ((list != null) && (list.hasData())) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(list.list);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as one row, the loading placeholder. An empty but non-null list
        // counts as zero rows, so nothing is shown.
        return (items == null) ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the null-list state yields type 1. Since the count is then 1, position 0 is the
        // loading row.
        if ((this.items == null) && (position == getItemCount() - 1)) {
            // loading item
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0: {
                // The bounds check guards against positions beyond the current list.
                RecentVisitBean item = (items != null) && (position < items.size()) ? items.get(position) : null;
                RecentVisitViewHolder h = (RecentVisitViewHolder) holder;
                h.bind(item);
            } break;
            case 1: {
                HomeListLoadingViewHolder h = (HomeListLoadingViewHolder) holder;
                h.setLoading(true);
            } break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0: {
                View view = inflater.inflate(R.layout.item_recent_visit, parent, false);
                return new RecentVisitViewHolder(view);
            }
            case 1: {
                View view = inflater.inflate(R.layout.home_activities_item_loading, parent, false);
                return new HomeListLoadingViewHolder(view);
            }
            default:
                // Only types 0 and 1 are produced by getItemViewType, so this branch is not
                // reached by the adapter's own types.
                return null;
        }
    }

    /**
     * Replaces the reference outright; passing null puts the adapter back into the loading state.
     */
    public void setData(List<RecentVisitBean> list) {
        this.items = list;
    }

    public static class RecentVisitViewHolder extends RecyclerView.ViewHolder {
        public final TextView timeView;
        public final TextView messageView;

        public RecentVisitViewHolder(View itemView) {
            super(itemView);

            timeView = itemView.findViewById(R.id.timeView);
            messageView = itemView.findViewById(R.id.messageView);
        }

        /**
         * The highlight spans characters 0 up to relation.length() of the capitalised message, so
         * it assumes the message begins with the relation text. For a 5-character relation,
         * characters 0 to 4 are coloured. A relation longer than the message makes setSpan throw
         * IndexOutOfBoundsException.
         */
        public void bind(RecentVisitBean item) {
            if (item.msg != null) {
                SpannableString message = new SpannableString(Global.capitalize(item.msg.message));
                // highlight the leading relation part of the message
                message.setSpan(new ForegroundColorSpan(AppContextHolder.getColor(R.color.color_5eb111)), 0, item.msg.relation.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                messageView.setText(message);
            } else {
                messageView.setText(null);
            }
            // updated_at must be non-null; its millisecond value is formatted as relative time.
            timeView.setText(DateUtils2.formatRelativeTime(item.updated_at.getTime()));
        }
    }
}
