/*
 * Butter Knife binding that assigns the row's required ThreePhotosView to tpv. unbind clears that
 * field and throws if called twice.
 */
package com.seltanex.soltefen.views.album.feed;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.views.bravavan.widget.ThreePhotosView;
import com.raldevio.shop.R;

import butterknife.internal.Utils;

public class FeedAlbumSocialAdapterAlbumVH_ViewBinding implements Unbinder {
  public FeedAlbumSocialAdapterAlbumVH target;

  @UiThread
  public FeedAlbumSocialAdapterAlbumVH_ViewBinding(FeedAlbumSocialAdapterAlbumVH target,
      View source) {
    this.target = target;

    target.tpv = Utils.findRequiredViewAsType(source, R.id.tpv, "field 'tpv'", ThreePhotosView.class);
  }

  @Override
  public void unbind() {
    FeedAlbumSocialAdapterAlbumVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a second call reaches the exception.
    this.target = null;

    target.tpv = null;
  }
}
