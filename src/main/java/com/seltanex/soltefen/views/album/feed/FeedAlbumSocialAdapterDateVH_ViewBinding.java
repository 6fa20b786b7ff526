/*
 * Assigns each view field of the date header holder from the source view, looked up by id, and
 * sets them all back to null on unbind. The string passed with each lookup names the field being
 * bound. unbind may run only once per binding, because a second call throws.
 */
package com.seltanex.soltefen.views.album.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ViewFinder;

public class FeedAlbumSocialAdapterDateVH_ViewBinding implements Unbinder {
  public FeedAlbumSocialAdapterDateVH target;

  @UiThread
  public FeedAlbumSocialAdapterDateVH_ViewBinding(FeedAlbumSocialAdapterDateVH target, View source) {
    this.target = target;

    // line is bound as a plain View with no type cast, unlike the other five fields.
    target.line = ViewFinder.findRequiredView(source, R.id.line1, "field 'line'");
    target.mRoot = ViewFinder.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ViewGroup.class);
    target.mNameTv = ViewFinder.findRequiredViewAsType(source, R.id.t_name, "field 'mNameTv'", TextView.class);
    target.mDateTv = ViewFinder.findRequiredViewAsType(source, R.id.t_date, "field 'mDateTv'", TextView.class);
    target.mHeaderTime1 = ViewFinder.findRequiredViewAsType(source, R.id.t_headerTime1, "field 'mHeaderTime1'", TextView.class);
    target.mHeaderTime2 = ViewFinder.findRequiredViewAsType(source, R.id.t_headerTime2, "field 'mHeaderTime2'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedAlbumSocialAdapterDateVH target = this.target;
    // target is cleared before the fields are reset, so any later unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.mRoot = null;
    target.mNameTv = null;
    target.mDateTv = null;
    target.mHeaderTime1 = null;
    target.mHeaderTime2 = null;
  }
}
