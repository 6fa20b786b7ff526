/*
 * Binds UploadDiaryActivity's state icons, progress bar, title and tips texts and two buttons to
 * its fields, with both buttons forwarding debounced clicks to onViewClick(View). The base binding
 * runs first; unbind clears this class's fields, detaches both listeners, then calls the base
 * unbind, and throws if called twice.
 */
package com.seltanex.soltefen.diary;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.util.THHorizontalProgressBar;

public class UploadDiaryActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private UploadDiaryActivity target;

    /**
     * Kept only so unbind can detach the click listeners from these two views.
     */
    private View btn1View;
    private View doneBtnView;

    @UiThread
    public UploadDiaryActivity_ViewBinding(UploadDiaryActivity target) {
        // Searches from the decor view so any view in the window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadDiaryActivity_ViewBinding(UploadDiaryActivity target, View source) {
        // Lets the base class bind its own views before these lookups.
        super(target, source);

        this.target = target;

        // A missing id or wrong view type throws IllegalStateException here, naming the field in
        // the message.
        target.mStateIconIV = Utils.findRequiredViewAsType(source, R.id.upload_diary_dialog_icon, "field 'mStateIconIV'", ImageView.class);
        target.mStateIcon2IV = Utils.findRequiredViewAsType(source, R.id.upload_diary_dialog_icon2, "field 'mStateIcon2IV'", ImageView.class);
        target.mStateDoneIV = Utils.findRequiredViewAsType(source, R.id.upload_diary_dialog_done_icon, "field 'mStateDoneIV'", ImageView.class);
        target.mPV = Utils.findRequiredViewAsType(source, R.id.upload_diary_dialog_pb, "field 'mPV'", THHorizontalProgressBar.class);
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.upload_diary_dialog_stateTitleTV, "field 'mTitleTV'", TextView.class);
        target.mTipsTV = Utils.findRequiredViewAsType(source, R.id.upload_diary_dialog_stateTipsTV, "field 'mTipsTV'", TextView.class);
        // Found once, then cast to TextView for the field, so the listener and the field share one
        // view.
        View view = Utils.findRequiredView(source, R.id.upload_diary_dialog_btn1, "field 'mBtn1' and method 'onViewClick'");
        target.mBtn1 = Utils.castView(view, R.id.upload_diary_dialog_btn1, "field 'mBtn1'", TextView.class);
        btn1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both buttons call the same onViewClick, which must tell them apart by view id.
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_diary_dialog_doneBtn, "field 'mDoneBtn' and method 'onViewClick'");
        target.mDoneBtn = Utils.castView(view, R.id.upload_diary_dialog_doneBtn, "field 'mDoneBtn'", TextView.class);
        doneBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UploadDiaryActivity target = this.target;
        // target is nulled on the first unbind, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStateIconIV = null;
        target.mStateIcon2IV = null;
        target.mStateDoneIV = null;
        target.mPV = null;
        target.mTitleTV = null;
        target.mTipsTV = null;
        target.mBtn1 = null;
        target.mDoneBtn = null;

        // Removing the listeners drops each view's path back to the activity through target.
        btn1View.setOnClickListener(null);
        btn1View = null;
        doneBtnView.setOnClickListener(null);
        doneBtnView = null;

        super.unbind();
    }
}
