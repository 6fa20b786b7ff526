package com.seltanex.soltefen.views.album.beauty.fragment.sticker;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import binding.ViewFinder;

import com.seltanex.soltefen.R;

/**
 * Binds recyclerView on a NormalStickFragment (its @BindView had no generated binding, so the
 * field stayed null) and clears it again in unbind().
 */
public class NormalStickFragment_ViewBinding implements Unbinder {

    public NormalStickFragment target;

    @UiThread
    public NormalStickFragment_ViewBinding(NormalStickFragment target, View source) {
        this.target = target;

        target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NormalStickFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
