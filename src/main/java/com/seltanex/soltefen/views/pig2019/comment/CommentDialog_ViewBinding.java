/*
 * Connects CommentDialog's layout to its fields. The constructor looks up each required view in
 * the inflated source by id and type and stores it on the target. It also routes whiteSpace clicks
 * to target.onClick through a debouncing listener. unbind clears those fields and the listener. A
 * second call throws IllegalStateException because target is already null.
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommentDialog_ViewBinding implements Unbinder {
  public CommentDialog target;

  /**
   * Kept separately so the click listener can still be removed after the target's whiteSpace field
   * has been set to null.
   */
  public View whiteSpaceView;

  @UiThread
  public CommentDialog_ViewBinding(final CommentDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, and the message
    // names the field it was meant for.
    target.mCmtRoot = Utils.findRequiredViewAsType(source, R.id.cmtRoot, "field 'mCmtRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.whiteSpace, "field 'whiteSpace' and method 'onClick'");
    target.whiteSpace = view;
    whiteSpaceView = view;
    // The debouncing listener ignores extra taps that arrive before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLikesView = Utils.findRequiredViewAsType(source, R.id.likesLayout, "field 'mLikesView'", BravaVanLikesLayout.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.mCmtBar = Utils.findRequiredViewAsType(source, R.id.cmtBar, "field 'mCmtBar'", BravaVanCmtBar.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.commentRV, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommentDialog target = this.target;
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
