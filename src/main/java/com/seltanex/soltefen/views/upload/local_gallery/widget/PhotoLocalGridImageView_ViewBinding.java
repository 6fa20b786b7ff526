/*
 * Connects a PhotoLocalGridImageView to its inflated layout: each required child is found by id,
 * cast to the field's type and assigned. Clicks on the root and the checkbox, and long clicks on
 * the root, are routed to the view's handlers. unbind reverses all of this once, clearing the
 * fields and detaching the listeners.
 */
package com.seltanex.soltefen.views.upload.local_gallery.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.NoGoneImageView;

import binding.ClickListener;
import binding.ViewFinder;

public class PhotoLocalGridImageView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public PhotoLocalGridImageView target;

  /**
   * Kept only so unbind can remove the listeners attached to it.
   */
  public View rootView;

  public View checkboxView;

  @UiThread
  public PhotoLocalGridImageView_ViewBinding(final PhotoLocalGridImageView target, View source) {
    this.target = target;

    View view;
    // The description names every binding for this id and is used in the error raised when the
    // view is missing.
    view = ViewFinder.findRequiredView(source, R.id.viewRoot, "field 'mRoot', method 'onViewClick', and method 'onViewLongClick'");
    // The same view found above is cast to the field's type, so one lookup serves the field and
    // both listeners.
    target.mRoot = ViewFinder.castView(view, R.id.viewRoot, "field 'mRoot'", ConstraintLayout.class);
    rootView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onViewLongClick(p0);
      }
    });
    // Every remaining child is required as well; a missing id fails construction.
    target.mBottomBG = ViewFinder.findRequiredView(source, R.id.viewBottomBG, "field 'mBottomBG'");
    target.mIV = ViewFinder.findRequiredViewAsType(source, R.id.viewICON, "field 'mIV'", NoGoneImageView.class);
    target.viewWhiteSpace = ViewFinder.findRequiredView(source, R.id.viewWhiteSpace, "field 'viewWhiteSpace'");
    target.maskAvatarListView = ViewFinder.findRequiredViewAsType(source, R.id.viewAvatarList, "field 'maskAvatarListView'", UploadMaskAvatarListView.class);
    // The checkbox gets a click listener only; long clicks are bound on the root alone.
    view = ViewFinder.findRequiredView(source, R.id.viewCB, "field 'mCB' and method 'onViewClick'");
    target.mCB = ViewFinder.castView(view, R.id.viewCB, "field 'mCB'", ImageView.class);
    checkboxView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mDurationTV = ViewFinder.findRequiredViewAsType(source, R.id.viewDuration, "field 'mDurationTV'", TextView.class);
    target.mLivePhotoIV = ViewFinder.findRequiredViewAsType(source, R.id.viewLivePhotoIcon, "field 'mLivePhotoIV'", ImageView.class);
    target.layoutHasLocation = ViewFinder.findRequiredView(source, R.id.layout_has_location, "field 'layoutHasLocation'");
    target.leftLine = ViewFinder.findRequiredView(source, R.id.viewLeftLine, "field 'leftLine'");
    target.rightLine = ViewFinder.findRequiredView(source, R.id.viewRightLine, "field 'rightLine'");
  }

  @Override
  public void unbind() {
    PhotoLocalGridImageView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mBottomBG = null;
    target.mIV = null;
    target.viewWhiteSpace = null;
    target.maskAvatarListView = null;
    target.mCB = null;
    target.mDurationTV = null;
    target.mLivePhotoIV = null;
    target.layoutHasLocation = null;
    target.leftLine = null;
    target.rightLine = null;

    // Listeners are removed so the views no longer call into the unbound target.
    rootView.setOnClickListener(null);
    rootView.setOnLongClickListener(null);
    rootView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;
  }
}
