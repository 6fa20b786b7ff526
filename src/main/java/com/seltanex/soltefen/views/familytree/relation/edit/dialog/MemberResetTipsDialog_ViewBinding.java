/*
 * Connects MemberResetTipsDialog's title and tips fields and its confirm button to the inflated
 * dialog view, and throws if any id is missing. Clicks on the button pass through a debouncing
 * listener to the dialog's onClick. unbind clears the fields and the listener a single time, and a
 * second call throws.
 */
package com.seltanex.soltefen.views.familytree.relation.edit.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MemberResetTipsDialog_ViewBinding implements Unbinder {
    private MemberResetTipsDialog target;

    /**
     * Keeps the confirm button so that unbind can remove its listener.
     */
    private View view7f0a045f;

    public MemberResetTipsDialog_ViewBinding(MemberResetTipsDialog target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
        // The quoted text names the method in the error thrown when the button is missing.
        View view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
        view7f0a045f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MemberResetTipsDialog target = this.target;
        // Throws on a repeated call, because target is set to null just after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.tipsTv = null;

        view7f0a045f.setOnClickListener(null);
        view7f0a045f = null;
    }
}
