/*
 * An image view that loads the current baby's cover through the shared image loader each time the
 * skin is applied. A missing or empty cover falls back to a bundled sample drawable. With no
 * current baby, the view keeps whatever the superclass applied.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;

import skin.support.widget.SkinCompatImageView;

public class CoverImageView extends SkinCompatImageView {
    public CoverImageView(Context context) {
        super(context);
    }

    public CoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
    }

    @Override
    public void applySkin() {
        super.applySkin();

        Baby baby = BabyProvider.getInstance().getCurrentBaby();
        if (baby == null) return;
        String cover = baby.getBackground();

        if (!TextUtils.isEmpty(cover)) {
            ImageLoaderHelper.getInstance().show(cover, this);
        } else {
            this.setImageResource(R.drawable.bg_sample_define);
        }
    }
}
