/*
 * Connects a member row's views to its holder's fields and sends taps on the row's click root to
 * clickRoot through a debouncing listener. The constructor does all lookups once. unbind undoes
 * them: it clears each bound field, detaches the click listener and drops the target.
 */
package com.seltanex.soltefen.views.pig2019.timeline.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class Pig2019AlbumMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  public Pig2019AlbumMemberAdapter.ViewHolder target;

  public View clickRootView;

  @UiThread
  public Pig2019AlbumMemberAdapter$ViewHolder_ViewBinding(
      Pig2019AlbumMemberAdapter.ViewHolder target, View source) {
    this.target = target;

    target.addView = Utils.findRequiredViewAsType(source, R.id.add_view, "field 'addView'", ImageView.class);
    target.mAvatarBG = Utils.findRequiredView(source, R.id.mAvatarBG, "field 'mAvatarBG'");
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.mAvatarIV, "field 'mAvatarIV'", ImageView.class);
    target.mEmptyIv = Utils.findRequiredViewAsType(source, R.id.mEmptyIv, "field 'mEmptyIv'", ImageView.class);
    target.mAvatarRedPoint = Utils.findRequiredViewAsType(source, R.id.mAvatarRedPoint, "field 'mAvatarRedPoint'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.mNameTV, "field 'mNameTV'", TextView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.mAgeTv, "field 'mAgeTv'", TextView.class);
    View view;
    // The click root is kept in a field so unbind can remove the listener installed on it.
    view = Utils.findRequiredView(source, R.id.mClickRootLL, "method 'clickRoot'");
    clickRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Pig2019AlbumMemberAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so a binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addView = null;
    target.mAvatarBG = null;
    target.mAvatarIV = null;
    target.mEmptyIv = null;
    target.mAvatarRedPoint = null;
    target.mNameTV = null;
    target.mAgeTv = null;

    clickRootView.setOnClickListener(null);
    clickRootView = null;
  }
}
