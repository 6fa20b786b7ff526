/*
 * Binds the tag holder's divider and tag flow views by id at construction and clears them on
 * unbind, which throws if called a second time.
 */
package com.seltanex.soltefen.views.album.feed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.TagFlowLayout;

import butterknife.internal.Utils;

public class FeedAlbumSocialAdapterTagVH_ViewBinding implements Unbinder {
  public FeedAlbumSocialAdapterTagVH target;

  @UiThread
  public FeedAlbumSocialAdapterTagVH_ViewBinding(FeedAlbumSocialAdapterTagVH target, View source) {
    this.target = target;

    target.mLeftDivider = Utils.findRequiredViewAsType(source, R.id.as_social_left_divider, "field 'mLeftDivider'", ViewGroup.class);
    // Both lookups throw if the layout lacks the view, so a wrong layout fails when the holder is
    // built.
    target.tagFlowView = Utils.findRequiredViewAsType(source, R.id.as_social_tag_flow, "field 'tagFlowView'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    FeedAlbumSocialAdapterTagVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftDivider = null;
    target.tagFlowView = null;
  }
}
