/*
 * Wires a follow-list row's child views and click handling into its view holder, and tears them
 * down again. The constructor looks up each required child view by id and assigns it to the
 * holder's fields. It then sends debounced clicks on the whole row to the holder's onClick. unbind
 * clears those fields and the row's listener.
 */
package com.seltanex.soltefen.views.familytree.followlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FollowCollectionActivity$FollowCollectionAdapter$FollowListItemVH_ViewBinding implements Unbinder {
  private FollowCollectionActivity.FollowCollectionAdapter.FollowListItemVH target;

  private View viewSource;

  @UiThread
  public FollowCollectionActivity$FollowCollectionAdapter$FollowListItemVH_ViewBinding(final FollowCollectionActivity.FollowCollectionAdapter.FollowListItemVH target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tvRelation, "field 'tvRelation'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.tvPending = Utils.findRequiredViewAsType(source, R.id.tvPending, "field 'tvPending'", TextView.class);
    viewSource = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FollowCollectionActivity.FollowCollectionAdapter.FollowListItemVH target = this.target;
    // A second unbind finds target already null and throws, so the bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvRelation = null;
    target.tvRemark = null;
    target.tvTag = null;
    target.tvPending = null;

    // The listener sits on the row view itself, so it is detached here to release the anonymous
    // listener that holds the target.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
