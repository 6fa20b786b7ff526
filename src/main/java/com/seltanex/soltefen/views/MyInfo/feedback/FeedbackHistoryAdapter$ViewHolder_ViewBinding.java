/*
 * Attaches the views of one feedback history row to its view holder by id, and clears them again
 * in unbind. The content, sign and root views are required, while the image group and the three
 * images are optional, so the holder accepts layouts that lack them.
 */
package com.seltanex.soltefen.views.MyInfo.feedback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FeedbackHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedbackHistoryAdapter.ViewHolder target;

  public FeedbackHistoryAdapter$ViewHolder_ViewBinding(FeedbackHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mSign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'mSign'", TextView.class);
    target.mImagesLayout = Utils.findOptionalViewAsType(source, R.id.images_layout, "field 'mImagesLayout'", ViewGroup.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.feedback_content_root, "field 'mRoot'", ViewGroup.class);
    // Missing images are filtered out, so the list holds between zero and three ImageViews in id
    // order rather than always three.
    target.mImageViews = Utils.listFilteringNull(
        Utils.findOptionalViewAsType(source, R.id.image_1, "field 'mImageViews'", ImageView.class),
        Utils.findOptionalViewAsType(source, R.id.image_2, "field 'mImageViews'", ImageView.class),
        Utils.findOptionalViewAsType(source, R.id.image_3, "field 'mImageViews'", ImageView.class));
    // The play markers are looked up without a type check and are also filtered for null, giving a
    // list of up to three views.
    target.mPlays = Utils.listFilteringNull(
        source.findViewById(R.id.image_p1),
        source.findViewById(R.id.image_p2),
        source.findViewById(R.id.image_p3));
  }

  @Override
  public void unbind() {
    FeedbackHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mSign = null;
    target.mImagesLayout = null;
    target.mRoot = null;
    target.mImageViews = null;
    target.mPlays = null;
  }
}
