/*
 * Binds one request row's holder. Required child views are found in the row and assigned to the
 * holder's fields. The accept and reject buttons both call the same operateClick handler, which
 * tells them apart by view id. The accept button is stored on the holder and also in this binding,
 * while reject is kept only here. unbind clears the holder's fields and both listeners, and it can
 * run only once.
 */
package com.seltanex.soltefen.views.bravavan.circle.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class RequestLayoutView$RequestAdapter$RequestHolder_ViewBinding implements Unbinder {
  private RequestLayoutView.RequestAdapter.RequestHolder target;

  private View acceptBtnView;
  private View rejectBtnView;

  @UiThread
  public RequestLayoutView$RequestAdapter$RequestHolder_ViewBinding(
      final RequestLayoutView.RequestAdapter.RequestHolder target, View source) {
    this.target = target;

    View view;
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIV, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTv'", TextView.class);
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msgTV, "field 'msgTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", LinearLayout.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", TextView.class);
    // If acceptBtn is missing from the row, findRequiredView throws, and this description names
    // both the field and the method in its message.
    view = Utils.findRequiredView(source, R.id.acceptBtn, "field 'acceptBtn' and method 'operateClick'");
    target.acceptBtn = view;
    acceptBtnView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before they reach operateClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operateClick(p0);
      }
    });
    // Reject has no field on the holder, so this binding's own reference is the only path unbind
    // has to clear its listener.
    view = Utils.findRequiredView(source, R.id.rejectBtn, "method 'operateClick'");
    rejectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operateClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestLayoutView.RequestAdapter.RequestHolder target = this.target;
    // A repeated unbind throws, because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.nameTv = null;
    target.msgTv = null;
    target.contentTv = null;
    target.btnLayout = null;
    target.tipsTv = null;
    target.acceptBtn = null;

    acceptBtnView.setOnClickListener(null);
    acceptBtnView = null;
    rejectBtnView.setOnClickListener(null);
    rejectBtnView = null;
  }
}
