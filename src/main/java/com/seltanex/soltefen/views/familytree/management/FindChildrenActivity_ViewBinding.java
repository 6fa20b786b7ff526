/*
 * Links FindChildrenActivity's annotated fields to views in the inflated layout and routes five
 * views' clicks to its handler methods. Each clickable view is also kept in a field here so unbind
 * can detach its listener. unbind clears every field on the activity and every listener it set,
 * and may run only once.
 */
package com.seltanex.soltefen.views.familytree.management;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.raldevio.shop.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FindChildrenActivity_ViewBinding implements Unbinder {
  public FindChildrenActivity target;

  /**
   * These references exist only so unbind can remove the click listeners it set.
   */
  public View viewSearch;

  public View viewClearContent;

  public View viewQR;

  public View viewInvite;

  public View viewHelp;

  @UiThread
  public FindChildrenActivity_ViewBinding(final FindChildrenActivity target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.mET = Utils.findRequiredViewAsType(source, 2131363292, "field 'mET'", EditText.class);
    // A missing view makes the lookup fail with this description, which names both the field and
    // the click handler.
    view = Utils.findRequiredView(source, 2131361821, "field 'searchBtn' and method 'clickSearchBtn'");
    target.searchBtn = view;
    viewSearch = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickSearchBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131364009, "field 'clearContentBtn' and method 'clickClearContent'");
    target.clearContentBtn = view;
    viewClearContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickClearContent(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131364006, "field 'QRBtn' and method 'clickQRBtn'");
    target.QRBtn = view;
    viewQR = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickQRBtn(clicked);
      }
    });
    target.mResultRoot = Utils.findRequiredViewAsType(source, 2131361819, "field 'mResultRoot'", ViewGroup.class);
    target.mResultEmptyView = Utils.findRequiredViewAsType(source, 2131361818, "field 'mResultEmptyView'", ViewGroup.class);
    target.mRV = Utils.findRequiredViewAsType(source, 2131361820, "field 'mRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, 2131361816, "field 'mInviteBtn' and method 'clickInviteBtn'");
    // The invite view is looked up without a type, so the same reference can carry the click
    // listener, and is then cast to TextView for the field.
    target.mInviteBtn = Utils.castView(view, 2131361816, "field 'mInviteBtn'", TextView.class);
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickInviteBtn(clicked);
      }
    });
    target.tvMultipleBabyTip = Utils.findRequiredViewAsType(source, 2131366075, "field 'tvMultipleBabyTip'", TextView.class);
    target.flBottomTip = Utils.findRequiredViewAsType(source, 2131363555, "field 'flBottomTip'", FrameLayout.class);
    target.stubPermission = Utils.findRequiredViewAsType(source, 2131365582, "field 'stubPermission'", ViewStub.class);
    // The help view gets only a click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, 2131361822, "method 'clickHelpBtn'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickHelpBtn(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FindChildrenActivity target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.mET = null;
    target.searchBtn = null;
    target.clearContentBtn = null;
    target.QRBtn = null;
    target.mResultRoot = null;
    target.mResultEmptyView = null;
    target.mRV = null;
    target.mInviteBtn = null;
    target.tvMultipleBabyTip = null;
    target.flBottomTip = null;
    target.stubPermission = null;

    // Removing the listeners drops their references to the activity; the fields are then nulled so
    // a later unbind could not reach them.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewClearContent.setOnClickListener(null);
    viewClearContent = null;
    viewQR.setOnClickListener(null);
    viewQR = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
  }
}
