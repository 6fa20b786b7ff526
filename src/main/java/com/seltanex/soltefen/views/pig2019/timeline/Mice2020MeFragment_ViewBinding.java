/*
 * Binds the views of a Mice2020MeFragment's layout into the fragment's fields and wires their
 * click and long-click events to fragment methods, using ButterKnife's Unbinder contract. The
 * constructor looks up each view in the source hierarchy, assigns or casts it into the target, and
 * keeps its own handle on each view that received a listener. It then reads one string resource
 * into the fragment. unbind may succeed only once after construction: it nulls the fragment's view
 * fields and uses the stored handles to detach the listeners. Most clicks go to the single
 * onViewClicked method, which receives the clicked view.
 */
package com.seltanex.soltefen.views.pig2019.timeline;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.views.ad.widget.ADView;
import com.raldevio.shop.R;

public class Mice2020MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is also how a second unbind
   * call is detected.
   */
  public Mice2020MeFragment target;

  /**
   * Each viewXxx field keeps the exact view a listener was attached to so unbind can detach it.
   * viewClick, viewGotoInfo and viewQrcodeScan have no matching field on the fragment, so these
   * fields are the only references to those views.
   */
  public View viewUserInfo;

  public View viewBtnRate;

  public View viewBtnShop;

  public View viewBtnInfoPacket;

  public View viewBtnUploadQueue;

  public View viewBtnAccountSecurity;

  public View viewLikeBtn;

  public View viewBtnFeedback;

  public View viewVersion;

  public View viewTopRoot;

  public View viewAd;

  public View viewClick;

  public View viewGotoInfo;

  public View viewQrcodeScan;

  @UiThread
  public Mice2020MeFragment_ViewBinding(final Mice2020MeFragment target, View source) {
    this.target = target;

    // view is reused for each view that needs both a field and a listener: it is found once, cast
    // into the fragment, remembered in a binding field, then given its listener.
    View view;
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.clRoot, "field 'clRoot'", ConstraintLayout.class);
    target.tvTabMineUserName = Utils.findRequiredViewAsType(source, R.id.tv_tab_mine_user_name, "field 'tvTabMineUserName'", TextView.class);
    // Only a long press is bound on this view. The boolean from copyPhone is returned to Android,
    // where true marks the press as consumed.
    view = Utils.findRequiredView(source, R.id.tv_tab_mine_user_info, "field 'userInfoTV' and method 'copyPhone'");
    target.userInfoTV = Utils.castView(view, R.id.tv_tab_mine_user_info, "field 'userInfoTV'", TextView.class);
    viewUserInfo = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.copyPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rate, "field 'btnRate' and method 'onViewClicked'");
    target.btnRate = Utils.castView(view, R.id.btn_rate, "field 'btnRate'", TextView.class);
    viewBtnRate = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable step runs.
    // The guard is shared by all such listeners, so two near-simultaneous taps on different
    // buttons run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked receives the clicked view, which is how the fragment tells apart the many
        // buttons that share it.
        target.onViewClicked(p0);
      }
    });
    target.shopLayout = Utils.findRequiredViewAsType(source, R.id.shopLayout, "field 'shopLayout'", ConstraintLayout.class);
    target.shopRecyclerView = Utils.findRequiredViewAsType(source, R.id.shopRecyclerView, "field 'shopRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_shop, "field 'btnShop' and method 'onViewClicked'");
    target.btnShop = Utils.castView(view, R.id.btn_shop, "field 'btnShop'", TextView.class);
    viewBtnShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_info_packet, "field 'btnInfoPacket' and method 'onViewClicked'");
    target.btnInfoPacket = Utils.castView(view, R.id.btn_info_packet, "field 'btnInfoPacket'", TextView.class);
    viewBtnInfoPacket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tab_mine_upload_queue, "field 'btnTabMineUploadQueue' and method 'onViewClicked'");
    target.btnTabMineUploadQueue = Utils.castView(view, R.id.btn_tab_mine_upload_queue, "field 'btnTabMineUploadQueue'", TextView.class);
    viewBtnUploadQueue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tab_mine_account_security, "field 'btnTabMineAccountSecurity' and method 'onViewClicked'");
    target.btnTabMineAccountSecurity = Utils.castView(view, R.id.btn_tab_mine_account_security, "field 'btnTabMineAccountSecurity'", TextView.class);
    viewBtnAccountSecurity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLikeBtn, "field 'mLikeBtn' and method 'onViewClicked'");
    target.mLikeBtn = Utils.castView(view, R.id.mLikeBtn, "field 'mLikeBtn'", TextView.class);
    viewLikeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tab_mine_feedback, "field 'btnTabMineFeedback' and method 'onViewClicked'");
    // The feedback entry is cast to ViewGroup rather than TextView, so its layout element must be
    // a container.
    target.btnTabMineFeedback = Utils.castView(view, R.id.btn_tab_mine_feedback, "field 'btnTabMineFeedback'", ViewGroup.class);
    viewBtnFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTabMineVersion = Utils.findRequiredViewAsType(source, R.id.tv_tab_mine_version, "field 'tvTabMineVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_tab_mine_version, "field 'clTabMineVersion', method 'onViewClicked', and method 'longClickVersion'");
    target.clTabMineVersion = Utils.castView(view, R.id.cl_tab_mine_version, "field 'clTabMineVersion'", ViewGroup.class);
    viewVersion = view;
    // The version row has both a click and a long-click handler, and both are detached in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If longClickVersion returns false, Android treats the press as not consumed and still
    // performs a click on release, so onViewClicked also runs. Returning true stops that click.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.longClickVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_root_layout, "field 'topRootLayout' and method 'onViewClicked'");
    target.topRootLayout = Utils.castView(view, R.id.top_root_layout, "field 'topRootLayout'", ViewGroup.class);
    viewTopRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ad view is the only one routed to clickAd, which takes no view argument.
    view = Utils.findRequiredView(source, R.id.adView, "field 'adView' and method 'clickAd'");
    target.adView = Utils.castView(view, R.id.adView, "field 'adView'", ADView.class);
    viewAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAd();
      }
    });
    // Stored as a plain View without a cast and given no listener, so nothing needs detaching for
    // it.
    target.versionUnreadView = Utils.findRequiredView(source, R.id.view_version_unread, "field 'versionUnreadView'");
    // Looked up by a numeric id instead of an R.id constant. It is still required, so a layout
    // without it fails binding.
    view = Utils.findRequiredView(source, 2131362627, "method 'onViewClicked'");
    viewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goto_info, "method 'onViewClicked'");
    viewGotoInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qrcode_scan, "method 'onViewClicked'");
    viewQrcodeScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The context comes from source, so the string below is resolved against that view's
    // resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    // unsetName is filled once from a string resource given by numeric id. Unlike the view fields,
    // unbind does not clear it.
    target.unsetName = res.getString(2131953159);
  }

  @Override
  public void unbind() {
    // The field is copied to a local so the clearing below can still use the fragment after
    // this.target is nulled. Any later call sees null and throws.
    Mice2020MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to every view the constructor assigned, so the fragment
    // holds none of them after unbinding.
    target.clRoot = null;
    target.tvTabMineUserName = null;
    target.userInfoTV = null;
    target.btnRate = null;
    target.shopLayout = null;
    target.shopRecyclerView = null;
    target.btnShop = null;
    target.btnInfoPacket = null;
    target.btnTabMineUploadQueue = null;
    target.btnTabMineAccountSecurity = null;
    target.mLikeBtn = null;
    target.btnTabMineFeedback = null;
    target.tvTabMineVersion = null;
    target.clTabMineVersion = null;
    target.topRootLayout = null;
    target.adView = null;
    target.versionUnreadView = null;

    // Each listener is an anonymous class that captures target. Clearing it removes the reference
    // from the view back to the fragment. The version view needs both its click and long-click
    // listeners cleared.
    viewUserInfo.setOnLongClickListener(null);
    viewUserInfo = null;
    viewBtnRate.setOnClickListener(null);
    viewBtnRate = null;
    viewBtnShop.setOnClickListener(null);
    viewBtnShop = null;
    viewBtnInfoPacket.setOnClickListener(null);
    viewBtnInfoPacket = null;
    viewBtnUploadQueue.setOnClickListener(null);
    viewBtnUploadQueue = null;
    viewBtnAccountSecurity.setOnClickListener(null);
    viewBtnAccountSecurity = null;
    viewLikeBtn.setOnClickListener(null);
    viewLikeBtn = null;
    viewBtnFeedback.setOnClickListener(null);
    viewBtnFeedback = null;
    viewVersion.setOnClickListener(null);
    viewVersion.setOnLongClickListener(null);
    viewVersion = null;
    viewTopRoot.setOnClickListener(null);
    viewTopRoot = null;
    viewAd.setOnClickListener(null);
    viewAd = null;
    viewClick.setOnClickListener(null);
    viewClick = null;
    viewGotoInfo.setOnClickListener(null);
    viewGotoInfo = null;
    viewQrcodeScan.setOnClickListener(null);
    viewQrcodeScan = null;
  }
}
