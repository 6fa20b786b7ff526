/*
 * Binds TagDetailEmptyVH's tip text view and sends its clicks to clickAddTagsBtn, then undoes both
 * on unbind. One findRequiredView call supplies the view for both the field and the listener, and
 * castView checks that it is a TextView.
 */
package com.seltanex.soltefen.views.milestone.adapter.rv;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class TagDetailEmptyVH_ViewBinding implements Unbinder {
    private TagDetailEmptyVH target;

    private View infoTv;

    public TagDetailEmptyVH_ViewBinding(TagDetailEmptyVH
                                                target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.info_tv, "field 'tipsTv' and method 'clickAddTagsBtn'");
        target.tipsTv = Utils.castView(view, R.id.info_tv, "field 'tipsTv'", TextView.class);
        // The view is kept so that unbind can remove the listener attached below.
        infoTv = view;
        // The debouncing listener drops a click that arrives while an earlier debounced click is
        // pending, so a fast double tap posts the event only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAddTagsBtn(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TagDetailEmptyVH target = this.target;
        // target is set to null on the first unbind, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tipsTv = null;

        infoTv.setOnClickListener(null);
        infoTv = null;
    }
}
