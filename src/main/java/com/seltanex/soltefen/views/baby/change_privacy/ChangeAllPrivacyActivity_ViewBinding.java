/*
 * Connects ChangeAllPrivacyActivity to its layout. It fills the five count TextViews and the
 * parents and public layouts, and sends clicks on all five level rows to the activity's onClick,
 * which switches on the view id. Unbinding must follow binding exactly once: it clears the
 * activity's fields and detaches every listener, and a second call throws.
 */
package com.seltanex.soltefen.views.baby.change_privacy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import binding.ClickListener;
import binding.ViewFinder;

import butterknife.Unbinder;

import com.raldevio.shop.R;

public class ChangeAllPrivacyActivity_ViewBinding implements Unbinder {
  public ChangeAllPrivacyActivity target;

  /**
   * Kept so unbind can detach listeners, including those on the private, myself and custom rows,
   * which the activity holds no field for.
   */
  public View viewParentsLayout;

  public View viewPublicLayout;

  public View viewPrivateLayout;

  public View viewMyselfLayout;

  public View viewCustomLayout;

  @UiThread
  public ChangeAllPrivacyActivity_ViewBinding(final ChangeAllPrivacyActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvPublicNum = ViewFinder.findRequiredViewAsType(source, R.id.tvPublicNum, "field 'tvPublicNum'", TextView.class);
    target.tvPrivateNum = ViewFinder.findRequiredViewAsType(source, R.id.tvPrivateNum, "field 'tvPrivateNum'", TextView.class);
    target.tvParentsNum = ViewFinder.findRequiredViewAsType(source, R.id.tvParentsNum, "field 'tvParentsNum'", TextView.class);
    target.tvMyselfNum = ViewFinder.findRequiredViewAsType(source, R.id.tvMyselfsNum, "field 'tvMyselfNum'", TextView.class);
    target.tvCustomNum = ViewFinder.findRequiredViewAsType(source, R.id.tvCustomNum, "field 'tvCustomNum'", TextView.class);
    // The parents and public layouts are both activity fields and click targets, so each is looked
    // up once, cast for the field, and reused for the listener.
    view = ViewFinder.findRequiredView(source, R.id.parentsLayout, "field 'parentsLayout' and method 'onClick'");
    target.parentsLayout = ViewFinder.castView(view, R.id.parentsLayout, "field 'parentsLayout'", LinearLayout.class);
    viewParentsLayout = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.publicLayout, "field 'publicLayout' and method 'onClick'");
    target.publicLayout = ViewFinder.castView(view, R.id.publicLayout, "field 'publicLayout'", LinearLayout.class);
    viewPublicLayout = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three rows only receive clicks and are never assigned to the activity.
    view = ViewFinder.findRequiredView(source, R.id.privateLayout, "method 'onClick'");
    viewPrivateLayout = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.myselfLayout, "method 'onClick'");
    viewMyselfLayout = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.customLayout, "method 'onClick'");
    viewCustomLayout = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeAllPrivacyActivity target = this.target;
    // Clearing target first makes any later call fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPublicNum = null;
    target.tvPrivateNum = null;
    target.tvParentsNum = null;
    target.tvMyselfNum = null;
    target.tvCustomNum = null;
    target.parentsLayout = null;
    target.publicLayout = null;

    // The anonymous listeners capture target, so they are removed to drop that reference from the
    // views.
    viewParentsLayout.setOnClickListener(null);
    viewParentsLayout = null;
    viewPublicLayout.setOnClickListener(null);
    viewPublicLayout = null;
    viewPrivateLayout.setOnClickListener(null);
    viewPrivateLayout = null;
    viewMyselfLayout.setOnClickListener(null);
    viewMyselfLayout = null;
    viewCustomLayout.setOnClickListener(null);
    viewCustomLayout = null;
  }
}
