/*
 * Connects a FeedAlbumSocialAdapterSocialVH to its layout. The constructor looks up five views by
 * id into the holder's fields and routes clicks on one view to clickCmtBtn. unbind reverses both,
 * so it must run once, after the constructor.
 */
package com.seltanex.soltefen.views.album.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.new_like.NewLikeButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedAlbumSocialAdapterSocialVH_ViewBinding implements Unbinder {
  public FeedAlbumSocialAdapterSocialVH target;

  /**
   * Kept so unbind can remove the click listener that the constructor set.
   */
  public View view2131362231;

  @UiThread
  public FeedAlbumSocialAdapterSocialVH_ViewBinding(final FeedAlbumSocialAdapterSocialVH target,
      View source) {
    this.target = target;

    View view;
    target.topSpaceView = Utils.findRequiredView(source, R.id.as_social_top_space, "field 'topSpaceView'");
    target.mSocialBar = Utils.findRequiredViewAsType(source, R.id.as_social_socialView, "field 'mSocialBar'", ViewGroup.class);
    target.mLikeIV = Utils.findRequiredViewAsType(source, R.id.adapter_social_like, "field 'mLikeIV'", NewLikeButton.class);
    target.mCmtTV = Utils.findRequiredViewAsType(source, 2131362233, "field 'mCmtTV'", TextView.class);
    target.layoutShareBtn = Utils.findRequiredViewAsType(source, R.id.adapter_social_linkedRightLayout, "field 'layoutShareBtn'", ViewGroup.class);
    // findRequiredView throws if the layout lacks this view, so a missing id fails when the holder
    // is created rather than on the first click.
    view = Utils.findRequiredView(source, 2131362231, "method 'clickCmtBtn'");
    view2131362231 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a burst of
    // taps reaches clickCmtBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCmtBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedAlbumSocialAdapterSocialVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topSpaceView = null;
    target.mSocialBar = null;
    target.mLikeIV = null;
    target.mCmtTV = null;
    target.layoutShareBtn = null;

    view2131362231.setOnClickListener(null);
    view2131362231 = null;
  }
}
