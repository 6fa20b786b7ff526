/*
 * Butter Knife binder for FollowListItemVH; its constructor requires an ImageView with id ivAvatar
 * in the source view, and Utils.findRequiredViewAsType throws if that view is absent or of another
 * type.
 */
package com.seltanex.soltefen.views.familytree.followlist.rv;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.Utils;

public class FollowListItemVH_ViewBinding implements Unbinder {
  @UiThread
  public FollowListItemVH_ViewBinding(FollowListItemVH holder, View source) {
    Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
