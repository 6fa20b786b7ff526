/*
 * Wires views of a SocialForMomentActivity layout (comment root, likes layout, divider, comment
 * bar and RecyclerView) into the activity's fields, and sends taps on the empty dismiss view to
 * its clickToDissmiss method. The constructor runs the parent binding first, then finds each view
 * by id in the source view. unbind undoes this: it clears the activity fields and the click
 * listener, then hands off to the parent.
 */
package com.seltanex.soltefen.views.album.album_comment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity_ViewBinding;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesLayout;

import binding.ClickListener;
import binding.ViewFinder;

public class SocialForMomentActivity_ViewBinding extends AppCompatBaseActivity_ViewBinding {
    /**
     * Holds the bound activity until unbind. Once it is null the binding is spent, so a second
     * unbind throws.
     */
    public SocialForMomentActivity target7;
    /**
     * Kept so unbind can remove the listener set here, because the activity holds no field for
     * this view.
     */
    public View clickToDismissView;

    @UiThread
    public SocialForMomentActivity_ViewBinding(final SocialForMomentActivity target, View source) {
        super(target, source);
        this.target7 = target;

        target.mCmtRoot = ViewFinder.findRequiredViewAsType(source, R.id.comment_content, "field 'mCmtRoot'", LinearLayout.class);
        target.mLikesView = ViewFinder.findRequiredViewAsType(source, R.id.cmt_likes, "field 'mLikesView'", BravaVanLikesLayout.class);
        target.line2 = ViewFinder.findRequiredView(source, R.id.line_2, "field 'line2'");
        target.mCmtBar = ViewFinder.findRequiredViewAsType(source, R.id.cmt_bar, "field 'mCmtBar'", BravaVanCmtBar.class);
        target.mRV = ViewFinder.findRequiredViewAsType(source, R.id.cmt_rv, "field 'mRV'", RecyclerView.class);
        View view;
        // The quoted string names the activity method this view is bound to.
        view = ViewFinder.findRequiredView(source, R.id.view_empty_with_click_to_dismiss, "method 'clickToDissmiss'");
        clickToDismissView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.clickToDissmiss();
            }
        });
    }

    @Override
    public void unbind() {
        SocialForMomentActivity target = this.target7;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target7 = null;

        target.mCmtRoot = null;
        target.mLikesView = null;
        target.line2 = null;
        target.mCmtBar = null;
        target.mRV = null;

        clickToDismissView.setOnClickListener(null);
        clickToDismissView = null;
        super.unbind();
    }
}
