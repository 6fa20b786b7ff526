/*
 * Assigns the caption holder's view fields from the source view by id and wires the "more"
 * button's click to clickBtn. The button view is looked up once and serves both as the moreBtn
 * field and as the click source. unbind clears the five fields, detaches the listener and throws
 * if called a second time.
 */
package com.seltanex.soltefen.views.album.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ClickListener;
import binding.ViewFinder;

public class FeedAlbumSocialAdapterDescVH_ViewBinding implements Unbinder {
  public FeedAlbumSocialAdapterDescVH target;

  /**
   * Holds the button separately so unbind can still detach its listener after the holder's fields
   * are nulled.
   */
  public View moreBtnView;

  @UiThread
  public FeedAlbumSocialAdapterDescVH_ViewBinding(FeedAlbumSocialAdapterDescVH target,
      View source) {
    this.target = target;

    target.mRealRoot = ViewFinder.findRequiredViewAsType(source, R.id.realRoot, "field 'mRealRoot'", ViewGroup.class);
    target.mLeftDivider = ViewFinder.findRequiredViewAsType(source, R.id.left_divider, "field 'mLeftDivider'", ViewGroup.class);
    target.mRoot = ViewFinder.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ViewGroup.class);
    target.descTV = ViewFinder.findRequiredViewAsType(source, R.id.t_caption, "field 'descTV'", TextView.class);
    View view;
    // A single lookup covers both the field and the click method, so the view is found untyped and
    // then cast.
    view = ViewFinder.findRequiredView(source, R.id.btn_more, "field 'moreBtn' and method 'clickBtn'");
    target.moreBtn = ViewFinder.castView(view, R.id.btn_more, "field 'moreBtn'", TextView.class);
    moreBtnView = view;
    // The listener ignores the clicked view and calls clickBtn on the holder captured here.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn();
      }
    });
  }

  @Override
  public void unbind() {
    FeedAlbumSocialAdapterDescVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRealRoot = null;
    target.mLeftDivider = null;
    target.mRoot = null;
    target.descTV = null;
    target.moreBtn = null;

    // Removing the listener stops the button from calling into a holder whose fields are now null.
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;
  }
}
