/*
 * Binds a list of deleted moments to list rows: each row shows either the text content or a
 * thumbnail (with a duration label for videos), plus the taken or added date, who deleted it and
 * when, and a checkbox. The adapter keeps the caller's list and selection vector themselves, not
 * copies, so changes the caller makes appear after the next notifyDataSetChanged. The checkbox is
 * recomputed from selectedIds on every bind. Clicks on content and thumbnail go to the caller's
 * listener, which reads the row position from view tags.
 */
package app.deleted;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.NMomentDeleted;

import java.util.List;
import java.util.Vector;

import app.imageloader.ImageLoader2;

public class DeletedMomentAdapter extends BaseAdapter {

    public final List<NMomentDeleted> deletedMoments;
    public final LayoutInflater inflater;
    public final View.OnClickListener clickListener;
    /**
     * Ids of moments the caller has marked; this adapter only reads it, via contains on each bind.
     */
    public final Vector<String> selectedIds;

    public DeletedMomentAdapter(Activity activity, View.OnClickListener clickListener, List<NMomentDeleted> deletedMoments, Vector<String> selectedIds) {
        this.deletedMoments = deletedMoments;
        this.selectedIds = selectedIds;
        this.clickListener = clickListener;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return deletedMoments.size();
    }

    @Override
    public Object getItem(int position) {
        return deletedMoments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call; it is replaced by the cached one when a recycled
        // row is passed in.
        ViewHolder holder = new ViewHolder();
        NMomentDeleted moment = deletedMoments.get(position);
        // Inflate and look up child views only for a new row; the holder is stored as the row's
        // tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_momentjp_deleted, parent, false);
            holder.contentText = convertView.findViewById(R.id.contentText);
            holder.thumbnail = convertView.findViewById(R.id.imageView);
            holder.durationText = convertView.findViewById(R.id.durationText);
            holder.dateText = convertView.findViewById(R.id.dateText);
            holder.deletedByText = convertView.findViewById(R.id.deletedByText);
            holder.deletedAtText = convertView.findViewById(R.id.deletedAtText);
            holder.checkBox = convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            convertView.setTag(holder);
        }

        // Rows are recycled, so both branches set the visibility of contentText, thumbnail and
        // durationText, and both set dateText; otherwise a reused row could keep the other
        // layout's state.
        if (moment.isRichText() || moment.isText()) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(moment.content);
            holder.thumbnail.setVisibility(View.GONE);
            holder.durationText.setVisibility(View.GONE);
            holder.dateText.setText(Global.getFormattedString(R.string.text_deleted_moment_added_at, DateUtils2.formatDate(moment.getTaken_at_gmt())));
        } else {
            holder.dateText.setText(Global.getFormattedString(R.string.text_taken_at, DateUtils2.formatDate(moment.getTaken_at_gmt())));
            holder.contentText.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.VISIBLE);

            // The same size picks the picture URL and the display size, so the request and the
            // decode match.
            int size = ImageLoader2.QUARTER_SIZE;
            String url = moment.getPicture(size);
            ImageLoader2.getInstance().displaySizedDefault(url, size, holder.thumbnail, null);
            if (moment.isVideo()) {
                if (moment.duration > 0) {
                    // The multiplication is done in long because of 1000L, so a large duration
                    // cannot overflow int; e.g. 90 becomes 90000.
                    holder.durationText.setText(DateUtils2.formatDuration(moment.duration * 1000L));
                } else {
                    // Placeholder when the video length is zero or negative.
                    holder.durationText.setText("..:..");
                }
                holder.durationText.setVisibility(View.VISIBLE);
            } else {
                holder.durationText.setVisibility(View.GONE);
            }
        }

        // The content view carries the position as its plain tag, while the thumbnail carries it
        // under the R.id.tag_first key, so the shared listener must read each view's tag in the
        // matching way.
        holder.contentText.setTag(Integer.valueOf(position));
        holder.thumbnail.setTag(R.id.tag_first, Integer.valueOf(position));
        holder.contentText.setOnClickListener(clickListener);
        holder.thumbnail.setOnClickListener(clickListener);

        holder.deletedAtText.setText(Global.getFormattedString(R.string.text_deleted_moment_deleted_at, DateUtils2.formatDate(moment.deleted_at.getTime())));
        holder.deletedByText.setText(Global.getFormattedString(R.string.text_deleted_moment_deleted_by, moment.deleted_by));

        // Set on every bind so a recycled checkbox never keeps another moment's checked state.
        holder.checkBox.setChecked(selectedIds.contains(moment.id));
        return convertView;
    }

    /**
     * Cache of a row's child views, stored as the row's tag.
     */
    public class ViewHolder {
        public CheckBox checkBox;
        public TextView contentText;
        public TextView dateText;
        public TextView deletedAtText;
        public TextView deletedByText;
        public TextView durationText;
        public ImageView thumbnail;
    }
}
