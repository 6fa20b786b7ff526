/*
 * Binds a BindPhoneFragment's view fields to views found in its layout by resource id. Taps on the
 * send-code, change-phone, bind, next and area-code views go to the fragment's onClick, and a long
 * press on the current-phone text goes to copyPhoneNum. The constructor lets the base binding run
 * first, then looks up each required view, casting it where the field needs a type. Every view
 * that gets a listener is also kept in its own field. unbind may run once: it nulls the fragment's
 * fields, removes those listeners and then lets the base class clean up, and a second call throws.
 */
package com.seltanex.soltefen.views.MyInfo.AccountSecurity.bind;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class BindPhoneFragment_ViewBinding extends FragmentBase_ViewBinding {
  /**
   * Holds the bound fragment until unbind; a null value means the bindings were already cleared.
   */
  private BindPhoneFragment target;

  /**
   * Kept only so unbind can remove the send-code click listener; each of the next five view fields
   * does the same for one other listened view.
   */
  private View view7f0a0c4e;

  private View view7f0a0f7e;

  private View view7f0a0f7d;

  private View view7f0a01ce;

  private View view7f0a0a21;

  private View view7f0a0e8a;

  /**
   * Every id looked up here must exist in source, because the required lookups throw, naming the
   * field in the message, if a view is missing.
   */
  public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", EditText.class);
    // The raw view is fetched first and cast afterwards because the untyped view is also needed to
    // attach the listener and to be stored for unbind.
    view = Utils.findRequiredView(source, R.id.send_verification_code, "field 'tvSendVerifyCode' and method 'onClick'");
    target.tvSendVerifyCode = Utils.castView(view, R.id.send_verification_code, "field 'tvSendVerifyCode'", TextView.class);
    view7f0a0c4e = view;
    // The debouncing listener keeps rapid repeat taps from calling onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'etVerifyCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'etPassword'", EditText.class);
    target.verifyLayout = Utils.findRequiredViewAsType(source, R.id.verify_code_layout, "field 'verifyLayout'", RelativeLayout.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", RelativeLayout.class);
    target.pwdLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'pwdLayout'", RelativeLayout.class);
    target.unbindRoot = Utils.findRequiredViewAsType(source, R.id.unbind_phone_tipsRoot, "field 'unbindRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.unbind_phone_phoneTV, "field 'mCurrentPhoneTV' and method 'copyPhoneNum'");
    target.mCurrentPhoneTV = Utils.castView(view, R.id.unbind_phone_phoneTV, "field 'mCurrentPhoneTV'", TextView.class);
    view7f0a0f7e = view;
    // The long-press result is whatever copyPhoneNum returns, so its boolean decides whether the
    // press counts as handled.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.copyPhoneNum(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.unbind_phone_changePhoneBtn, "field 'changePhoneBtn' and method 'onClick'");
    target.changePhoneBtn = Utils.castView(view, R.id.unbind_phone_changePhoneBtn, "field 'changePhoneBtn'", TextView.class);
    view7f0a0f7d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.bind_phone_tips1, "field 'tipsLayout'", LinearLayout.class);
    target.tipsIv = Utils.findRequiredViewAsType(source, R.id.tipsIv, "field 'tipsIv'", ImageView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", TextView.class);
    target.changeTipsTv = Utils.findRequiredViewAsType(source, R.id.change_tipsTv, "field 'changeTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bind, "field 'bindTv' and method 'onClick'");
    target.bindTv = Utils.castView(view, R.id.bind, "field 'bindTv'", TextView.class);
    view7f0a01ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'nextTv' and method 'onClick'");
    target.nextTv = Utils.castView(view, R.id.next, "field 'nextTv'", TextView.class);
    view7f0a0a21 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // All five click listeners call the same onClick, so the fragment has to tell them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'areaCodeTv' and method 'onClick'");
    target.areaCodeTv = Utils.castView(view, R.id.tv_area_code, "field 'areaCodeTv'", TextView.class);
    view7f0a0e8a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneFragment target = this.target;
    // Guards against a second unbind, which would otherwise hit the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.tvSendVerifyCode = null;
    target.etVerifyCode = null;
    target.etPassword = null;
    target.verifyLayout = null;
    target.phoneLayout = null;
    target.pwdLayout = null;
    target.unbindRoot = null;
    target.mCurrentPhoneTV = null;
    target.changePhoneBtn = null;
    target.tipsLayout = null;
    target.tipsIv = null;
    target.tipsTv = null;
    target.changeTipsTv = null;
    target.bindTv = null;
    target.nextTv = null;
    target.areaCodeTv = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listener classes.
    view7f0a0c4e.setOnClickListener(null);
    view7f0a0c4e = null;
    view7f0a0f7e.setOnLongClickListener(null);
    view7f0a0f7e = null;
    view7f0a0f7d.setOnClickListener(null);
    view7f0a0f7d = null;
    view7f0a01ce.setOnClickListener(null);
    view7f0a01ce = null;
    view7f0a0a21.setOnClickListener(null);
    view7f0a0a21 = null;
    view7f0a0e8a.setOnClickListener(null);
    view7f0a0e8a = null;

    // The base class is unbound last, after this subclass has cleared its own fields.
    super.unbind();
  }
}
