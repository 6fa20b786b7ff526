/*
 * Butter Knife binding for the member-sort row holder. It looks up the row's six views and wires
 * clicks on the root view to clickRoot through a debouncing listener. On unbind it nulls the
 * fields and detaches that listener. rootClickView keeps the clicked view so the listener can
 * still be removed after the holder's mRoot field is cleared.
 */
package com.seltanex.soltefen.views.pig2019.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class PigTimelineMemberSortFragment$PigTimelineMemberSortVH_ViewBinding implements Unbinder {
  public PigTimelineMemberSortFragment.PigTimelineMemberSortVH target;

  public View rootClickView;

  @UiThread
  public PigTimelineMemberSortFragment$PigTimelineMemberSortVH_ViewBinding(PigTimelineMemberSortFragment.PigTimelineMemberSortVH target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the mRoot field and the click binding, so the error description names
    // both.
    view = Utils.findRequiredView(source, R.id.mRoot, "field 'mRoot' and method 'clickRoot'");
    target.mRoot = Utils.castView(view, R.id.mRoot, "field 'mRoot'", ViewGroup.class);
    rootClickView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap toggles the row
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRoot(v);
      }
    });
    target.mCB = Utils.findRequiredViewAsType(source, R.id.mCB, "field 'mCB'", ImageView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.mAvatar, "field 'mAvatar'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.mNameTV, "field 'mNameTV'", TextView.class);
    target.mAgeTV = Utils.findRequiredViewAsType(source, R.id.mAgeTV, "field 'mAgeTV'", TextView.class);
    target.mSortBar = Utils.findRequiredViewAsType(source, R.id.mSortBar, "field 'mSortBar'", ImageView.class);
  }

  @Override
  public void unbind() {
    PigTimelineMemberSortFragment.PigTimelineMemberSortVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mCB = null;
    target.mAvatar = null;
    target.mNameTV = null;
    target.mAgeTV = null;
    target.mSortBar = null;

    // Removing the listener releases the anonymous listener, which holds the target holder.
    rootClickView.setOnClickListener(null);
    rootClickView = null;
  }
}
