/*
 * Binds a CoordinatorLayout-rooted timeline screen: an app bar, manager and notification buttons,
 * an order panel, two tab indicators, an empty-state scroll view with two buttons and a text, a
 * mask view, badges and a paging view. inflate builds the tree and hands its root to bind. bind
 * looks up 25 children in a fixed order and wraps the stick_header_layout subtree in its own
 * HeaderTimeLineBinding before passing everything to the private constructor. The first absent id
 * aborts with a NullPointerException naming it. The public rootView field and the private
 * rootView_ behind getRoot hold the same root.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.pig2019.widgets.TimelineMaskView;
import com.seltanex.soltefen.widgets.DeactivatableViewPager;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentTimeLineBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; the underscore keeps it apart from the public rootView
   * field, which holds the same object.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final PressImageView btnManager;

  @NonNull
  public final PressImageView btnNotification;

  @NonNull
  public final BLConstraintLayout clPhotoOrder;

  /**
   * A nested CoordinatorLayout found below the root, not the root itself, because the lookups skip
   * the root view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView ivNewTimeline;

  @NonNull
  public final BLImageView ivPhotoOrderBabyAvatar;

  @NonNull
  public final ImageView ivToolbarBabyAvatar;

  @NonNull
  public final MagicIndicator listMagicIndicator;

  @NonNull
  public final LinearLayout llTopBat;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView memberTimelineFab;

  @NonNull
  public final ConstraintLayout miceAbRoot;

  @NonNull
  public final ScrollView pig2019AlbumEmpty;

  @NonNull
  public final PressTextView pig2019AlbumEmptyBtn;

  @NonNull
  public final PressTextView pig2019AlbumEmptyBtn2;

  @NonNull
  public final TextView pig2019AlbumEmptyTv;

  /**
   * Same object as rootView_, exposed publicly under the name the layout gives its root.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Holds a nested binding rather than a view. It is built from the view with id
   * stick_header_layout, and that header's children are reached through its fields.
   */
  @NonNull
  public final HeaderTimeLineBinding stickHeaderLayout;

  @NonNull
  public final TimelineMaskView timelineMaskView;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final BLTextView tvBadge;

  @NonNull
  public final BLTextView tvNotification;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final BLView viewBarShadow;

  @NonNull
  public final DeactivatableViewPager viewPager;

  /**
   * Private, so instances come only from bind, which checks that every argument is non-null before
   * calling it.
   */
  private FragmentTimeLineBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull AppBarLayout appbarLayout, @NonNull PressImageView btnManager,
      @NonNull PressImageView btnNotification, @NonNull BLConstraintLayout clPhotoOrder,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView ivNewTimeline,
      @NonNull BLImageView ivPhotoOrderBabyAvatar, @NonNull ImageView ivToolbarBabyAvatar,
      @NonNull MagicIndicator listMagicIndicator, @NonNull LinearLayout llTopBat,
      @NonNull MagicIndicator magicIndicator, @NonNull ImageView memberTimelineFab,
      @NonNull ConstraintLayout miceAbRoot, @NonNull ScrollView pig2019AlbumEmpty,
      @NonNull PressTextView pig2019AlbumEmptyBtn, @NonNull PressTextView pig2019AlbumEmptyBtn2,
      @NonNull TextView pig2019AlbumEmptyTv, @NonNull CoordinatorLayout rootView,
      @NonNull HeaderTimeLineBinding stickHeaderLayout, @NonNull TimelineMaskView timelineMaskView,
      @NonNull TextView tvAlbumTitle, @NonNull BLTextView tvBadge,
      @NonNull BLTextView tvNotification, @NonNull TextView tvOrderStatus,
      @NonNull BLView viewBarShadow, @NonNull DeactivatableViewPager viewPager) {
    this.rootView_ = rootView_;
    this.appbarLayout = appbarLayout;
    this.btnManager = btnManager;
    this.btnNotification = btnNotification;
    this.clPhotoOrder = clPhotoOrder;
    this.coordinatorLayout = coordinatorLayout;
    this.ivNewTimeline = ivNewTimeline;
    this.ivPhotoOrderBabyAvatar = ivPhotoOrderBabyAvatar;
    this.ivToolbarBabyAvatar = ivToolbarBabyAvatar;
    this.listMagicIndicator = listMagicIndicator;
    this.llTopBat = llTopBat;
    this.magicIndicator = magicIndicator;
    this.memberTimelineFab = memberTimelineFab;
    this.miceAbRoot = miceAbRoot;
    this.pig2019AlbumEmpty = pig2019AlbumEmpty;
    this.pig2019AlbumEmptyBtn = pig2019AlbumEmptyBtn;
    this.pig2019AlbumEmptyBtn2 = pig2019AlbumEmptyBtn2;
    this.pig2019AlbumEmptyTv = pig2019AlbumEmptyTv;
    this.rootView = rootView;
    this.stickHeaderLayout = stickHeaderLayout;
    this.timelineMaskView = timelineMaskView;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvBadge = tvBadge;
    this.tvNotification = tvNotification;
    this.tvOrderStatus = tvOrderStatus;
    this.viewBarShadow = viewBarShadow;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentTimeLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent; the root is returned detached and its layout_* attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the CoordinatorLayout itself; attaching through the
    // inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_time_line, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeLineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example of the order: if only view_pager is absent, all 24 earlier lookups run and the
    // message names view_pager.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.btn_manager;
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
      // findChildViewById returns the found view cast to the assigned type, so a view with this id
      // of another class throws ClassCastException here instead of the missing-view message.
      BLConstraintLayout clPhotoOrder = ViewBindings.findChildViewById(rootView, id);
      if (clPhotoOrder == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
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

      id = R.id.iv_toolbar_baby_avatar;
      ImageView ivToolbarBabyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBabyAvatar == null) {
        break missingId;
      }

      id = R.id.list_magic_indicator;
      MagicIndicator listMagicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (listMagicIndicator == null) {
        break missingId;
      }

      id = R.id.ll_top_bat;
      LinearLayout llTopBat = ViewBindings.findChildViewById(rootView, id);
      if (llTopBat == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.member_timeline_fab;
      ImageView memberTimelineFab = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineFab == null) {
        break missingId;
      }

      id = R.id.mice_ab_root;
      ConstraintLayout miceAbRoot = ViewBindings.findChildViewById(rootView, id);
      if (miceAbRoot == null) {
        break missingId;
      }

      id = R.id.pig_2019_album_empty;
      ScrollView pig2019AlbumEmpty = ViewBindings.findChildViewById(rootView, id);
      if (pig2019AlbumEmpty == null) {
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

      // The cast comes after the first 17 lookups. A root of another type passes them and only
      // then throws ClassCastException, before stick_header_layout is checked.
      CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

      id = R.id.stick_header_layout;
      // Looked up as a plain View because only its presence is checked here; its children are
      // resolved by the nested bind call below.
      View stickHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickHeaderLayout == null) {
        break missingId;
      }
      // HeaderTimeLineBinding.bind resolves the header's own children. Anything it throws is not
      // caught here, and the remaining seven lookups then never run.
      HeaderTimeLineBinding binding_stickHeaderLayout = HeaderTimeLineBinding.bind(stickHeaderLayout);

      id = R.id.timeline_mask_view;
      TimelineMaskView timelineMaskView = ViewBindings.findChildViewById(rootView, id);
      if (timelineMaskView == null) {
        break missingId;
      }

      id = R.id.tv_album_title;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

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

      id = R.id.view_bar_shadow;
      BLView viewBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewBarShadow == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all 25 ids were found, so every constructor
      // argument is non-null.
      id = R.id.view_pager;
      DeactivatableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root appears twice: the cast fills rootView_ for getRoot and the local rootView_ fills
      // the public rootView field, so both refer to one object.
      return new FragmentTimeLineBinding((CoordinatorLayout) rootView, appbarLayout, btnManager,
          btnNotification, clPhotoOrder, coordinatorLayout, ivNewTimeline, ivPhotoOrderBabyAvatar,
          ivToolbarBabyAvatar, listMagicIndicator, llTopBat, magicIndicator, memberTimelineFab,
          miceAbRoot, pig2019AlbumEmpty, pig2019AlbumEmptyBtn, pig2019AlbumEmptyBtn2,
          pig2019AlbumEmptyTv, rootView_, binding_stickHeaderLayout, timelineMaskView, tvAlbumTitle,
          tvBadge, tvNotification, tvOrderStatus, viewBarShadow, viewPager);
    }
    // getResourceName gives the full name of the id held when the block was left, which is always
    // the first absent one in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
