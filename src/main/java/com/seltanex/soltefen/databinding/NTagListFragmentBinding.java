/*
 * Binds the tag list screen's layout, R.layout.n_tag_list_fragment, whose root is a
 * BLConstraintLayout, to sixteen required descendant views: toolbar controls, a list, a
 * swipe-refresh container, empty-state views, a mask and a badge. inflate creates the tree and
 * passes its root to bind. bind looks up every child in a fixed order, and the first null aborts
 * with an exception naming that ID. The root is exposed twice: through getRoot via rootView_, and
 * as the public rootView field. Both hold the same object, since bind passes the cast root for
 * each.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.pig2019.widgets.TimelineMaskView;
import com.seltanex.soltefen.views.upload.local_gallery.widget.layoutmanager.FixRecyclerView;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressLinearLayout;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.VerticalSwipeRefreshLayout;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public final class NTagListFragmentBinding implements ViewBinding {
  /**
   * Backs getRoot. It carries a trailing underscore because the public field rootView also refers
   * to this same root view.
   */
  @NonNull
  private final BLConstraintLayout rootView_;

  @NonNull
  public final PressLinearLayout btnAddTag;

  @NonNull
  public final PressImageView btnManage;

  @NonNull
  public final PressImageView btnNotification;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final FrameLayout flMask;

  @NonNull
  public final ImageView ivNewTimeline;

  @NonNull
  public final LinearLayout llToolbarName;

  @NonNull
  public final FixRecyclerView nTagListRv;

  @NonNull
  public final PressTextView pig2019AlbumEmptyBtn;

  @NonNull
  public final PressTextView pig2019AlbumEmptyBtn2;

  @NonNull
  public final TextView pig2019AlbumEmptyTv;

  @NonNull
  public final ScrollView pig2019TagListEmpty;

  @NonNull
  public final VerticalSwipeRefreshLayout pig2019TagMainSrl;

  /**
   * Not looked up by ID. bind fills it with rootView cast to BLConstraintLayout, so it equals
   * getRoot().
   */
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final TimelineMaskView timelineMaskView;

  @NonNull
  public final BLTextView tvBadge;

  @NonNull
  public final TextView tvToolbarMemberName;

  /**
   * Argument order matters. The first parameter feeds getRoot, and the later rootView parameter
   * feeds the public field. bind passes the same object for both.
   */
  private NTagListFragmentBinding(@NonNull BLConstraintLayout rootView_,
      @NonNull PressLinearLayout btnAddTag, @NonNull PressImageView btnManage,
      @NonNull PressImageView btnNotification, @NonNull ConstraintLayout clToolbar,
      @NonNull FrameLayout flMask, @NonNull ImageView ivNewTimeline,
      @NonNull LinearLayout llToolbarName, @NonNull FixRecyclerView nTagListRv,
      @NonNull PressTextView pig2019AlbumEmptyBtn, @NonNull PressTextView pig2019AlbumEmptyBtn2,
      @NonNull TextView pig2019AlbumEmptyTv, @NonNull ScrollView pig2019TagListEmpty,
      @NonNull VerticalSwipeRefreshLayout pig2019TagMainSrl, @NonNull BLConstraintLayout rootView,
      @NonNull TimelineMaskView timelineMaskView, @NonNull BLTextView tvBadge,
      @NonNull TextView tvToolbarMemberName) {
    this.rootView_ = rootView_;
    this.btnAddTag = btnAddTag;
    this.btnManage = btnManage;
    this.btnNotification = btnNotification;
    this.clToolbar = clToolbar;
    this.flMask = flMask;
    this.ivNewTimeline = ivNewTimeline;
    this.llToolbarName = llToolbarName;
    this.nTagListRv = nTagListRv;
    this.pig2019AlbumEmptyBtn = pig2019AlbumEmptyBtn;
    this.pig2019AlbumEmptyBtn2 = pig2019AlbumEmptyBtn2;
    this.pig2019AlbumEmptyTv = pig2019AlbumEmptyTv;
    this.pig2019TagListEmpty = pig2019TagListEmpty;
    this.pig2019TagMainSrl = pig2019TagMainSrl;
    this.rootView = rootView;
    this.timelineMaskView = timelineMaskView;
    this.tvBadge = tvBadge;
    this.tvToolbarMemberName = tvToolbarMemberName;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static NTagListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout params stay unresolved until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NTagListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params here. When attachToParent is true, attaching happens
    // through addView below, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.n_tag_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NTagListFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the ID of the failed lookup is still known after any
    // break.
    int id;
    missingId: {
      id = R.id.btn_add_tag;
      // Lookups search rootView's descendants, not rootView itself, and run in this order. With
      // several children missing, only the first one in this sequence is reported.
      PressLinearLayout btnAddTag = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTag == null) {
        break missingId;
      }

      id = R.id.btn_manage;
      PressImageView btnManage = ViewBindings.findChildViewById(rootView, id);
      if (btnManage == null) {
        break missingId;
      }

      id = R.id.btn_notification;
      PressImageView btnNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.cl_toolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.fl_mask;
      FrameLayout flMask = ViewBindings.findChildViewById(rootView, id);
      if (flMask == null) {
        break missingId;
      }

      id = R.id.iv_new_timeline;
      ImageView ivNewTimeline = ViewBindings.findChildViewById(rootView, id);
      if (ivNewTimeline == null) {
        break missingId;
      }

      id = R.id.ll_toolbar_name;
      LinearLayout llToolbarName = ViewBindings.findChildViewById(rootView, id);
      if (llToolbarName == null) {
        break missingId;
      }

      id = R.id.n_tag_list_rv;
      FixRecyclerView nTagListRv = ViewBindings.findChildViewById(rootView, id);
      if (nTagListRv == null) {
        break missingId;
      }

      id = R.id.pig_2019_album_empty_btn;
      PressTextView pig2019AlbumEmptyBtn = ViewBindings.findChildViewById(rootView, id);
      if (pig2019AlbumEmptyBtn == null) {
        break missingId;
      }

      id = R.id.pig_2019_album_empty_btn2;
      PressTextView pig2019AlbumEmptyBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (pig2019AlbumEmptyBtn2 == null) {
        break missingId;
      }

      id = R.id.pig_2019_album_empty_tv;
      TextView pig2019AlbumEmptyTv = ViewBindings.findChildViewById(rootView, id);
      if (pig2019AlbumEmptyTv == null) {
        break missingId;
      }

      id = R.id.pig_2019_tag_list_empty;
      ScrollView pig2019TagListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (pig2019TagListEmpty == null) {
        break missingId;
      }

      id = R.id.pig_2019_tag_main_srl;
      VerticalSwipeRefreshLayout pig2019TagMainSrl = ViewBindings.findChildViewById(rootView, id);
      if (pig2019TagMainSrl == null) {
        break missingId;
      }

      // The cast comes after thirteen lookups, so a missing earlier child is reported before a
      // wrong root type. A root that is not a BLConstraintLayout throws ClassCastException here.
      BLConstraintLayout rootView_ = (BLConstraintLayout) rootView;

      id = R.id.timeline_mask_view;
      TimelineMaskView timelineMaskView = ViewBindings.findChildViewById(rootView, id);
      if (timelineMaskView == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      // Typed as BLTextView. A plain TextView under this ID would not satisfy the lookup's type.
      BLTextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_member_name;
      TextView tvToolbarMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarMemberName == null) {
        break missingId;
      }

      // Casts rootView again to the same type for the first argument and passes rootView_ for the
      // public field, giving two references to one view.
      return new NTagListFragmentBinding((BLConstraintLayout) rootView, btnAddTag, btnManage,
          btnNotification, clToolbar, flMask, ivNewTimeline, llToolbarName, nTagListRv,
          pig2019AlbumEmptyBtn, pig2019AlbumEmptyBtn2, pig2019AlbumEmptyTv, pig2019TagListEmpty,
          pig2019TagMainSrl, rootView_, timelineMaskView, tvBadge, tvToolbarMemberName);
    }
    // For example, if all lookups through timeline_mask_view succeed and tvBadge returns null, id
    // is R.id.tvBadge and its package:type/entry name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
