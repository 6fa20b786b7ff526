/*
 * Binds a feedback row holder's fields to views in the row and clears them again on unbind. The
 * avatar, content and sign views must exist with the right type, or lookup throws. The image area
 * and the three thumbnails are optional, so rows that lack them leave those fields null or short.
 */
package com.seltanex.soltefen.MyInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FeedbackHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedbackHistoryAdapter.ViewHolder target;

  @UiThread
  public FeedbackHistoryAdapter$ViewHolder_ViewBinding(FeedbackHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mSign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'mSign'", TextView.class);
    // This is a plain lookup with no required check, so the field is null in any row layout
    // without this view.
    target.mImagesLayout = source.findViewById(R.id.images_layout);
    // listFilteringNull drops thumbnails that are absent, so the list holds zero to three views,
    // in image_1 to image_3 order.
    target.mImageViews = Utils.listFilteringNull(
        Utils.findOptionalViewAsType(source, R.id.image_1, "field 'mImageViews'", ImageView.class), 
        Utils.findOptionalViewAsType(source, R.id.image_2, "field 'mImageViews'", ImageView.class), 
        Utils.findOptionalViewAsType(source, R.id.image_3, "field 'mImageViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackHistoryAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mContent = null;
    target.mSign = null;
    target.mImagesLayout = null;
    target.mImageViews = null;
  }
}
