/*
 * Binds Pig2019MineFragment to its layout through ButterKnife's Unbinder contract. The constructor
 * looks up each view by id inside source, casts it into the matching field of the fragment,
 * attaches listeners that forward to the fragment's handlers, and resolves the placeholder name
 * string. The views that received listeners are kept in private fields so unbind can detach those
 * listeners even after the fragment's own fields are cleared. unbind may run once per binder; a
 * second call throws IllegalStateException because the target reference is already null.
 */
package com.seltanex.soltefen.views.pig2019.timeline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ad.widget.ADView;

public class Pig2019MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private Pig2019MineFragment target;

  /**
   * Kept only so unbind can remove the listener from this view; the other view fields below serve
   * the same purpose.
   */
  private View viewUserInfo;

  private View viewRate;

  private View viewShop;

  private View viewInfoPacket;

  private View viewUploadQueue;

  private View viewAccountSecurity;

  private View viewFacebook;

  private View viewFeedback;

  private View viewVersion;

  private View viewAd;

  private View viewTopRoot;

  private View viewSetting;

  private View viewNotification;

  public Pig2019MineFragment_ViewBinding(final Pig2019MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has a different
    // type, and its message includes the description string passed here.
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.tvTabMineUserName = Utils.findRequiredViewAsType(source, R.id.tv_tab_mine_user_name, "field 'tvTabMineUserName'", TextView.class);
    // The description names both the field and the method so a lookup failure points at both uses
    // of the view.
    view = Utils.findRequiredView(source, R.id.tv_tab_mine_user_info, "field 'userInfoTV' and method 'copyPhone'");
    target.userInfoTV = Utils.castView(view, R.id.tv_tab_mine_user_info, "field 'userInfoTV'", TextView.class);
    viewUserInfo = view;
    // The long press result is whatever copyPhone returns, which decides whether the press counts
    // as consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.copyPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tab_mine_rate, "field 'btnRate' and method 'onViewClicked'");
    target.btnRate = Utils.castView(view, R.id.btn_tab_mine_rate, "field 'btnRate'", TextView.class);
    viewRate = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before it has re-enabled
    // itself after the previous one, a separate filter from the AntiShakeUtils check inside
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tab_mine_shop, "field 'btnShop' and method 'onViewClicked'");
    target.btnShop = Utils.castView(view, R.id.btn_tab_mine_shop, "field 'btnShop'", TextView.class);
    viewShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tab_mine_info_packet, "field 'btnInfoPacket' and method 'onViewClicked'");
    target.btnInfoPacket = Utils.castView(view, R.id.btn_tab_mine_info_packet, "field 'btnInfoPacket'", TextView.class);
    viewInfoPacket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tab_mine_upload_queue, "field 'btnTabMineUploadQueue' and method 'onViewClicked'");
    target.btnTabMineUploadQueue = Utils.castView(view, R.id.btn_tab_mine_upload_queue, "field 'btnTabMineUploadQueue'", TextView.class);
    viewUploadQueue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tab_mine_account_security, "field 'btnTabMineAccountSecurity' and method 'onViewClicked'");
    target.btnTabMineAccountSecurity = Utils.castView(view, R.id.btn_tab_mine_account_security, "field 'btnTabMineAccountSecurity'", TextView.class);
    viewAccountSecurity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tab_mine_facebook, "field 'mLikeBtn' and method 'onViewClicked'");
    target.mLikeBtn = Utils.castView(view, R.id.btn_tab_mine_facebook, "field 'mLikeBtn'", TextView.class);
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_tab_mine_feedback, "field 'btnTabMineFeedback' and method 'onViewClicked'");
    target.btnTabMineFeedback = Utils.castView(view, R.id.cl_tab_mine_feedback, "field 'btnTabMineFeedback'", ViewGroup.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The version text has no listener, so no view reference is kept for it.
    target.tvTabMineVersion = Utils.findRequiredViewAsType(source, R.id.tv_tab_mine_version, "field 'tvTabMineVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_tab_mine_version, "field 'clTabMineVersion' and method 'onViewClicked'");
    target.clTabMineVersion = Utils.castView(view, R.id.cl_tab_mine_version, "field 'clTabMineVersion'", ViewGroup.class);
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", ViewGroup.class);
    // The ad view forwards to clickAd rather than to onViewClicked.
    view = Utils.findRequiredView(source, R.id.adView, "field 'adView' and method 'clickAd'");
    target.adView = Utils.castView(view, R.id.adView, "field 'adView'", ADView.class);
    viewAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAd();
      }
    });
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tvBadge, "field 'tvBadge'", TextView.class);
    // The top area, the settings button and the notification button have no fields in the
    // fragment; only their listener references are stored here.
    view = Utils.findRequiredView(source, R.id.tab_mine_top_root, "method 'onViewClicked'");
    viewTopRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tab_mine_setting, "method 'onViewClicked'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_notification, "method 'onViewClicked'");
    viewNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The placeholder is resolved from the resources of source's context when binding happens.
    target.unsetName = source.getContext().getResources().getString(R.string.label_pig_mine_fragment_unset_name);
  }

  @Override
  public void unbind() {
    // Reading the target into a local before clearing the field lets the rest of unbind still
    // reach the fragment.
    Pig2019MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is why fragment code running after unbind sees null views.
    target.clRoot = null;
    target.tvTabMineUserName = null;
    target.userInfoTV = null;
    target.btnRate = null;
    target.btnShop = null;
    target.btnInfoPacket = null;
    target.btnTabMineUploadQueue = null;
    target.btnTabMineAccountSecurity = null;
    target.mLikeBtn = null;
    target.btnTabMineFeedback = null;
    target.tvTabMineVersion = null;
    target.clTabMineVersion = null;
    target.llContainer = null;
    target.adView = null;
    target.tvBadge = null;

    // Removing the listeners drops the anonymous listeners, each of which holds a reference to the
    // fragment.
    viewUserInfo.setOnLongClickListener(null);
    viewUserInfo = null;
    viewRate.setOnClickListener(null);
    viewRate = null;
    viewShop.setOnClickListener(null);
    viewShop = null;
    viewInfoPacket.setOnClickListener(null);
    viewInfoPacket = null;
    viewUploadQueue.setOnClickListener(null);
    viewUploadQueue = null;
    viewAccountSecurity.setOnClickListener(null);
    viewAccountSecurity = null;
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewAd.setOnClickListener(null);
    viewAd = null;
    viewTopRoot.setOnClickListener(null);
    viewTopRoot = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewNotification.setOnClickListener(null);
    viewNotification = null;
  }
}
