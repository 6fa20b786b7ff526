/*
 * Wraps the bravavan_social_bar layout as typed references to four LinearLayouts, three TextViews,
 * an ImageView and a LikeButton, all under a LinearLayout root. Callers reach it through inflate,
 * which inflates, optionally attaches and then binds, or by passing an existing root straight to
 * bind. bind resolves each ID in turn and throws a NullPointerException naming the first one that
 * is missing.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.like.LikeButton;

/**
 * Binding for bravavan_social_bar. The nine child views are looked up once in bind and held for
 * the binding's lifetime.
 */
public final class BravavanSocialBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Despite the Btn suffix, this field and the like and share fields are typed LinearLayout, so
   * only View and LinearLayout methods apply to them.
   */
  @NonNull
  public final LinearLayout bravavanSocialCmtBtn;

  @NonNull
  public final TextView bravavanSocialCmtCountTv;

  @NonNull
  public final ImageView bravavanSocialCmtIv;

  @NonNull
  public final TextView bravavanSocialCmtTv;

  @NonNull
  public final LinearLayout bravavanSocialLikeBtn;

  /**
   * This field is a LikeButton, not an ImageView as its suffix might suggest, and its methods come
   * from the app's like widget package.
   */
  @NonNull
  public final LikeButton bravavanSocialLikeIv;

  @NonNull
  public final LinearLayout bravavanSocialShareBtn;

  @NonNull
  public final TextView bravavanSocialShareTv;

  @NonNull
  public final LinearLayout socialLayout;

  private BravavanSocialBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bravavanSocialCmtBtn, @NonNull TextView bravavanSocialCmtCountTv,
      @NonNull ImageView bravavanSocialCmtIv, @NonNull TextView bravavanSocialCmtTv,
      @NonNull LinearLayout bravavanSocialLikeBtn, @NonNull LikeButton bravavanSocialLikeIv,
      @NonNull LinearLayout bravavanSocialShareBtn, @NonNull TextView bravavanSocialShareTv,
      @NonNull LinearLayout socialLayout) {
    this.rootView = rootView;
    this.bravavanSocialCmtBtn = bravavanSocialCmtBtn;
    this.bravavanSocialCmtCountTv = bravavanSocialCmtCountTv;
    this.bravavanSocialCmtIv = bravavanSocialCmtIv;
    this.bravavanSocialCmtTv = bravavanSocialCmtTv;
    this.bravavanSocialLikeBtn = bravavanSocialLikeBtn;
    this.bravavanSocialLikeIv = bravavanSocialLikeIv;
    this.bravavanSocialShareBtn = bravavanSocialShareBtn;
    this.bravavanSocialShareTv = bravavanSocialShareTv;
    this.socialLayout = socialLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BravavanSocialBarBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut creates the bar detached and without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BravavanSocialBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bravavan_social_bar, parent, false);
    // Attaching after inflating, instead of letting inflate attach, keeps root as the bar's own
    // LinearLayout. A null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BravavanSocialBarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before looking it up, so after a break id names exactly the view
    // that was not found. The order here, from the comment button first to social_layout last, is
    // the order in which absences are reported.
    missingId: {
      id = R.id.bravavan_social_cmtBtn;
      LinearLayout bravavanSocialCmtBtn = ViewBindings.findChildViewById(rootView, id);
      if (bravavanSocialCmtBtn == null) {
        break missingId;
      }

      id = R.id.bravavan_social_cmt_count_tv;
      TextView bravavanSocialCmtCountTv = ViewBindings.findChildViewById(rootView, id);
      if (bravavanSocialCmtCountTv == null) {
        break missingId;
      }

      id = R.id.bravavan_social_cmt_iv;
      ImageView bravavanSocialCmtIv = ViewBindings.findChildViewById(rootView, id);
      if (bravavanSocialCmtIv == null) {
        break missingId;
      }

      id = R.id.bravavan_social_cmt_tv;
      TextView bravavanSocialCmtTv = ViewBindings.findChildViewById(rootView, id);
      if (bravavanSocialCmtTv == null) {
        break missingId;
      }

      id = R.id.bravavan_social_likeBtn;
      LinearLayout bravavanSocialLikeBtn = ViewBindings.findChildViewById(rootView, id);
      if (bravavanSocialLikeBtn == null) {
        break missingId;
      }

      // Assigning the generic lookup to LikeButton means a view of another type under this ID
      // fails with ClassCastException rather than the missing-view error.
      id = R.id.bravavan_social_like_iv;
      LikeButton bravavanSocialLikeIv = ViewBindings.findChildViewById(rootView, id);
      if (bravavanSocialLikeIv == null) {
        break missingId;
      }

      id = R.id.bravavan_social_shareBtn;
      LinearLayout bravavanSocialShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (bravavanSocialShareBtn == null) {
        break missingId;
      }

      id = R.id.bravavan_social_share_tv;
      TextView bravavanSocialShareTv = ViewBindings.findChildViewById(rootView, id);
      if (bravavanSocialShareTv == null) {
        break missingId;
      }

      id = R.id.social_layout;
      LinearLayout socialLayout = ViewBindings.findChildViewById(rootView, id);
      if (socialLayout == null) {
        break missingId;
      }

      // The root cast happens only after all nine lookups succeed, so a root that is not a
      // LinearLayout shows up as ClassCastException here.
      return new BravavanSocialBarBinding((LinearLayout) rootView, bravavanSocialCmtBtn,
          bravavanSocialCmtCountTv, bravavanSocialCmtIv, bravavanSocialCmtTv,
          bravavanSocialLikeBtn, bravavanSocialLikeIv, bravavanSocialShareBtn,
          bravavanSocialShareTv, socialLayout);
    }
    // getResourceName returns the package-qualified resource name, which puts a readable ID in the
    // message instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
