/*
 * Binds the views of one phone row in edit mode into the holder's fields and routes their clicks
 * to its handler methods. Each click goes through a debouncing listener, which drops rapid repeat
 * taps. The tips area and the check icon both call clickSetPrimeBtn, and the fake view and the row
 * root both call clickRoot. The binding keeps each clicked view in its own field so that unbind
 * can detach the listeners later; unbind can succeed only once.
 */
package com.seltanex.soltefen.views.familytree.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MemberPhoneManageActivity$EditVH_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null target marks the binding as already
   * released.
   */
  public MemberPhoneManageActivity.EditVH target;

  /**
   * The view fields keep references to the clicked views so that unbind can clear their listeners
   * even after the holder's own fields are nulled.
   */
  public View editView;

  public View titleView;

  public View tipsView;

  public View fakeView;

  public View checkView;

  public View rootView;

  @UiThread
  public MemberPhoneManageActivity$EditVH_ViewBinding(MemberPhoneManageActivity.EditVH target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from the description string when the layout lacks
    // the id, so a layout missing any of these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.edit, "field 'editIV' and method 'clickRemoveBtn'");
    target.editIV = Utils.castView(view, R.id.edit, "field 'editIV'", ImageView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRemoveBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title, "field 'mTitleTV' and method 'clickEditText'");
    target.mTitleTV = Utils.castView(view, R.id.title, "field 'mTitleTV'", EditText.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEditText(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips, "field 'mTips' and method 'clickSetPrimeBtn'");
    target.mTips = view;
    tipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSetPrimeBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fake, "field 'mFakeView' and method 'clickRoot'");
    target.mFakeView = view;
    fakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRoot(v);
      }
    });
    // The check icon and the tips area share one handler, so tapping either one promotes the row's
    // phone to prime.
    view = Utils.findRequiredView(source, R.id.cb, "field 'mCB' and method 'clickSetPrimeBtn'");
    target.mCB = Utils.castView(view, R.id.cb, "field 'mCB'", ImageView.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSetPrimeBtn(v);
      }
    });
    // The root gets only a click listener and fills no holder field, so unbind detaches it here
    // but has no holder field to clear for it.
    view = Utils.findRequiredView(source, R.id.root, "method 'clickRoot'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRoot(v);
      }
    });
  }

  @Override
  public void unbind() {
    MemberPhoneManageActivity.EditVH target = this.target;
    // A second unbind is refused instead of running again on already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editIV = null;
    target.mTitleTV = null;
    target.mTips = null;
    target.mFakeView = null;
    target.mCB = null;

    editView.setOnClickListener(null);
    editView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    tipsView.setOnClickListener(null);
    tipsView = null;
    fakeView.setOnClickListener(null);
    fakeView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
