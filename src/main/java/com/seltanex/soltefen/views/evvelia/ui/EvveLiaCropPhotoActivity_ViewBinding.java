/*
 * Connects the crop activity's ten view fields to its layout, and routes the clicks of the three
 * buttons to onViewClicked. onViewClicked then chooses the action by view id. unbind clears the
 * fields and removes the three click listeners.
 */
package com.seltanex.soltefen.views.evvelia.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

import binding.ClickListener;
import binding.ViewFinder;

public class EvveLiaCropPhotoActivity_ViewBinding implements Unbinder {
    public EvveLiaCropPhotoActivity target;
    /**
     * These three fields keep the button views so that unbind can still remove their listeners
     * after the target's fields are set to null.
     */
    public View view2131362600;
    public View view2131362602;
    public View view2131362631;

    @UiThread
    public EvveLiaCropPhotoActivity_ViewBinding(final EvveLiaCropPhotoActivity target, View source) {
        this.target = target;
        target.ivBlurPhoto = ViewFinder.findRequiredViewAsType(source, R.id.iv_blur_photo, "field 'ivBlurPhoto'", ImageView.class);
        target.ivBabyAvatar = ViewFinder.findRequiredViewAsType(source, R.id.iv_baby_avatar, "field 'ivBabyAvatar'", ImageView.class);
        target.tvBabyShootTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_baby_shoot_title, "field 'tvBabyShootTitle'", TextView.class);
        target.tvBabyAge = ViewFinder.findRequiredViewAsType(source, R.id.tv_baby_age, "field 'tvBabyAge'", TextView.class);
        target.ivImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", GestureImageView.class);
        // A single lookup serves both the button field and the click binding, and castView then
        // gives it the field's type.
        View view = ViewFinder.findRequiredView(source, R.id.btn_take_again, "field 'btnResetTake' and method 'onViewClicked'");
        target.btnResetTake = ViewFinder.castView(view, R.id.btn_take_again, "field 'btnResetTake'", PressTextView.class);
        this.view2131362600 = view;
        // Every button forwards the clicked view itself, which lets onViewClicked's switch on the
        // view id tell the buttons apart.
        view.setOnClickListener(new ClickListener() {
            @Override // binding.ClickListener
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = ViewFinder.findRequiredView(source, R.id.btn_rotate_photo, "field 'btnRotatePhoto' and method 'onViewClicked'");
        target.btnRotatePhoto = ViewFinder.castView(view2, R.id.btn_rotate_photo, "field 'btnRotatePhoto'", PressImageView.class);
        this.view2131362602 = view2;
        view2.setOnClickListener(new ClickListener() {
            @Override // binding.ClickListener
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = ViewFinder.findRequiredView(source, R.id.btn_take_done, "field 'btnTakeDone' and method 'onViewClicked'");
        target.btnTakeDone = ViewFinder.castView(view3, R.id.btn_take_done, "field 'btnTakeDone'", PressTextView.class);
        this.view2131362631 = view3;
        view3.setOnClickListener(new ClickListener() {
            @Override // binding.ClickListener
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.progressBar = ViewFinder.findRequiredViewAsType(source, com.seltanex.soltefen.R.id.progress_bar, "field 'progressBar'", AppMainProgressBar.class);
        target.ivMark = ViewFinder.findRequiredViewAsType(source, R.id.iv_mark, "field 'ivMark'", ImageView.class);
    }

    /**
     * A second call throws, because target is null after the first one.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        EvveLiaCropPhotoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivBlurPhoto = null;
        target.ivBabyAvatar = null;
        target.tvBabyShootTitle = null;
        target.tvBabyAge = null;
        target.ivImage = null;
        target.btnResetTake = null;
        target.btnRotatePhoto = null;
        target.btnTakeDone = null;
        target.progressBar = null;
        target.ivMark = null;
        // Removing each listener drops the buttons' references to the activity through the
        // anonymous ClickListener.
        this.view2131362600.setOnClickListener(null);
        this.view2131362600 = null;
        this.view2131362602.setOnClickListener(null);
        this.view2131362602 = null;
        this.view2131362631.setOnClickListener(null);
        this.view2131362631 = null;
    }
}
