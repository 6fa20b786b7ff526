/*
 * Gives typed access to the views of the member_timeline_event_header layout: a ring view, a
 * guideline, two divider views, a title and a subtitle. The inflate overloads create the tree and
 * pass its top view to bind. bind looks up each child by id and takes the ConstraintLayout root
 * from a cast. The first id it cannot find is turned into its resource name and thrown in a
 * NullPointerException. Every field is final and set once in the private constructor.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLView;

public final class MemberTimelineEventHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLView ivRing;

  @NonNull
  public final Guideline memberTimelineEventHeaderGuideLine;

  @NonNull
  public final View memberTimelineEventHeaderLeftDivider;

  @NonNull
  public final View memberTimelineEventHeaderLeftDividerTop;

  @NonNull
  public final ConstraintLayout memberTimelineEventHeaderRoot;

  @NonNull
  public final TextView memberTimelineEventHeaderSubTitleTv;

  @NonNull
  public final TextView memberTimelineEventHeaderTitleTv;

  private MemberTimelineEventHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLView ivRing, @NonNull Guideline memberTimelineEventHeaderGuideLine,
      @NonNull View memberTimelineEventHeaderLeftDivider,
      @NonNull View memberTimelineEventHeaderLeftDividerTop,
      @NonNull ConstraintLayout memberTimelineEventHeaderRoot,
      @NonNull TextView memberTimelineEventHeaderSubTitleTv,
      @NonNull TextView memberTimelineEventHeaderTitleTv) {
    this.rootView = rootView;
    this.ivRing = ivRing;
    this.memberTimelineEventHeaderGuideLine = memberTimelineEventHeaderGuideLine;
    this.memberTimelineEventHeaderLeftDivider = memberTimelineEventHeaderLeftDivider;
    this.memberTimelineEventHeaderLeftDividerTop = memberTimelineEventHeaderLeftDividerTop;
    this.memberTimelineEventHeaderRoot = memberTimelineEventHeaderRoot;
    this.memberTimelineEventHeaderSubTitleTv = memberTimelineEventHeaderSubTitleTv;
    this.memberTimelineEventHeaderTitleTv = memberTimelineEventHeaderTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberTimelineEventHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater drops the top view's layout_ attributes, since there is no
    // container to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberTimelineEventHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the returned View is its own top view, which bind
    // needs. Attaching is left to addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.member_timeline_event_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberTimelineEventHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in this order, and a missing iv_ring is reported before any later id. For
    // example, if both the guideline and the title are absent, the message names
    // member_timeline_event_header_guide_line.
    missingId: {
      id = R.id.iv_ring;
      BLView ivRing = ViewBindings.findChildViewById(rootView, id);
      if (ivRing == null) {
        break missingId;
      }

      id = R.id.member_timeline_event_header_guide_line;
      // A Guideline is a View, so it is found by id like the visible children.
      Guideline memberTimelineEventHeaderGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineEventHeaderGuideLine == null) {
        break missingId;
      }

      id = R.id.member_timeline_event_header_left_divider;
      View memberTimelineEventHeaderLeftDivider = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineEventHeaderLeftDivider == null) {
        break missingId;
      }

      id = R.id.member_timeline_event_header_left_divider_top;
      View memberTimelineEventHeaderLeftDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineEventHeaderLeftDividerTop == null) {
        break missingId;
      }

      // This cast sits between lookups but does not assign id. A top view that is not a
      // ConstraintLayout throws ClassCastException here, before the subtitle and title are
      // checked, even if those are also missing.
      ConstraintLayout memberTimelineEventHeaderRoot = (ConstraintLayout) rootView;

      id = R.id.member_timeline_event_header_sub_title_tv;
      TextView memberTimelineEventHeaderSubTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineEventHeaderSubTitleTv == null) {
        break missingId;
      }

      id = R.id.member_timeline_event_header_title_tv;
      TextView memberTimelineEventHeaderTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineEventHeaderTitleTv == null) {
        break missingId;
      }

      // The second cast of rootView yields the same object already held in
      // memberTimelineEventHeaderRoot.
      return new MemberTimelineEventHeaderBinding((ConstraintLayout) rootView, ivRing,
          memberTimelineEventHeaderGuideLine, memberTimelineEventHeaderLeftDivider,
          memberTimelineEventHeaderLeftDividerTop, memberTimelineEventHeaderRoot,
          memberTimelineEventHeaderSubTitleTv, memberTimelineEventHeaderTitleTv);
    }
    // This line is reached only by a break, with id left at the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
