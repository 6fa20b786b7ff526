/*
 * Butter Knife binding for the switch-baby fragment. It assigns the fragment's four view fields
 * and sends clicks on tvManager and btnAddBaby to switchView and addBaby through debouncing
 * listeners. Both clickable views are also kept in this binding's own fields, so unbind can detach
 * their listeners after the fragment's fields are nulled.
 */
package com.seltanex.soltefen.views.pig2019.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class PigTimelineSwitchBabyFragment_ViewBinding implements Unbinder {
  public PigTimelineSwitchBabyFragment target;

  public View tvManagerView;

  public View btnAddBabyView;

  @UiThread
  public PigTimelineSwitchBabyFragment_ViewBinding(PigTimelineSwitchBabyFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRV = Utils.findRequiredViewAsType(source, R.id.mRV, "field 'mRV'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    // One lookup serves both the field and the click method. castView then checks that the view is
    // a TextView.
    view = Utils.findRequiredView(source, R.id.tvManager, "field 'tvManager' and method 'switchView'");
    target.tvManager = Utils.castView(view, R.id.tvManager, "field 'tvManager'", TextView.class);
    tvManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddBaby, "field 'btnAddBaby' and method 'addBaby'");
    // btnAddBaby is a plain View, so the found view is assigned without a cast.
    target.btnAddBaby = view;
    btnAddBabyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addBaby(v);
      }
    });
  }

  @Override
  public void unbind() {
    PigTimelineSwitchBabyFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRV = null;
    target.emptyView = null;
    target.tvManager = null;
    target.btnAddBaby = null;

    // Detaching the listeners releases the anonymous classes, which hold the fragment.
    tvManagerView.setOnClickListener(null);
    tvManagerView = null;
    btnAddBabyView.setOnClickListener(null);
    btnAddBabyView = null;
  }
}
