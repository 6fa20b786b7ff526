/*
 * Wraps an inflated discard item row so callers reach its image view and two text views through
 * fields instead of repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind(). bind() fetches each child by id, stops at the first one that is absent and throws, and
 * otherwise caches all three in one immutable object.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/**
 * Holds the three views of R.layout.cytetro_discard_item. The root must be a FrameLayout or the
 * cast in bind() fails.
 */
public final class CytetroDiscardItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cytetroDiscardDiaryTV;

  @NonNull
  public final ImageView cytetroDiscardIv;

  @NonNull
  public final TextView cytetroDiscardTv;

  private CytetroDiscardItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cytetroDiscardDiaryTV, @NonNull ImageView cytetroDiscardIv,
      @NonNull TextView cytetroDiscardTv) {
    this.rootView = rootView;
    this.cytetroDiscardDiaryTV = cytetroDiscardDiaryTV;
    this.cytetroDiscardIv = cytetroDiscardIv;
    this.cytetroDiscardTv = cytetroDiscardTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CytetroDiscardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CytetroDiscardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the view. Attaching is then done by hand below, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.cytetro_discard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CytetroDiscardItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block past the return, leaving id at the view that was
    // missing. For example, if the image view is absent, id is R.id.cytetro_discard_iv when the
    // throw below runs.
    missingId: {
      id = R.id.cytetro_discard_diaryTV;
      TextView cytetroDiscardDiaryTV = ViewBindings.findChildViewById(rootView, id);
      if (cytetroDiscardDiaryTV == null) {
        break missingId;
      }

      id = R.id.cytetro_discard_iv;
      ImageView cytetroDiscardIv = ViewBindings.findChildViewById(rootView, id);
      if (cytetroDiscardIv == null) {
        break missingId;
      }

      id = R.id.cytetro_discard_tv;
      TextView cytetroDiscardTv = ViewBindings.findChildViewById(rootView, id);
      if (cytetroDiscardTv == null) {
        break missingId;
      }

      return new CytetroDiscardItemBinding((FrameLayout) rootView, cytetroDiscardDiaryTV,
          cytetroDiscardIv, cytetroDiscardTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
