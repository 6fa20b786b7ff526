/*
 * Shows three relationship choices (mom, dad, other) as text buttons that act like one radio
 * group, and keeps the chosen key in isSelected. A tap on mom or dad selects it at once. A tap on
 * other opens a RelativeDialog, and only a completed dialog changes the selection and the button's
 * label. setChecked is the single place where highlighting and isSelected are updated. An outside
 * listener registered through addOnClickListener is told about every button tap after the internal
 * handling.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;

public class LayoutGetRelationship extends LinearLayout {

    Context context;

    private TextView rdMom;
    private TextView rdDad;
    private TextView rdOther;

    private String isSelected;

    private RelativeDialog dlgRelationship;
    private OnClickListener mOnClickListener;

    public LayoutGetRelationship(Context context, AttributeSet attrs) {
        super(context, attrs);

        if(isInEditMode())
            return;

        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_select_relationship, this, true);

        this.setGravity(Gravity.CENTER_VERTICAL);
        this.context = context;

        rdMom = (TextView) findViewById(R.id.rdMom);
        rdDad = (TextView) findViewById(R.id.rdDad);
        rdOther = (TextView) findViewById(R.id.rdOther);

        // Splits the screen width, less 36 dp, evenly over the three buttons. For example, a 1080
        // px screen at 3x density gives (1080 - 108) / 3 = 324 px each. Setting both min and max
        // pins the width.
        int w = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(36)) / 3;
        rdMom.setMaxWidth(w);
        rdMom.setMinWidth(w);
        rdDad.setMaxWidth(w);
        rdDad.setMinWidth(w);
        rdOther.setMaxWidth(w);
        rdOther.setMinWidth(w);

        rdMom.setOnClickListener(onClickListener);
        rdDad.setOnClickListener(onClickListener);
        rdOther.setOnClickListener(onClickListener);

        // isSelected is still null here, so setChecked falls back to "mom" and the control starts
        // with that choice highlighted.
        setChecked(isSelected);
    }

    public void addOnClickListener(OnClickListener l)
    {
        mOnClickListener = l;
    }

    /**
     * Shared by all three buttons; the view id decides which branch runs.
     */
    OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId())
            {
                case R.id.rdMom:
                    setChecked("mom");
                    break;
                case R.id.rdDad:
                    setChecked("dad");
                    break;
                case R.id.rdOther:
                    // Selection is deferred to the dialog callback. Cancelling leaves the earlier
                    // choice and highlight unchanged.
                    dlgRelationship = new RelativeDialog(getContext(), R.style.theme_dialog_transparent2, 2,
                            new RelativeDialog.OnRelativeClickListener() {
                        @Override
                        public void onRelativeOnCompleted(long babyId, String relative) {
                            // isSelected is set here and again by setChecked; the relative key is
                            // stored and its display text goes on the other button.
                            isSelected = relative;
                            rdOther.setText(StringHelper.getRelationVisibleByKey(relative));
                            setChecked(relative);
                        }

                        @Override
                        public void onRelativeOnCancel(long babyId, String relative) {
                        }
                    });
                    dlgRelationship.isCancelable = true;
                    dlgRelationship.show();
                    break;
                default:
                    break;
            }

            // Runs on every tap, right after the switch. For the other button the dialog has not
            // completed yet, so getSelected() still returns the previous value at this point.
            if(mOnClickListener != null)
                mOnClickListener.onClick(view);
        }
    };

    /**
     * Clears all three buttons to the gray, unhighlighted look, then highlights one of them. Any
     * key that StringHelper does not report as mom or dad lands on the other button. A null id is
     * replaced by "mom" through one recursive call.
     */
    public void setChecked(String id) {
        if(id != null) {
            isSelected = id;

            rdMom.setBackground(null);
            rdDad.setBackground(null);
            rdOther.setBackground(null);
            rdMom.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
            rdDad.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
            rdOther.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));

            if (StringHelper.isMom(id)) {
                rdMom.setTextColor(Color.WHITE);
                rdMom.setBackgroundResource(R.drawable.round_pink_normal);
            } else if (StringHelper.isDad(id)) {
                rdDad.setTextColor(Color.WHITE);
                rdDad.setBackgroundResource(R.drawable.round_blue_normal);
            } else {
                rdOther.setTextColor(Color.WHITE);
                rdOther.setBackgroundResource(R.drawable.round_b5b5b6);
            }
        }else
            setChecked("mom");
    }

    /**
     * Returns the last key that was set, which may be a dialog-supplied relative key rather than
     * "mom" or "dad".
     */
    public String getSelected(){
        return isSelected;
    }
}
