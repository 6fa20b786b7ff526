/*
 * Connects MemberDeleteDialog's annotated fields and click handler to views in its inflated
 * layout. The constructor looks up the title, content and input views and the cancel and OK
 * buttons, all of which must exist. It sends both buttons' clicks through debouncing listeners
 * into onViewClick. unbind undoes this by nulling the dialog's fields and detaching the listeners,
 * and it can run only once.
 */
package com.seltanex.soltefen.views.familytree.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MemberDeleteDialog_ViewBinding implements Unbinder {
  private MemberDeleteDialog target;

  /**
   * Cancel button, kept so unbind can detach its listener.
   */
  private View view7f110593;

  /**
   * OK button, kept so unbind can detach its listener.
   */
  private View view7f110594;

  @UiThread
  public MemberDeleteDialog_ViewBinding(MemberDeleteDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of the wrong type, and the quoted text names the field in
    // the error message.
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.member_delete_title, "field 'mTitleTV'", TextView.class);
    target.mContentTV = Utils.findRequiredViewAsType(source, R.id.member_delete_content, "field 'mContentTV'", TextView.class);
    target.mET = Utils.findRequiredViewAsType(source, R.id.member_delete_et, "field 'mET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.member_delete_cancel, "method 'onViewClick'");
    view7f110593 = view;
    // The debouncing listener ignores repeat clicks until its posted re-enable runs, so a fast
    // double tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_delete_ok, "method 'onViewClick'");
    view7f110594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDeleteDialog target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.mContentTV = null;
    target.mET = null;

    view7f110593.setOnClickListener(null);
    view7f110593 = null;
    view7f110594.setOnClickListener(null);
    view7f110594 = null;
  }
}
