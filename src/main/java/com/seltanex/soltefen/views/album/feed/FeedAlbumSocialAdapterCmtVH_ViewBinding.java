/*
 * Butter Knife binding for the comment row. It finds each required view by id, assigns it to the
 * holder's fields, and routes a debounced click on mTopRoot to clickCmt. unbind clears the fields,
 * detaches that click listener and throws if called twice.
 */
package com.seltanex.soltefen.views.album.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.raldevio.shop.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedAlbumSocialAdapterCmtVH_ViewBinding implements Unbinder {
  public FeedAlbumSocialAdapterCmtVH target;

  /**
   * Held so that unbind can remove the click listener from the exact view it was set on.
   */
  public View topRootView;

  @UiThread
  public FeedAlbumSocialAdapterCmtVH_ViewBinding(final FeedAlbumSocialAdapterCmtVH target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mTopRoot, "field 'mTopRoot' and method 'clickCmt'");
    target.mTopRoot = Utils.castView(view, R.id.mTopRoot, "field 'mTopRoot'", ViewGroup.class);
    topRootView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it calls clickCmt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCmt(v);
      }
    });
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.mNameTV, "field 'mNameTV'", TextView.class);
    target.mContentTV = Utils.findRequiredViewAsType(source, R.id.mContentTV, "field 'mContentTV'", TextView.class);
    target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.mTimeTV, "field 'mTimeTV'", TextView.class);
    // bottomLine is looked up as a plain View, so no cast is made.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
  }

  @Override
  public void unbind() {
    FeedAlbumSocialAdapterCmtVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopRoot = null;
    target.mNameTV = null;
    target.mContentTV = null;
    target.mTimeTV = null;
    target.bottomLine = null;

    topRootView.setOnClickListener(null);
    topRootView = null;
  }
}
