/*
 * Connects the views of `FutureLetterWriteActivity`'s layout to its fields and sends clicks on the
 * three privacy buttons to `onViewClick` through debouncing listeners. The constructor fills the
 * base class's bindings first, then this class's. `unbind` clears them in the reverse order and
 * can be called only once.
 */
package com.seltanex.soltefen.views.future_letter.views;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FutureLetterWriteActivity_ViewBinding extends FutureLetterBaseActivity_ViewBinding {
  public FutureLetterWriteActivity target30;

  public View buttonOne;
  public View buttonTwo;
  public View buttonThree;

  @UiThread
  public FutureLetterWriteActivity_ViewBinding(FutureLetterWriteActivity target30, View source) {
    super(target30, source);

    this.target30 = target30;

    // Throws if the id is missing or the view has the wrong type, and the error message names the
    // field.
    target30.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", ViewGroup.class);
    target30.mPrivacyBtn = Utils.findRequiredViewAsType(source, R.id.privacy_btn, "field 'mPrivacyBtn'", Spinner.class);
    target30.stubPermission = Utils.findRequiredViewAsType(source, R.id.stub_permission, "field 'stubPermission'", ViewStub.class);
    View view;
    // Each button is kept in a field so that `unbind` can detach its listener. The same
    // `onViewClick` receives the clicked view, so it must tell the three buttons apart by id.
    buttonOne = view = Utils.findRequiredView(source, R.id.privacy_1, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target30.onViewClick(p0);
      }
    });
    buttonTwo = view = Utils.findRequiredView(source, R.id.privacy_2, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target30.onViewClick(p0);
      }
    });
    buttonThree = view = Utils.findRequiredView(source, R.id.privacy_3, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target30.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FutureLetterWriteActivity target30 = this.target30;
    // A second `unbind` fails here because the first one set `target30` to null.
    if (target30 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target30 = null;

    target30.mRootView = null;
    target30.mPrivacyBtn = null;
    target30.stubPermission = null;

    buttonOne.setOnClickListener(null);
    buttonOne = null;
    buttonTwo.setOnClickListener(null);
    buttonTwo = null;
    buttonThree.setOnClickListener(null);
    buttonThree = null;

    // The base bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
