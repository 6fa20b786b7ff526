/*
 * Looks up CommentEventDialog's views by id in the inflated layout, stores them in the dialog's
 * fields, and sends taps on whiteSpace to the dialog's onClick. unbind reverses this by nulling
 * the fields and detaching the click listener.
 */
package com.seltanex.soltefen.views.pig2019.comment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesLayout;

import binding.ClickListener;
import binding.ViewFinder;

public class CommentEventDialog_ViewBinding implements Unbinder {
  public CommentEventDialog target;

  /**
   * Kept here so unbind can still detach the click listener after the dialog's fields are nulled.
   */
  public View whiteSpaceView;

  @UiThread
  public CommentEventDialog_ViewBinding(CommentEventDialog target, View source) {
    this.target = target;

    View view;
    target.mCmtRoot = ViewFinder.findRequiredViewAsType(source, R.id.mCmtRoot, "field 'mCmtRoot'", LinearLayout.class);
    // The description string names both the field and the click method this view serves.
    view = ViewFinder.findRequiredView(source, R.id.whiteSpace, "field 'whiteSpace' and method 'onClick'");
    target.whiteSpace = view;
    whiteSpaceView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLikesView = ViewFinder.findRequiredViewAsType(source, R.id.mLikesView, "field 'mLikesView'", BravaVanLikesLayout.class);
    target.line2 = ViewFinder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.mCmtBar = ViewFinder.findRequiredViewAsType(source, R.id.mCmtBar, "field 'mCmtBar'", BravaVanCmtBar.class);
    target.mRV = ViewFinder.findRequiredViewAsType(source, R.id.mRV, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommentEventDialog target = this.target;
    // Bindings can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCmtRoot = null;
    target.whiteSpace = null;
    target.mLikesView = null;
    target.line2 = null;
    target.mCmtBar = null;
    target.mRV = null;

    whiteSpaceView.setOnClickListener(null);
    whiteSpaceView = null;
  }
}
