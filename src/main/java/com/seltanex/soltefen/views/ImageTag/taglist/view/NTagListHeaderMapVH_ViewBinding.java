/*
 * Connects an NTagListHeaderMapVH to its item view. The constructor finds each required child by
 * id and stores it in the holder's fields, adds debounced click listeners that call the holder's
 * clickMapBtn and clickCity, and loads the watch-all label string. unbind undoes this. The two
 * views with listeners are also kept in their own fields, so unbind can remove the listeners after
 * it has nulled the holder's fields.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class NTagListHeaderMapVH_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets it to null, and that null is how a second unbind is caught
     * and rejected with IllegalStateException.
     */
    private NTagListHeaderMapVH target;

    private View view7f0a09ed;
    private View view7f0a0880;

    public NTagListHeaderMapVH_ViewBinding(final NTagListHeaderMapVH target, View source) {
        this.target = target;

        View view;
        target.mapSubTitle = Utils.findRequiredViewAsType(source, R.id.n_tag_list_header_map_sub_tv, "field 'mapSubTitle'", TextView.class);
        target.flPhoto = Utils.findRequiredViewAsType(source, R.id.fl_photo, "field 'flPhoto'", FrameLayout.class);
        target.photoIV = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'photoIV'", ImageView.class);
        target.mapMask = Utils.findRequiredViewAsType(source, R.id.mask_view, "field 'mapMask'", TextView.class);
        // Found first as a plain View so the same instance can be cast into mapIV and also saved
        // in view7f0a09ed for removing the listener later. A missing id makes Utils throw, with
        // the quoted field and method names in the message.
        view = Utils.findRequiredView(source, R.id.n_tag_list_header_map_iv, "field 'mapIV' and method 'clickMapBtn'");
        target.mapIV = Utils.castView(view, R.id.n_tag_list_header_map_iv, "field 'mapIV'", ImageView.class);
        view7f0a09ed = view;
        // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a
        // burst of taps reaches clickMapBtn only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMapBtn(p0);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", ConstraintLayout.class);
        target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
        target.rvCityShadow = Utils.findRequiredView(source, R.id.rv_city_shadow, "field 'rvCityShadow'");
        // The bottom bar (llBottom, found above) also gets the clickCity listener.
        view = Utils.findRequiredView(source, R.id.ll_bottom, "method 'clickCity'");
        view7f0a0880 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCity(p0);
            }
        });

        // watchAll is a plain string, not a view, so unbind leaves it as it is.
        target.watchAll = source.getContext().getResources().getString(R.string.label_city_tag_watch_all);
    }

    @Override
    public void unbind() {
        NTagListHeaderMapVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapSubTitle = null;
        target.flPhoto = null;
        target.photoIV = null;
        target.mapMask = null;
        target.mapIV = null;
        target.llBottom = null;
        target.rvCity = null;
        target.rvCityShadow = null;

        // Listeners are removed through the saved views, not through the target's fields, because
        // unbind has already set those fields to null above.
        view7f0a09ed.setOnClickListener(null);
        view7f0a09ed = null;
        view7f0a0880.setOnClickListener(null);
        view7f0a0880 = null;
    }
}
