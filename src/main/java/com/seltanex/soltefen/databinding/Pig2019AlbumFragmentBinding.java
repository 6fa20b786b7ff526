/*
 * Holds typed references to the album screen's root ConstraintLayout and sixteen child views found
 * by id in the pig_2019_album_fragment layout. inflate builds the view tree and delegates to bind,
 * which can also wrap a tree inflated elsewhere. bind checks every lookup and throws on the first
 * absent view, so a constructed binding never holds a null reference. The root is stored twice, as
 * the private rootView_ returned by getRoot and as the public rootView field, and both refer to
 * the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.pig2019.widgets.TimelineMaskView;
import com.seltanex.soltefen.views.upload.local_gallery.widget.layoutmanager.FixRecyclerView;
import com.seltanex.soltefen.widgets.PressImageView;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;

public final class Pig2019AlbumFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final PressImageView btnManager;

  @NonNull
  public final PressImageView btnNotification;

  @NonNull
  public final BLConstraintLayout clPhotoOrder;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivNewTimeline;

  @NonNull
  public final BLImageView ivPhotoOrderBabyAvatar;

  @NonNull
  public final ImageView memberTimelineFab;

  @NonNull
  public final FixRecyclerView pig2019AlbumMainRv;

  @NonNull
  public final SwipeRefreshLayout pig2019AlbumMainSrl;

  /**
   * Public handle to the root itself; bind takes it by casting the root rather than by id lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout srlLayout;

  @NonNull
  public final ImageView timelineAbAvatar;

  @NonNull
  public final TimelineMaskView timelineMaskView;

  @NonNull
  public final BLTextView tvBadge;

  @NonNull
  public final BLTextView tvNotification;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvTitle;

  private Pig2019AlbumFragmentBinding(@NonNull ConstraintLayout rootView_,
      @NonNull PressImageView btnManager, @NonNull PressImageView btnNotification,
      @NonNull BLConstraintLayout clPhotoOrder, @NonNull ConstraintLayout clTitle,
      @NonNull ImageView ivNewTimeline, @NonNull BLImageView ivPhotoOrderBabyAvatar,
      @NonNull ImageView memberTimelineFab, @NonNull FixRecyclerView pig2019AlbumMainRv,
      @NonNull SwipeRefreshLayout pig2019AlbumMainSrl, @NonNull ConstraintLayout rootView,
      @NonNull FrameLayout srlLayout, @NonNull ImageView timelineAbAvatar,
      @NonNull TimelineMaskView timelineMaskView, @NonNull BLTextView tvBadge,
      @NonNull BLTextView tvNotification, @NonNull TextView tvOrderStatus,
      @NonNull TextView tvTitle) {
    this.rootView_ = rootView_;
    this.btnManager = btnManager;
    this.btnNotification = btnNotification;
    this.clPhotoOrder = clPhotoOrder;
    this.clTitle = clTitle;
    this.ivNewTimeline = ivNewTimeline;
    this.ivPhotoOrderBabyAvatar = ivPhotoOrderBabyAvatar;
    this.memberTimelineFab = memberTimelineFab;
    this.pig2019AlbumMainRv = pig2019AlbumMainRv;
    this.pig2019AlbumMainSrl = pig2019AlbumMainSrl;
    this.rootView = rootView;
    this.srlLayout = srlLayout;
    this.timelineAbAvatar = timelineAbAvatar;
    this.timelineMaskView = timelineMaskView;
    this.tvBadge = tvBadge;
    this.tvNotification = tvNotification;
    this.tvOrderStatus = tvOrderStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static Pig2019AlbumFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pig2019AlbumFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the fragment root rather than the parent, while a
    // non-null parent still supplies layout params; the manual addView below then does the
    // attaching.
    View root = inflater.inflate(R.layout.pig_2019_album_fragment, parent, false);
    // Requesting attachment with a null parent fails at addView, so callers passing true must also
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pig2019AlbumFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so the error names only the
      // earliest missing view.
      id = R.id.btn_manager;
      // The variable's type fixes the generic return of findChildViewById, so a view of another
      // class under this id fails here with ClassCastException rather than being reported as
      // missing.
      PressImageView btnManager = ViewBindings.findChildViewById(rootView, id);
      if (btnManager == null) {
        break missingId;
      }

      id = R.id.btn_notification;
      PressImageView btnNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.cl_photo_order;
      BLConstraintLayout clPhotoOrder = ViewBindings.findChildViewById(rootView, id);
      if (clPhotoOrder == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_new_timeline;
      ImageView ivNewTimeline = ViewBindings.findChildViewById(rootView, id);
      if (ivNewTimeline == null) {
        break missingId;
      }

      id = R.id.iv_photo_order_baby_avatar;
      BLImageView ivPhotoOrderBabyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoOrderBabyAvatar == null) {
        break missingId;
      }

      id = R.id.member_timeline_fab;
      ImageView memberTimelineFab = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineFab == null) {
        break missingId;
      }

      id = R.id.pig_2019_album_main_rv;
      FixRecyclerView pig2019AlbumMainRv = ViewBindings.findChildViewById(rootView, id);
      if (pig2019AlbumMainRv == null) {
        break missingId;
      }

      id = R.id.pig_2019_album_main_srl;
      SwipeRefreshLayout pig2019AlbumMainSrl = ViewBindings.findChildViewById(rootView, id);
      if (pig2019AlbumMainSrl == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is a ViewGroup but not a ConstraintLayout
      // fails only after the nine earlier ids are found; a root that is not a ViewGroup at all
      // makes the first lookup return null, and the error names btn_manager.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      // srl_layout is looked up separately from the refresh layout and list above; all three must
      // exist or bind throws.
      id = R.id.srl_layout;
      FrameLayout srlLayout = ViewBindings.findChildViewById(rootView, id);
      if (srlLayout == null) {
        break missingId;
      }

      id = R.id.timeline_ab_avatar;
      ImageView timelineAbAvatar = ViewBindings.findChildViewById(rootView, id);
      if (timelineAbAvatar == null) {
        break missingId;
      }

      id = R.id.timeline_mask_view;
      TimelineMaskView timelineMaskView = ViewBindings.findChildViewById(rootView, id);
      if (timelineMaskView == null) {
        break missingId;
      }

      // This id is camel-cased while its neighbours use underscores; lookup goes by the R constant
      // as written, so the layout must declare the id with the same spelling.
      id = R.id.tvBadge;
      BLTextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      BLTextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The first argument and rootView_ are the same cast of the root, so getRoot and the public
      // rootView field return one object.
      return new Pig2019AlbumFragmentBinding((ConstraintLayout) rootView, btnManager,
          btnNotification, clPhotoOrder, clTitle, ivNewTimeline, ivPhotoOrderBabyAvatar,
          memberTimelineFab, pig2019AlbumMainRv, pig2019AlbumMainSrl, rootView_, srlLayout,
          timelineAbAvatar, timelineMaskView, tvBadge, tvNotification, tvOrderStatus, tvTitle);
    }
    // id holds the failing lookup's id; for example, if tv_order_status is absent after the
    // earlier fourteen succeed, getResourceName turns that id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
