/*
 * Gives typed access to the views of the big_photo_video layout, a FrameLayout holding a
 * processing-tips row with an icon and a text view. An instance comes from inflate, which builds
 * the layout and passes its root to bind, or from bind on a tree that is already inflated. bind
 * finds each required child by id and throws if one is missing, so a returned binding never holds
 * a null view.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class BigPhotoVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the root view, not a child: bind casts rootView instead of searching for it, so this
   * field and getRoot return the same object.
   */
  @NonNull
  public final FrameLayout albumBigPhotoShowerVideoViewRoot;

  @NonNull
  public final LinearLayout bigShowerProcessingTips;

  @NonNull
  public final ImageView bigShowerProcessingTipsIv;

  @NonNull
  public final TextView bigShowerProcessingTipsTv;

  private BigPhotoVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout albumBigPhotoShowerVideoViewRoot,
      @NonNull LinearLayout bigShowerProcessingTips, @NonNull ImageView bigShowerProcessingTipsIv,
      @NonNull TextView bigShowerProcessingTipsTv) {
    this.rootView = rootView;
    this.albumBigPhotoShowerVideoViewRoot = albumBigPhotoShowerVideoViewRoot;
    this.bigShowerProcessingTips = bigShowerProcessingTips;
    this.bigShowerProcessingTipsIv = bigShowerProcessingTipsIv;
    this.bigShowerProcessingTipsTv = bigShowerProcessingTipsTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached to
   * anything.
   */
  @NonNull
  public static BigPhotoVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigPhotoVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit parent without
    // adding the view. Attaching is done separately because, with attachToRoot true, inflate would
    // return parent instead of the layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.big_photo_video, parent, false);
    // A true attachToParent needs a non-null parent. The one-argument inflate always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigPhotoVideoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // This is a cast, not a lookup. A root that is not a FrameLayout fails here with
      // ClassCastException before any child is checked.
      FrameLayout albumBigPhotoShowerVideoViewRoot = (FrameLayout) rootView;

      id = R.id.big_shower_processing_tips;
      LinearLayout bigShowerProcessingTips = ViewBindings.findChildViewById(rootView, id);
      if (bigShowerProcessingTips == null) {
        break missingId;
      }

      id = R.id.big_shower_processing_tips_iv;
      ImageView bigShowerProcessingTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (bigShowerProcessingTipsIv == null) {
        break missingId;
      }

      id = R.id.big_shower_processing_tips_tv;
      TextView bigShowerProcessingTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (bigShowerProcessingTipsTv == null) {
        break missingId;
      }

      return new BigPhotoVideoBinding((FrameLayout) rootView, albumBigPhotoShowerVideoViewRoot,
          bigShowerProcessingTips, bigShowerProcessingTipsIv, bigShowerProcessingTipsTv);
    }
    // This runs only after a break, so id holds the first id that was not found. For example, if
    // the icon lookup fails, the text view is never searched and the message names
    // big_shower_processing_tips_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
