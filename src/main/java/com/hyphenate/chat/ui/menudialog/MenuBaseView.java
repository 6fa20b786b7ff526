/*
 * Draws one menu row, inflated from menu_base_item, with an optional icon and a single-line black
 * title. setContent fills the row from a MenuBaseItem and stores the item and its position as view
 * tags. MenuBaseDialog's click handler reads those tags back.
 */
package com.hyphenate.chat.ui.menudialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;

public class MenuBaseView extends LinearLayout {
    // UI Vars.
    public TextView textView;
    public PressImageView imageView;

    public MenuBaseItem data;


    public MenuBaseView(Context context) {
        super(context);
        init(context);
    }

    public MenuBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        // The inflated layout is attached directly to this LinearLayout, so the row itself is the
        // parent that receives clicks.
        LayoutInflater.from(context).inflate(R.layout.menu_base_item, this, true);

        textView = (TextView) findViewById(R.id.textView);
        imageView = (PressImageView) findViewById(R.id.imageView);

        // Icon taps are passed to the row's own click listener, so tapping the icon selects the
        // item just as tapping the text does.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performClick();
            }
        });

        textView.setSingleLine();

        textView.setTextColor(ResourceUtils.getColorResource(R.color.black));
        textView.setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setContent(int position, MenuBaseItem data) {
        this.data = data;

        // An iconId of 0 hides the icon and pads the text 15 dp on both sides. Otherwise the icon
        // provides the left spacing, and only the right side gets 15 dp.
        if (data.iconId == 0) {
            imageView.setVisibility(View.GONE);
            textView.setPadding(DeviceUtils.dpToPx(15), 0, DeviceUtils.dpToPx(15), 0);
        } else {
            textView.setPadding(0, 0, DeviceUtils.dpToPx(15), 0);
            imageView.setImageResource(data.iconId);
            imageView.setVisibility(View.VISIBLE);
        }

        textView.setText(data.title);

        // These tags are the only link from the row to its data in the dialog's click handler. The
        // position is stored boxed as an Integer.
        setTag(R.id.item_tag_ease, data);
        setTag(R.id.item_tag_position_ease, position);
    }
}
