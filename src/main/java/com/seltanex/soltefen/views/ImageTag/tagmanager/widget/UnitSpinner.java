/*
 * A spinner that offers two units at a time, cm and inch in height mode or kg and lb in weight
 * mode, and reports the user's choice as the unit string. The inner adapter reads the outer
 * mStrings and mode directly, so setHeightMode and setWeightMode swap the array, refresh the
 * adapter and then select an index. The shared position field holds the last index, so
 * onItemSelected forwards only a change and not a selection the code made itself.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;

public class UnitSpinner extends AppCompatSpinner implements AdapterView.OnItemSelectedListener {
    /**
     * Index 0 is the metric unit and index 1 the imperial one in both arrays, so the same position
     * is valid in either mode.
     */
    private static final String[] ARRAY_WEIGHT_UNIT = new String[]{"kg", "lb"};
    private static final String[] ARRAY_HEIGHT_UNIT = new String[]{"cm", "inch"};

    private static final int MODE_HEIGHT = 0;
    private static final int MODE_WEIGHT = 1;

    /**
     * Last index set either by a mode call or by a forwarded selection; onItemSelected compares
     * each new index against it.
     */
    public int position = 0;
    public UnitAdapter unitAdapter;
    OnUnitSelectListener onUnitSelectListener;
    private String[] mStrings = ARRAY_HEIGHT_UNIT;
    private int mode = MODE_HEIGHT;

    public UnitSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnUnitSelectListener(OnUnitSelectListener onUnitSelectListener) {
        this.onUnitSelectListener = onUnitSelectListener;
    }

    /**
     * Makes this spinner its own selection listener and starts in height mode, taken from the
     * field defaults.
     */
    public void init() {
        unitAdapter = new UnitAdapter();
        setAdapter(unitAdapter);
        setOnItemSelectedListener(this);
        setDropDownWidth(DeviceUtils.dpToPx(90));
    }

    public void setWeightMode(int position) {
        mode = MODE_WEIGHT;
        mStrings = ARRAY_WEIGHT_UNIT;
        unitAdapter.notifyDataSetChanged();
        // Stored before setSelection so the selection callback for this index, whether setSelection
        // delivers it at once or on layout, matches and is not forwarded as a user choice.
        this.position = position;
        setSelection(position);
    }

    public void setHeightMode(int position) {
        mode = MODE_HEIGHT;
        mStrings = ARRAY_HEIGHT_UNIT;
        unitAdapter.notifyDataSetChanged();
        this.position = position;
        setSelection(position);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Example in weight mode with position 0: the user picks 1, the listener gets "lb" and
        // position becomes 1, and picking 1 again sends nothing. With no listener set, position is
        // not updated either.
        if (onUnitSelectListener != null && this.position != position) {
            onUnitSelectListener.onUnitSelected(mStrings[position % mStrings.length]);
            this.position = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public interface OnUnitSelectListener {
        void onUnitSelected(String string);
    }

    /**
     * Count and texts come from the outer mStrings, so calling notifyDataSetChanged after a mode
     * switch is enough to show the new units.
     */
    public class UnitAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mStrings.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_spinner_unit, parent, false);

            TextView textView = convertView.findViewById(R.id.tv_unit);
            textView.setText(mStrings[position % mStrings.length]);
            // The closed spinner's text is blue in height mode and green in weight mode.
            textView.setTextColor(ResourceUtils.getColorResource(mode == MODE_HEIGHT ?
                    R.color.th_blue : R.color.soltefen_green));
            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_spinner_unit_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

            viewHolder.text.setText(mStrings[position % mStrings.length]);
            // Drop-down rows show only the unit text, with the row layout's divider and title
            // hidden.
            viewHolder.splitLine.setVisibility(GONE);
            viewHolder.dropdownTitle.setVisibility(GONE);

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.split_line)
            View splitLine;

            @BindView(R.id.title)
            View dropdownTitle;

            @BindView(R.id.text)
            TextView text;

            public ViewHolder(View view) {
                ButterKnife.bind(this,view);
            }
        }
    }
}
