/*
 * Connects CheckBabyPhoneActivity to its layout. It looks up the seven annotated views by id and
 * stores them on the activity. Clicks on the area code, done, contact and skip views are routed to
 * the activity's onClick, and those four views are kept in fields so that unbind can remove their
 * listeners. unbind clears the activity's view fields and listeners once and throws if it is
 * called again.
 */
package com.seltanex.soltefen.views.familytree.create.views;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class CheckBabyPhoneActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private CheckBabyPhoneActivity target;

  private View view7f091115;

  private View view7f091142;

  private View view7f0902f6;

  private View view7f0902db;

  @UiThread
  public CheckBabyPhoneActivity_ViewBinding(CheckBabyPhoneActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckBabyPhoneActivity_ViewBinding(final CheckBabyPhoneActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // Each lookup passes a description naming the field, so a missing or mistyped view can be
    // reported by that name.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    target.tips2Tv = Utils.findRequiredViewAsType(source, R.id.tips_tv_2, "field 'tips2Tv'", TextView.class);
    target.tips3Tv = Utils.findRequiredViewAsType(source, R.id.tips_tv_3, "field 'tips3Tv'", TextView.class);
    // The area code view is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'areaCodeTv' and method 'onClick'");
    target.areaCodeTv = Utils.castView(view, R.id.tv_area_code, "field 'areaCodeTv'", TextView.class);
    view7f091115 = view;
    // Clicks go through a debouncing listener, so a rapid second tap is not delivered to onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'doneBtn' and method 'onClick'");
    target.doneBtn = Utils.castView(view, R.id.btn_done, "field 'doneBtn'", TextView.class);
    view7f0902db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The contact and skip views have no field on the activity; only their view reference is kept,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_contact, "method 'onClick'");
    view7f091142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'onClick'");
    view7f0902f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckBabyPhoneActivity target = this.target;
    // Guards against a second unbind, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.tipsTv = null;
    target.tips2Tv = null;
    target.tips3Tv = null;
    target.areaCodeTv = null;
    target.phoneEt = null;
    target.doneBtn = null;

    // Removes each stored view's listener so the view no longer holds the activity.
    view7f091115.setOnClickListener(null);
    view7f091115 = null;
    view7f0902db.setOnClickListener(null);
    view7f0902db = null;
    view7f091142.setOnClickListener(null);
    view7f091142 = null;
    view7f0902f6.setOnClickListener(null);
    view7f0902f6 = null;

    // The parent binding is released last.
    super.unbind();
  }
}
