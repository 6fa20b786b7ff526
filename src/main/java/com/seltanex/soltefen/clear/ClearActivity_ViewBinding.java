/*
 * Connects ClearActivity's annotated fields and click handlers to the views of its layout, and
 * undoes that connection on unbind. The constructor looks up each required view and casts it into
 * the matching field. It gives the four clickable views debouncing listeners that call showDetail,
 * onDoneClick, onClickClear and clickSkip. Each clickable view is also kept in a field of its own
 * so that unbind can detach its listener.
 */
package com.seltanex.soltefen.clear;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class ClearActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private ClearActivity target;

  private View view2131296765;
  private View view2131296794;
  private View view2131296756;
  private View view2131296780;

  @UiThread
  public ClearActivity_ViewBinding(ClearActivity target) {
    // Without an explicit root view, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearActivity_ViewBinding(final ClearActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup is required: a missing view or a view of the wrong type stops the binding with
    // an error that names the field or method.
    target.doneLL = Utils.findRequiredViewAsType(source, R.id.clear_activity_doneLL, "field 'doneLL'", LinearLayout.class);
    target.doneTV = Utils.findRequiredViewAsType(source, R.id.clear_done_clearTV, "field 'doneTV'", TextView.class);
    target.clearTV = Utils.findRequiredViewAsType(source, R.id.clear_activity_clearTV, "field 'clearTV'", TextView.class);
    target.clearTipsTV = Utils.findRequiredViewAsType(source, R.id.clear_activity_clearTipsTV, "field 'clearTipsTV'", TextView.class);
    target.clearDetailVS = Utils.findRequiredViewAsType(source, R.id.clear_activity_detailVS, "field 'clearDetailVS'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.clear_activity_multiPhotosView, "method 'showDetail'");
    view2131296765 = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap does not run
    // a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_done_btn, "method 'onDoneClick'");
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_activity_btn, "method 'onClickClear'");
    view2131296756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_activity_skipBtn, "method 'clickSkip'");
    view2131296780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSkip();
      }
    });
  }

  @Override
  public void unbind() {
    ClearActivity target = this.target;
    // target also serves as the bound flag, so a second unbind throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields and listeners are cleared so the views no longer point back at the activity; then the
    // parent binding unbinds its own part.
    target.doneLL = null;
    target.doneTV = null;
    target.clearTV = null;
    target.clearTipsTV = null;
    target.clearDetailVS = null;

    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
    view2131296756.setOnClickListener(null);
    view2131296756 = null;
    view2131296780.setOnClickListener(null);
    view2131296780 = null;

    super.unbind();
  }
}
