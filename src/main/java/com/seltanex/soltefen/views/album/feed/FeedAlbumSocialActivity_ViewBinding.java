/*
 * Butter Knife view binding for FeedAlbumSocialActivity. The constructor looks up each required
 * view in source, assigns it to the activity's fields, and wires a debounced click on the comment
 * bar root to toCloseCmt. unbind nulls those fields and removes the click listener, and it throws
 * if called a second time.
 */
package com.seltanex.soltefen.views.album.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;
import com.raldevio.shop.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedAlbumSocialActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this, and a null target is how a repeated unbind is detected.
   */
  public FeedAlbumSocialActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  public View cmtBarRootView;

  @UiThread
  public FeedAlbumSocialActivity_ViewBinding(final FeedAlbumSocialActivity target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", FrameLayout.class);
    target.leftDivider = Utils.findRequiredViewAsType(source, R.id.leftDivider, "field 'leftDivider'", FrameLayout.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.mRV, "field 'mRV'", RecyclerView.class);
    // A required lookup fails, naming the quoted field in its message, when the layout lacks the
    // id.
    view = Utils.findRequiredView(source, R.id.mCmtBarRoot, "field 'mCmtBarRoot' and method 'toCloseCmt'");
    target.mCmtBarRoot = Utils.castView(view, R.id.mCmtBarRoot, "field 'mCmtBarRoot'", ViewGroup.class);
    cmtBarRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCloseCmt(v);
      }
    });
    target.mCmtBar = Utils.findRequiredViewAsType(source, R.id.mCmtBar, "field 'mCmtBar'", BravaVanCmtBar.class);
  }

  @Override
  public void unbind() {
    FeedAlbumSocialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.emptyLayout = null;
    target.leftDivider = null;
    target.mRV = null;
    target.mCmtBarRoot = null;
    target.mCmtBar = null;

    cmtBarRootView.setOnClickListener(null);
    cmtBarRootView = null;
  }
}
