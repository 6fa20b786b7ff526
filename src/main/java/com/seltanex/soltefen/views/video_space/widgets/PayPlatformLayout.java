/*
 * A row that shows a payment platform's icon, name and check mark, configured from XML attributes.
 * The constructor inflates the layout into itself and binds the child views. It then applies a
 * fixed background, minimum height and side padding, and reads the icon, name and initial check
 * state from attributes. setSelected keeps the check mark in step with the row's own selected
 * state.
 */
package com.seltanex.soltefen.views.video_space.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;

public class PayPlatformLayout extends RelativeLayout {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.imgCheck)
    ImageView imgCheck;
    @BindView(R.id.tvPlatform)
    TextView tvPlatform;

    public PayPlatformLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(2131559371, this, true);
        // In the layout editor it returns before binding, so the preview shows only the inflated
        // layout.
        if(isInEditMode())
            return;
        ButterKnife.bind(this);

        setBackgroundResource(2131100898);
        setMinimumHeight(DensityUtils.dpToPx(50));
        setPadding(DensityUtils.dpToPx(20),0,DensityUtils.dpToPx(20),0);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PayPlatformLayout);
        // The indexes 0, 2 and 1 must match the declared order of the styleable's attributes; the
        // icon falls back to a default drawable when it is unset.
        int resId = a.getResourceId(0, 2131232085);
        // Null when the attribute is unset; setText then shows empty text.
        String platformName = a.getString(2);
        boolean checkState = a.getBoolean(1, false);
        a.recycle();

        setContent(resId, platformName, checkState);
    }

    private void setContent(int resId, String platformName, boolean state){
        image.setImageResource(resId);
        imgCheck.setSelected(state);
        tvPlatform.setText(platformName);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        imgCheck.setSelected(selected);
    }
}
