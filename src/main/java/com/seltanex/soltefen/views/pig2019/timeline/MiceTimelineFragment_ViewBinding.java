/*
 * Binds a MiceTimelineFragment to its inflated layout. The constructor finds each required view,
 * stores it in the fragment (cast where a specific class is requested) and attaches debounced
 * click listeners that call back into the fragment. Several views share a handler. OnClick serves
 * the switch, the notification icon, the notification text and the toolbar avatar.
 * clickTimelineAIPhoto serves the tip container plus three per-photo click views, so both methods
 * must branch on the view they receive. Each view with a listener is also kept in a field here, so
 * unbind can null the fragment's view fields and then detach every listener; a second unbind
 * throws.
 */
package com.seltanex.soltefen.views.pig2019.timeline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.seltanex.soltefen.views.pig2019.widgets.TimelineMaskView;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.RoundImageView;
import com.raldevio.shop.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MiceTimelineFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a repeated unbind sees null and throws IllegalStateException.
   */
  public MiceTimelineFragment target;

  /**
   * These fields exist so unbind can reach each view with a listener again. The two empty-state
   * views and the three AI photo click views are kept only here, not on the fragment.
   */
  public View viewFAB;

  public View viewBtnSwitch;

  public View viewBtnNotification;

  public View viewTvNotification;

  public View viewAISearchBtn;

  public View viewToolbarBabyAvatar;

  public View viewAIPhotoTipContainer;

  public View viewEmptyAddBaby;

  public View viewEmptyAddFamily;

  public View viewAIPhoto1Click;

  public View viewAIPhoto2Click;

  public View viewAIPhoto3Click;

  @UiThread
  public MiceTimelineFragment_ViewBinding(final MiceTimelineFragment target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", CoordinatorLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.mABRoot = Utils.findRequiredViewAsType(source, R.id.ab_root, "field 'mABRoot'", ViewGroup.class);
    // mFAB is stored as a plain View with no cast, so any view class works for this id. clickFAB
    // receives it as p0.
    view = Utils.findRequiredView(source, R.id.mFAB, "field 'mFAB' and method 'clickFAB'");
    target.mFAB = view;
    viewFAB = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable step runs.
    // The flag is shared across all such listeners, so two taps on different views in the same
    // instant run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFAB(p0);
      }
    });
    // Like btnSwitch, redPoint and whiteStatusBar, clPhotoOrder is bound as an uncast View and has
    // no listener.
    target.clPhotoOrder = Utils.findRequiredView(source, R.id.clPhotoOrder, "field 'clPhotoOrder'");
    target.ivPhotoOrderBabyAvatar = Utils.findRequiredViewAsType(source, R.id.ivPhotoOrderBabyAvatar, "field 'ivPhotoOrderBabyAvatar'", ImageView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    // btnSwitch shares OnClick with three other views below. OnClick gets the clicked view as p0
    // to tell them apart.
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch' and method 'OnClick'");
    target.btnSwitch = view;
    viewBtnSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.redPoint = Utils.findRequiredView(source, R.id.iv_unread, "field 'redPoint'");
    view = Utils.findRequiredView(source, R.id.btn_notification, "field 'btnNotification' and method 'OnClick'");
    // Cast to PressImageView, so the layout element must be that class or a subclass of it.
    target.btnNotification = Utils.castView(view, R.id.btn_notification, "field 'btnNotification'", PressImageView.class);
    viewBtnNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvBadge'", TextView.class);
    // The notification text and the notification icon both call OnClick, each passing its own
    // view.
    view = Utils.findRequiredView(source, R.id.tv_notification, "field 'tvNotification' and method 'OnClick'");
    target.tvNotification = Utils.castView(view, R.id.tv_notification, "field 'tvNotification'", TextView.class);
    viewTvNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These views are only assigned, with no listener, so they have no matching field in this
    // class and unbind only nulls them on the fragment.
    target.timelineMaskView = Utils.findRequiredViewAsType(source, R.id.timeline_mask_view, "field 'timelineMaskView'", TimelineMaskView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.listMagicIndicator = Utils.findRequiredViewAsType(source, R.id.list_magic_indicator, "field 'listMagicIndicator'", MagicIndicator.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.llTopBar = Utils.findRequiredViewAsType(source, R.id.ll_top_bar, "field 'llTopBar'", ViewGroup.class);
    // The search button is the only view routed to clickAISearch.
    view = Utils.findRequiredView(source, R.id.iv_search_btn, "field 'aiSearchBtn' and method 'clickAISearch'");
    target.aiSearchBtn = Utils.castView(view, R.id.iv_search_btn, "field 'aiSearchBtn'", ImageView.class);
    viewAISearchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAISearch(p0);
      }
    });
    target.tvAlbumTitle = Utils.findRequiredViewAsType(source, R.id.tv_album_title, "field 'tvAlbumTitle'", TextView.class);
    target.timeHeaderInfoRoot = Utils.findRequiredViewAsType(source, R.id.time_header_info_root, "field 'timeHeaderInfoRoot'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_baby_avatar, "field 'ivToolbarBabyAvatar' and method 'OnClick'");
    target.ivToolbarBabyAvatar = Utils.castView(view, R.id.iv_toolbar_baby_avatar, "field 'ivToolbarBabyAvatar'", ImageView.class);
    viewToolbarBabyAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.clAlbumHeader = Utils.findRequiredViewAsType(source, R.id.cl_album_header, "field 'clAlbumHeader'", ViewGroup.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
    target.whiteStatusBar = Utils.findRequiredView(source, R.id.white_status_bar, "field 'whiteStatusBar'");
    // The AI photo container and the three RoundImageView photos are display-only fields. Taps go
    // instead to the tip container and to three separate click-view ids.
    target.timelineAIPhotoContainer = Utils.findRequiredViewAsType(source, R.id.timelineAIPhotoContainer, "field 'timelineAIPhotoContainer'", ViewGroup.class);
    target.timelineAIPhoto1 = Utils.findRequiredViewAsType(source, R.id.timelineAIPhoto1, "field 'timelineAIPhoto1'", RoundImageView.class);
    target.timelineAIPhoto2 = Utils.findRequiredViewAsType(source, R.id.timelineAIPhoto2, "field 'timelineAIPhoto2'", RoundImageView.class);
    target.timelineAIPhoto3 = Utils.findRequiredViewAsType(source, R.id.timelineAIPhoto3, "field 'timelineAIPhoto3'", RoundImageView.class);
    // The tip container and the three photo click views all call clickTimelineAIPhoto. For
    // example, a tap on timelineAIPhoto2ClickView passes that click view as p0, not
    // timelineAIPhoto2.
    view = Utils.findRequiredView(source, R.id.timelineAIPhotoTipContainer, "field 'timelineAIPhotoTipContainer' and method 'clickTimelineAIPhoto'");
    target.timelineAIPhotoTipContainer = Utils.castView(view, R.id.timelineAIPhotoTipContainer, "field 'timelineAIPhotoTipContainer'", ViewGroup.class);
    viewAIPhotoTipContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTimelineAIPhoto(p0);
      }
    });
    // Method-only binding: no fragment field is assigned, so viewEmptyAddBaby is the only
    // reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.emptyAddBabyClickView, "method 'clickAddBaby'");
    viewEmptyAddBaby = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddBaby(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.emptyAddFamilyClickView, "method 'clickAddFamily'");
    viewEmptyAddFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddFamily(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timelineAIPhoto1ClickView, "method 'clickTimelineAIPhoto'");
    viewAIPhoto1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTimelineAIPhoto(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timelineAIPhoto2ClickView, "method 'clickTimelineAIPhoto'");
    viewAIPhoto2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTimelineAIPhoto(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timelineAIPhoto3ClickView, "method 'clickTimelineAIPhoto'");
    viewAIPhoto3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTimelineAIPhoto(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local so the fields below can still be cleared after this.target is
    // nulled. The null check makes a repeated unbind fail.
    MiceTimelineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every fragment field assigned in the constructor, so the fragment holds no bound
    // views after unbinding.
    target.rootView = null;
    target.coordinatorLayout = null;
    target.mABRoot = null;
    target.mFAB = null;
    target.clPhotoOrder = null;
    target.ivPhotoOrderBabyAvatar = null;
    target.tvOrderStatus = null;
    target.btnSwitch = null;
    target.redPoint = null;
    target.btnNotification = null;
    target.tvBadge = null;
    target.tvNotification = null;
    target.timelineMaskView = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.listMagicIndicator = null;
    target.appbarLayout = null;
    target.llTopBar = null;
    target.aiSearchBtn = null;
    target.tvAlbumTitle = null;
    target.timeHeaderInfoRoot = null;
    target.ivToolbarBabyAvatar = null;
    target.clAlbumHeader = null;
    target.emptyView = null;
    target.whiteStatusBar = null;
    target.timelineAIPhotoContainer = null;
    target.timelineAIPhoto1 = null;
    target.timelineAIPhoto2 = null;
    target.timelineAIPhoto3 = null;
    target.timelineAIPhotoTipContainer = null;

    // Every listener is an anonymous class that captures target, so clearing them removes the
    // reference from the views back to the fragment. These calls read only this object's fields,
    // so their order relative to the nulling above has no effect.
    viewFAB.setOnClickListener(null);
    viewFAB = null;
    viewBtnSwitch.setOnClickListener(null);
    viewBtnSwitch = null;
    viewBtnNotification.setOnClickListener(null);
    viewBtnNotification = null;
    viewTvNotification.setOnClickListener(null);
    viewTvNotification = null;
    viewAISearchBtn.setOnClickListener(null);
    viewAISearchBtn = null;
    viewToolbarBabyAvatar.setOnClickListener(null);
    viewToolbarBabyAvatar = null;
    viewAIPhotoTipContainer.setOnClickListener(null);
    viewAIPhotoTipContainer = null;
    viewEmptyAddBaby.setOnClickListener(null);
    viewEmptyAddBaby = null;
    viewEmptyAddFamily.setOnClickListener(null);
    viewEmptyAddFamily = null;
    viewAIPhoto1Click.setOnClickListener(null);
    viewAIPhoto1Click = null;
    viewAIPhoto2Click.setOnClickListener(null);
    viewAIPhoto2Click = null;
    viewAIPhoto3Click.setOnClickListener(null);
    viewAIPhoto3Click = null;
  }
}
