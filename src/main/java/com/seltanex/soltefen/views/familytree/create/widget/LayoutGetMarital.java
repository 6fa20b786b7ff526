/*
 * A horizontal three-way picker for marital status ("married", "unmarried", "divorced"), inflated
 * from its own layout. Tapping an option goes through the shared click handler into setChecked.
 * setChecked restyles all three options, stores the key and notifies the registered listener. The
 * current key is read back with getSelected.
 */
package com.seltanex.soltefen.views.familytree.create.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;

public class LayoutGetMarital extends LinearLayout {
    private LinearLayout layoutMarried;
    private LinearLayout layoutDivorced;
    private LinearLayout layoutUnmarried;
    private TextView marriedTv;
    private TextView unmarriedTv;
    private TextView divorcedTv;
    /**
     * Default selection. The field initializer runs before the constructor calls init, so the
     * first render highlights "married".
     */
    private String isSelected = "married";
    private OnMaritalChangeListener listener;

    public LayoutGetMarital(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflating with attachToRoot true puts the layout's children directly inside this
     * LinearLayout. The weight sum of 3 lets each option take an equal third when the children
     * each carry weight 1.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_get_marital, this, true);
        setWeightSum(3);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        layoutMarried = (LinearLayout) findViewById(R.id.layoutMarried);
        layoutUnmarried = (LinearLayout) findViewById(R.id.layoutUnmarried);
        layoutDivorced = (LinearLayout) findViewById(R.id.layoutDivorced);
        marriedTv = (TextView) findViewById(R.id.married);
        unmarriedTv = (TextView) findViewById(R.id.unmarried);
        divorcedTv = (TextView) findViewById(R.id.divorced);

        // The lambda field onClickListener is assigned by its field initializer before init runs,
        // so these calls never register null.
        layoutMarried.setOnClickListener(onClickListener);
        layoutUnmarried.setOnClickListener(onClickListener);
        layoutDivorced.setOnClickListener(onClickListener);

        // No listener can be set yet at this point, so the initial selection fires no callback.
        setChecked(isSelected);
    }

    /**
     * Empty or null input returns early, keeping the old selection and sending no callback.
     * Otherwise all three options are reset to dark gray text with no background, then the
     * matching one gets white text on the green round background. For example, "unmarried" clears
     * married and divorced, highlights unmarried, and reports "unmarried". An unknown key such as
     * "widowed" is still stored and reported, but leaves nothing highlighted.
     */
    public void setChecked(String isSelected) {
        if (TextUtils.isEmpty(isSelected)) {
            return;
        }
        this.isSelected = isSelected;
        layoutMarried.setBackground(null);
        layoutUnmarried.setBackground(null);
        layoutDivorced.setBackground(null);
        marriedTv.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
        unmarriedTv.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
        divorcedTv.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));

        switch (isSelected) {
            case "married":
                marriedTv.setTextColor(Color.WHITE);
                layoutMarried.setBackgroundResource(R.drawable.round_green_normal);
                break;
            case "unmarried":
                unmarriedTv.setTextColor(Color.WHITE);
                layoutUnmarried.setBackgroundResource(R.drawable.round_green_normal);
                break;
            case "divorced":
                divorcedTv.setTextColor(Color.WHITE);
                layoutDivorced.setBackgroundResource(R.drawable.round_green_normal);
                break;

            default:
                break;
        }
        // The listener is notified on every non-empty call, even when the key is the same as
        // before.
        if (listener != null)
            listener.maritalStatusChanged(this.isSelected);
    }

    public String getSelected() {
        return isSelected;
    }

    /**
     * Maps each option's layout id to its status key. Taps on any other id change nothing.
     */
    OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.layoutMarried:
                setChecked("married");
                break;
            case R.id.layoutUnmarried:
                setChecked("unmarried");
                break;
            case R.id.layoutDivorced:
                setChecked("divorced");
                break;
            default:
                break;
        }

        if (LayoutGetMarital.this.mOnClickListener != null)
            LayoutGetMarital.this.mOnClickListener.onClick(v);
    };

    public void setDisable(boolean isDisable) {
        layoutMarried.setClickable(isDisable);
        layoutUnmarried.setClickable(isDisable);
        layoutDivorced.setClickable(isDisable);
    }

    /**
     * Registers the callback that setChecked uses for status changes. Passing null stops
     * notifications.
     */
    public void setGenderChangeListener(OnMaritalChangeListener listener) {
        this.listener = listener;
    }

    private OnClickListener mOnClickListener;


    public interface OnMaritalChangeListener {
        void maritalStatusChanged(String marital);
    }

}
