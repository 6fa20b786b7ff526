/*
 * Assigns the likes layout and the line view of the likes holder from the source view by id, and
 * nulls both on unbind. unbind throws if called a second time.
 */
package com.seltanex.soltefen.views.album.feed;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesLayout;

import binding.ViewFinder;

public class FeedAlbumSocialAdapterLikeVH_ViewBinding implements Unbinder {
  public FeedAlbumSocialAdapterLikeVH target;

  @UiThread
  public FeedAlbumSocialAdapterLikeVH_ViewBinding(FeedAlbumSocialAdapterLikeVH target,
      View source) {
    this.target = target;

    target.mLikesView = ViewFinder.findRequiredViewAsType(source, R.id.b_likes, "field 'mLikesView'", BravaVanLikesLayout.class);
    // The line is bound as a plain View with no type cast.
    target.lineView = ViewFinder.findRequiredView(source, R.id.line2, "field 'lineView'");
  }

  @Override
  public void unbind() {
    FeedAlbumSocialAdapterLikeVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind throws at the check above.
    this.target = null;

    target.mLikesView = null;
    target.lineView = null;
  }
}
