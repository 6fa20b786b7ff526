/*
 * Binds BirthdayViewVH's three views and its row click listener from the item view, and undoes all
 * of this in unbind before passing on to the base binding. The click listener is a
 * DebouncingOnClickListener that forwards taps to BirthdayViewVH.onClick.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BirthdayViewVH_ViewBinding extends HeaderFooterHolder_ViewBinding {
    private BirthdayViewVH target;

    /**
     * Kept so that unbind can remove the click listener it set on this view.
     */
    private View viewLlBirthday;

    public BirthdayViewVH_ViewBinding(final BirthdayViewVH target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if the id is missing from the
        // layout or has the wrong view type.
        target.birthdayImageIv = Utils.findRequiredViewAsType(source, R.id.iv_birthday_img, "field 'birthdayImageIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_birthday_title, "field 'titleTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_birthday_time, "field 'timeTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onClick'");
        viewLlBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BirthdayViewVH target = this.target;
        // A second unbind call throws instead of clearing bindings that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.birthdayImageIv = null;
        target.titleTv = null;
        target.timeTv = null;

        // The listener is removed before the view reference is dropped, so the row no longer
        // forwards taps to a holder whose fields are null.
        viewLlBirthday.setOnClickListener(null);
        viewLlBirthday = null;

        super.unbind();
    }
}
