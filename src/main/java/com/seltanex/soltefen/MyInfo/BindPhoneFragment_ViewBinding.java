/*
 * Connects BindPhoneFragment's annotated fields and its click handler to the views of a given
 * layout through ButterKnife. The constructor looks up each view by id, failing if a required view
 * is missing or has the wrong type. It also wires five views to target.onClick through debouncing
 * listeners. Those five views are kept in fields so that unbind can detach their listeners. unbind
 * nulls every field it set on the fragment, clears the listeners and then delegates to the base
 * binding; calling it a second time throws.
 */
package com.seltanex.soltefen.MyInfo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding;

public class BindPhoneFragment_ViewBinding extends FragmentBase_ViewBinding {
  /**
   * Non-null only between construction and unbind; its null state is how a second unbind is
   * detected.
   */
  private BindPhoneFragment target;

  /**
   * Views that carry click listeners are held here so that unbind can remove those listeners.
   */
  private View view7f0d04bd;

  private View view7f0d07be;

  private View view7f0d0449;

  private View view7f0d07bf;

  private View view7f0d079a;

  @UiThread
  public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
    // The base binding runs first, so the fields FragmentBase declares are bound before this
    // class's fields.
    super(target, source);

    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", EditText.class);
    // Clickable views are fetched untyped, then cast, because the same view is needed both for the
    // field and for the listener. The description string appears in the exception if the view is
    // absent.
    view = Utils.findRequiredView(source, R.id.send_verification_code, "field 'tvSendVerifyCode' and method 'onClick'");
    target.tvSendVerifyCode = Utils.castView(view, R.id.send_verification_code, "field 'tvSendVerifyCode'", TextView.class);
    view7f0d07be = view;
    // The debouncing listener filters rapid repeat taps, so one quick double tap does not, for
    // example, send two verification code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'etVerifyCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'etPassword'", EditText.class);
    target.verifyLayout = Utils.findRequiredViewAsType(source, R.id.verify_code_layout, "field 'verifyLayout'", RelativeLayout.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", RelativeLayout.class);
    target.pwdLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'pwdLayout'", RelativeLayout.class);
    target.unbindRoot = Utils.findRequiredViewAsType(source, R.id.unbind_phone_tipsRoot, "field 'unbindRoot'", LinearLayout.class);
    target.mCurrentPhoneTV = Utils.findRequiredViewAsType(source, R.id.unbind_phone_phoneTV, "field 'mCurrentPhoneTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unbind_phone_changePhoneBtn, "field 'changePhoneBtn' and method 'onClick'");
    target.changePhoneBtn = Utils.castView(view, R.id.unbind_phone_changePhoneBtn, "field 'changePhoneBtn'", TextView.class);
    view7f0d07bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.bind_phone_tips1, "field 'tipsLayout'", LinearLayout.class);
    target.tipsIv = Utils.findRequiredViewAsType(source, R.id.tipsIv, "field 'tipsIv'", ImageView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", TextView.class);
    target.changeTipsTv = Utils.findRequiredViewAsType(source, R.id.change_tipsTv, "field 'changeTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bind, "field 'bindTv' and method 'onClick'");
    target.bindTv = Utils.castView(view, R.id.bind, "field 'bindTv'", TextView.class);
    view7f0d04bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'nextTv' and method 'onClick'");
    target.nextTv = Utils.castView(view, R.id.next, "field 'nextTv'", TextView.class);
    view7f0d0449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'areaCodeTv' and method 'onClick'");
    target.areaCodeTv = Utils.castView(view, R.id.tv_area_code, "field 'areaCodeTv'", TextView.class);
    view7f0d079a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneFragment target = this.target;
    // Guards against double unbinding; the target is cleared immediately after so that any later
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be collected while the
    // fragment itself lives on.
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

    // Listeners are removed so that the detached views no longer hold the fragment through
    // target.onClick.
    view7f0d07be.setOnClickListener(null);
    view7f0d07be = null;
    view7f0d07bf.setOnClickListener(null);
    view7f0d07bf = null;
    view7f0d04bd.setOnClickListener(null);
    view7f0d04bd = null;
    view7f0d0449.setOnClickListener(null);
    view7f0d0449 = null;
    view7f0d079a.setOnClickListener(null);
    view7f0d079a = null;

    // The base unbind runs last, mirroring the constructor, which bound the base fields first.
    super.unbind();
  }
}
