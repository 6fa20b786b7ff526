/*
 * Binds the layout's views into HeightOrWeightStickerFragment's fields, wires the summary text
 * view's click, and clears all of them in unbind. The constructor looks up each view by id. The
 * summary view's single click listener calls displayClick and then editClick, in that order.
 * unbind works once; a second call throws IllegalStateException because target is already null.
 */
package com.seltanex.soltefen.views.album.beauty.fragment.sticker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ClickListener;
import binding.ViewFinder;

public class HeightOrWeightStickerFragment_ViewBinding implements Unbinder {
    public HeightOrWeightStickerFragment target;

    /**
     * Kept so that unbind can detach the click listener after the fragment's own field has been
     * cleared.
     */
    public View displayTvView;

    @UiThread
    public HeightOrWeightStickerFragment_ViewBinding(final HeightOrWeightStickerFragment target, View source) {
        this.target = target;

        View view;
        target.mRootView = ViewFinder.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", ViewGroup.class);
        // The description names the field and both handlers because this one view serves all
        // three.
        view = ViewFinder.findRequiredView(source, R.id.props_height_display_tv, "field 'propsHeightDisplayTv', method 'displayClick', and method 'editClick'");
        target.propsHeightDisplayTv = ViewFinder.castView(view, R.id.props_height_display_tv, "field 'propsHeightDisplayTv'", TextView.class);
        displayTvView = view;
        // Both annotated handlers share one listener; editClick must run after displayClick, since
        // it fills in the panel that displayClick has just made visible.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.displayClick(p0);
                target.editClick(p0);
            }
        });
        target.propsHeightTipsTv = ViewFinder.findRequiredViewAsType(source, R.id.props_height_tips_tv, "field 'propsHeightTipsTv'", TextView.class);
        target.propsHeightTypeTv = ViewFinder.findRequiredViewAsType(source, R.id.props_height_type_tv, "field 'propsHeightTypeTv'", TextView.class);
        target.propsHeightEt = ViewFinder.findRequiredViewAsType(source, R.id.props_height_et, "field 'propsHeightEt'", EditText.class);
        target.propsHeightUnitTv = ViewFinder.findRequiredViewAsType(source, R.id.props_height_unit_tv, "field 'propsHeightUnitTv'", TextView.class);
        target.propsHeightOrWeight = ViewFinder.findRequiredViewAsType(source, R.id.props_height_or_weight, "field 'propsHeightOrWeight'", LinearLayout.class);
        target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HeightOrWeightStickerFragment target = this.target;
        // target is set to null just below, which is what makes a repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.propsHeightDisplayTv = null;
        target.propsHeightTipsTv = null;
        target.propsHeightTypeTv = null;
        target.propsHeightEt = null;
        target.propsHeightUnitTv = null;
        target.propsHeightOrWeight = null;
        target.recyclerView = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        displayTvView.setOnClickListener(null);
        displayTvView = null;
    }
}
