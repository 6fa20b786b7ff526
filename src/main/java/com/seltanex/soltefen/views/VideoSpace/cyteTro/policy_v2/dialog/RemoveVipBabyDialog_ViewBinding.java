/*
 * Connects RemoveVipBabyDialog to its layout. The constructor assigns the six plain view fields
 * and both buttons by id, and it sends clicks on cancel and submit into the single onViewClicked
 * handler, which tells them apart by id. unbind detaches both listeners and clears every field it
 * set.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro.policy_v2.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public class RemoveVipBabyDialog_ViewBinding implements Unbinder {
  private RemoveVipBabyDialog target;

  private View btnCancelView;

  private View btnSubmitView;

  public RemoveVipBabyDialog_ViewBinding(RemoveVipBabyDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.mET = Utils.findRequiredViewAsType(source, R.id.vip_delete_et, "field 'mET'", EditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The local view variable is reused for each clickable view. Its value is saved into
    // btnCancelView before the submit lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", PressTextView.class);
    btnCancelView = view;
    // Debounced so that a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", PressTextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RemoveVipBabyDialog target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.ivVip = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.mET = null;
    target.tvTip = null;
    target.btnCancel = null;
    target.btnSubmit = null;

    // Removing the listeners stops the views from keeping the dialog reachable through the
    // anonymous listener classes.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
