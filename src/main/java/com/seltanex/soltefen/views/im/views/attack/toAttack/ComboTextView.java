/*
 * Shows a weapon image followed by up to three number images, in a horizontal, centered row
 * inflated from layout_biu_text_combo. The constructor only inflates and binds the views, so
 * setData must run before anything is shown. Each setData call first hides all three number views,
 * then reveals only as many as there are bitmaps from NumberUtils.
 */
package com.seltanex.soltefen.views.im.views.attack.toAttack;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.NumberUtils;

import java.util.List;

/**
 * 显示连击次数.
 *
 */
public class ComboTextView extends LinearLayout {
    @BindView(R.id.ivWeapon)
    ImageView ivWeapon;
    @BindView(R.id.ivNum1)
    ImageView ivNum1;
    @BindView(R.id.ivNum2)
    ImageView ivNum2;
    @BindView(R.id.ivNum3)
    ImageView ivNum3;

    public ComboTextView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_biu_text_combo, this, true);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Binding must come after inflation, or the required-view lookups in the generated binding
        // find nothing.
        ButterKnife.bind(this);
    }

    public void setData(Bitmap bitmap, int count) {
        ivWeapon.setImageBitmap(bitmap);
        //显示数字
        ivNum1.setVisibility(View.GONE);
        ivNum2.setVisibility(View.GONE);
        ivNum3.setVisibility(View.GONE);

        List<Bitmap> bitmaps = NumberUtils.getBitmap(getContext(), count);

        // The list is used from its end: the last bitmap goes to ivNum3, the next-to-last to
        // ivNum2 and the third from last to ivNum1. With two bitmaps ivNum1 stays hidden, and with
        // four the first is never shown. A null or empty list leaves all three hidden.
        if(bitmaps != null){
            int size = bitmaps.size();
            if(size > 0){
                ivNum3.setVisibility(View.VISIBLE);
                ivNum3.setImageBitmap(bitmaps.get(size - 1));
                if (size > 1){
                    ivNum2.setVisibility(View.VISIBLE);
                    ivNum2.setImageBitmap(bitmaps.get(size - 2));

                    if (size > 2){
                        ivNum1.setVisibility(View.VISIBLE);
                        ivNum1.setImageBitmap(bitmaps.get(size - 3));
                    }
                }
            }
        }
    }

}
