/*
 * Wires the invite-family screen's views into fields of an InviteFamilyActivity and routes clicks
 * on its five buttons to the activity's single onViewClick handler. The constructor looks up each
 * required view in the given root and stores it on the target. For each clickable view it also
 * keeps a private reference, so unbind can later detach the listener. unbind reverses this: it
 * nulls every target field, removes the listeners and drops the target, so it may run only once
 * after construction.
 */
package com.seltanex.soltefen.views.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class InviteFamilyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private InviteFamilyActivity target;

  /**
   * Kept only so unbind can detach the click listeners set on these views; the target's own fields
   * are cleared separately.
   */
  private View inviteFansClickView;
  private View inviteFamilyClickView;
  private View nextClickView;
  private View backClickView;
  private View laterClickView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public InviteFamilyActivity_ViewBinding(InviteFamilyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteFamilyActivity_ViewBinding(final InviteFamilyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that error.
    target.overseaLayout = Utils.findRequiredViewAsType(source, R.id.oversea_layout, "field 'overseaLayout'", RelativeLayout.class);
    target.overseaBabyLayout = Utils.findRequiredViewAsType(source, R.id.oversea_baby_layout, "field 'overseaBabyLayout'", LinearLayout.class);
    target.overseaBabyRV = Utils.findRequiredViewAsType(source, R.id.oversea_baby_rv, "field 'overseaBabyRV'", RecyclerView.class);
    target.mainlandLayout = Utils.findRequiredViewAsType(source, R.id.mainland_layout, "field 'mainlandLayout'", LinearLayout.class);
    target.mainlanBabyLayout = Utils.findRequiredViewAsType(source, R.id.mainland_baby_layout, "field 'mainlanBabyLayout'", LinearLayout.class);
    target.mainlandBabiesRV = Utils.findRequiredViewAsType(source, R.id.mainland_baby_rv, "field 'mainlandBabiesRV'", RecyclerView.class);
    target.memberRV = Utils.findRequiredViewAsType(source, R.id.member_rv, "field 'memberRV'", RecyclerView.class);
    target.inviteTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_register_title, "field 'inviteTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite_fans, "field 'mBtnInviteFans' and method 'onViewClick'");
    target.mBtnInviteFans = Utils.castView(view, R.id.invite_fans, "field 'mBtnInviteFans'", TextView.class);
    inviteFansClickView = view;
    // Debounced listener: rapid repeated taps are dropped before reaching onViewClick, which
    // receives the tapped view and so must tell the five buttons apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_family, "field 'mBtnInviteFamily' and method 'onViewClick'");
    target.mBtnInviteFamily = Utils.castView(view, R.id.invite_family, "field 'mBtnInviteFamily'", TextView.class);
    inviteFamilyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", TextView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onViewClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_later, "field 'skipTv' and method 'onViewClick'");
    target.skipTv = Utils.castView(view, R.id.tv_later, "field 'skipTv'", TextView.class);
    laterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteFamilyActivity target = this.target;
    // Guards against a second unbind, after target has been nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overseaLayout = null;
    target.overseaBabyLayout = null;
    target.overseaBabyRV = null;
    target.mainlandLayout = null;
    target.mainlanBabyLayout = null;
    target.mainlandBabiesRV = null;
    target.memberRV = null;
    target.inviteTitleTv = null;
    target.mBtnInviteFans = null;
    target.mBtnInviteFamily = null;
    target.mBtnNext = null;
    target.backIv = null;
    target.skipTv = null;

    // Listeners are removed because each anonymous listener holds the target activity; leaving
    // them would keep it reachable through the views.
    inviteFansClickView.setOnClickListener(null);
    inviteFansClickView = null;
    inviteFamilyClickView.setOnClickListener(null);
    inviteFamilyClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    laterClickView.setOnClickListener(null);
    laterClickView = null;
  }
}
