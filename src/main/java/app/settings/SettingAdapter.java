/*
 * Lists SettingItem rows, each with a title, an optional tip and a switch. Switch changes go to an
 * optional listener with the row position, the item's paramName and the new state. Tapping
 * anywhere on a row toggles its switch, and that change reaches the same listener. Items are cast
 * to SettingItem, so the list must hold only those.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.my_info.setting.model.SettingItem;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;

import java.util.List;

public class SettingAdapter
    extends RecyclerView.Adapter
{
    /**
     * Held by reference; toggleItem changes its entries in place.
     */
    public List items;

    public interface OnSettingChangedListener {

        void onItemToggled(
            int position,
            String payload,
            boolean z);
    }

    /**
     * Switch changes never write back to the item's select field; only this listener learns of
     * them.
     */
    public OnSettingChangedListener listener;

    public SettingAdapter(List items) {
        this.items = items;
    }

    public void setListener(
        OnSettingChangedListener listener)
    {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
        ViewGroup parent,
        int viewType)
    {
        return new SettingViewHolder(
            LayoutInflater.from(
                    parent.getContext())
                .inflate(
                    R.layout.item_setting_single_line,
                    parent,
                    false));
    }

    @Override
    public void onBindViewHolder(
        RecyclerView.ViewHolder holder,
        int position)
    {
        SettingItem item =
            (SettingItem) items.get(position);
        ((SettingViewHolder) holder).bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Flips the item's select and rebinds the row; bind detaches the switch listener first, so the
     * listener is not told of this change.
     */
    public void toggleItem(int position) {
        SettingItem item =
            (SettingItem) items.get(position);
        item.select = ! item.select;
        notifyItemChanged(position);
    }

    public class SettingViewHolder
        extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView tipView;
        public SwitchButton switchButton;
        public SettingItem item;

        public SettingViewHolder(View itemView) {
            super(itemView);
            // The lambda reads switchButton when the row is clicked, so it sees the value assigned
            // a few lines below.
            itemView.setOnClickListener(v ->
                    switchButton.toggle());
            titleView = itemView.findViewById(R.id.alias);
            tipView = itemView.findViewById(R.id.section_line);
            switchButton = itemView.findViewById(R.id.check_box);
        }

        public void bind(SettingItem item) {
            this.item = item;
            titleView.setText(item.titleStringId);
            // A tipStringId of 0 means no tip, and the tip view is removed from the layout.
            if (item.tipStringId != 0) {
                tipView.setVisibility(View.VISIBLE);
                tipView.setText(item.tipStringId);
            } else {
                tipView.setVisibility(View.GONE);
            }
            // Clearing the listener before setChecked stops rebinding from reporting the stored
            // state as a user change; the listener is attached again right after.
            clearCheckListener();
            switchButton.setChecked(item.select);
            setCheckListener();
        }

        public final void clearCheckListener() {
            switchButton.setOnCheckedChangeListener(null);
        }

        public final void onCheckedChanged(
            CompoundButton buttonView,
            boolean isChecked)
        {
            if (listener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION if the holder is no
                // longer bound to a position.
                listener.onItemToggled(
                    getAdapterPosition(),
                    item.paramName,
                    isChecked);
            }
        }

        public final void setCheckListener() {
            switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onCheckedChanged(buttonView, isChecked);
            });
        }
    }
}
