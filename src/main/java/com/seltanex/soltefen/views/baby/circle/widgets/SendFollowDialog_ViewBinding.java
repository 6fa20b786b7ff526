/*
 * Connects SendFollowDialog's layout to the dialog. Four display views are looked up and stored in
 * its fields, and the two request texts are stored and also routed to its onClick. Each lookup
 * throws an exception naming the field or method if the id is missing, and castView also checks
 * the view's type. unbind reverses all of this, clearing the fields and the click listeners.
 */
package com.seltanex.soltefen.views.baby.circle.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.ImagePlus;

public class SendFollowDialog_ViewBinding implements Unbinder {
  private SendFollowDialog target;

  private View requestFamilyClickView;
  private View requestFansClickView;

  public SendFollowDialog_ViewBinding(final SendFollowDialog target, View source) {
    this.target = target;

    View view;
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.iv_baby_avatar, "field 'avatarIv'", ImagePlus.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_baby_name, "field 'nameTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.tv_baby_age, "field 'ageTv'", TextView.class);
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'msgTv'", TextView.class);
    // One lookup serves both the field and the click binding, so the stored view is the same
    // object that receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_request_family, "field 'requestFamilyTv' and method 'onClick'");
    target.requestFamilyTv = Utils.castView(view, R.id.tv_request_family, "field 'requestFamilyTv'", TextView.class);
    requestFamilyClickView = view;
    // Debouncing drops a second tap that arrives in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_request_fans, "field 'requestFansTv' and method 'onClick'");
    target.requestFansTv = Utils.castView(view, R.id.tv_request_fans, "field 'requestFansTv'", TextView.class);
    requestFansClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing this.target, so its fields can still be nulled
    // afterwards, while a repeated unbind throws.
    SendFollowDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.nameTv = null;
    target.ageTv = null;
    target.msgTv = null;
    target.requestFamilyTv = null;
    target.requestFansTv = null;

    requestFamilyClickView.setOnClickListener(null);
    requestFamilyClickView = null;
    requestFansClickView.setOnClickListener(null);
    requestFansClickView = null;
  }
}
