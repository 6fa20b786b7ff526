/*
 * Stand-in for ChipCloud's ChipCloud (eu.fiskur:chipcloud, JitPack-only): a FlowLayout of text
 * chips of which one at a time can be selected (tapping the selected chip deselects it). The
 * selected chip is drawn filled, the others outlined.
 */
package eu.fiskur.chipcloud;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class ChipCloud extends FlowLayout {

    private static final int SELECTED_COLOR = 0xFF3F51B5;
    private static final int UNSELECTED_COLOR = 0xFFE0E0E0;

    private ChipListener chipListener;
    private int selectedIndex = -1;

    public ChipCloud(Context context) {
        super(context);
    }

    public ChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChipListener(ChipListener listener) {
        chipListener = listener;
    }

    /** Adds one chip per label, after the existing ones. */
    public void addChips(String[] labels) {
        if (labels == null) {
            return;
        }
        for (String label : labels) {
            addChip(label);
        }
    }

    public void addChip(String label) {
        final TextView chip = new TextView(getContext());
        chip.setText(label);
        chip.setGravity(Gravity.CENTER);
        chip.setPadding(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6));
        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = indexOfChild(v);
                if (index == selectedIndex) {
                    deselect(index);
                } else {
                    setSelectedChip(index);
                }
            }
        });
        addView(chip);
        style(chip, false);
    }

    /** Selects the chip at index (deselecting the one selected before) and tells the listener. */
    public void setSelectedChip(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        if (selectedIndex >= 0 && selectedIndex != index) {
            deselect(selectedIndex);
        }
        selectedIndex = index;
        style(getChildAt(index), true);
        if (chipListener != null) {
            chipListener.chipSelected(index);
        }
    }

    private void deselect(int index) {
        if (index >= 0 && index < getChildCount()) {
            style(getChildAt(index), false);
        }
        if (index == selectedIndex) {
            selectedIndex = -1;
        }
        if (chipListener != null) {
            chipListener.chipDeselected(index);
        }
    }

    private void style(View view, boolean selected) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dpToPx(16));
        background.setColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
        background.setStroke(dpToPx(1), selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        view.setBackground(background);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        }
    }
}
