/*
 * Builds a white selectable row for picking a payment platform by inflating its layout into
 * itself. It reads an icon, a label and an initial selected flag from XML attributes. Its selected
 * state is mirrored onto the check image, so a selected row shows its check image in the selected
 * state.
 */
package com.seltanex.soltefen.views.VideoSpace.widgets;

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
import com.seltanex.soltefen.helper.DeviceUtils;

public class PayPlatformLayout extends RelativeLayout {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tvPlatform)
    TextView tvPlatform;
    @BindView(R.id.imgCheck)
    ImageView imgCheck;

    public PayPlatformLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.video_space_pay_for, this, true);

        // In the layout editor, the method returns before binding, so styling and attributes are
        // skipped there.
        if(isInEditMode())  return;
        ButterKnife.bind(this);

        setBackgroundResource(R.color.white);
        setMinimumHeight(DeviceUtils.dpToPx(50));
        setPadding(DeviceUtils.dpToPx(20),0,DeviceUtils.dpToPx(20),0);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PayPlatformLayout);
        // Indices 0, 1 and 2 are positions in the PayPlatformLayout styleable array. The icon
        // defaults to icon_pay_alipay, the label to null and the selected flag to false.
        int imgId = ta.getResourceId(0, R.drawable.icon_pay_alipay);
        String text = ta.getString(2);
        boolean selected = ta.getBoolean(1, false);
        // The TypedArray is recycled once all values are read, before they are applied.
        ta.recycle();

        setContent(imgId, text, selected);
    }

    private void setContent(int imgId, String text, boolean selected) {
        image.setImageResource(imgId);

        imgCheck.setSelected(selected);

        tvPlatform.setText(text);
    }

    @Override
    public void setSelected(boolean selected) {
        // The check image is kept in step whenever selection changes after construction.
        super.setSelected(selected);

        imgCheck.setSelected(selected);
    }
}
