/*
 * Feeds a ListView with one row per baby, each row showing an avatar and a display name. Rows are
 * inflated once and then reused, with a ViewHolder kept in the row's tag so a recycled row skips
 * the view lookups. The list can come in through the constructor or be replaced later through
 * setItems, which refreshes the list view. When built without a Context, rows are inflated from
 * the parent view's context instead.
 */
package app.dialog4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.widgets.ImagePlus;

import java.util.ArrayList;
import java.util.List;

public class BabyListAdapter extends BaseAdapter {
    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up here, and
     * setItems will clear and refill it.
     */
    public BabyListAdapter(Context context, List babies) {
        this.babies = babies;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * An adapter without babies yet; setItems gives it the list, and rows are inflated with the
     * list view's context.
     */
    public BabyListAdapter() {
        this.babies = new ArrayList();
        this.context = null;
        this.inflater = null;
    }

    /** Shows these babies (a copy of the list is kept) and refreshes the list. */
    public void setItems(List items) {
        // The copy is taken before clear() so that passing this adapter's own babies list still
        // works; otherwise clearing would empty the source first. A null argument just leaves the
        // adapter empty.
        List copy = items != null ? new ArrayList(items) : null;
        this.babies.clear();
        if (copy != null) {
            this.babies.addAll(copy);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.babies.size();
    }

    public Object getItem(int position) {
        return this.babies.get(position);
    }

    /**
     * The row position doubles as the id, so ids are not stable across changes to the list.
     */
    public long getItemId(int position) {
        return ((long) position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Every element must be a Baby, or this cast throws.
        Baby baby = (Baby) this.babies.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The inflater is null only for the no-argument constructor, which is why the parent's
            // context is the fallback.
            LayoutInflater rowInflater = this.inflater != null ? this.inflater : LayoutInflater.from(parent.getContext());
            // Inflated without a root, so the row's own layout parameters from the XML are not
            // applied until the ListView attaches it.
            convertView = rowInflater.inflate(com.seltanex.soltefen.R.layout.list_item_select_baby, null);
            holder.avatar = (ImagePlus)convertView.findViewById(com.seltanex.soltefen.R.id.row_select_baby_preview);
            holder.nameView = (TextView) convertView.findViewById(com.seltanex.soltefen.R.id.row_select_baby_name);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.layout);

            // Storing the holder lets the else branch reuse the looked-up child views when the
            // ListView hands back a recycled row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ViewUtils.loadBabyAvatar(baby, holder.avatar);
        holder.nameView.setText(baby.getDisplayName());

        return convertView;
    }

    public final List babies;
    public final Context context;
    public final LayoutInflater inflater;

    public class ViewHolder {
        public ImagePlus avatar;
        public RelativeLayout container;
        public TextView nameView;
    }
}
