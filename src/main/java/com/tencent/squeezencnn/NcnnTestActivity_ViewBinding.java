/*
 * Looks up an NcnnTestActivity's result text and image views and wires its two buttons to clickBtn
 * and clickBtn2 through debounced click listeners. unbind later clears the same fields and
 * listeners. Both must run on the UI thread, and unbind works only once.
 */
package com.tencent.squeezencnn;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class NcnnTestActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private NcnnTestActivity target;

  private View view2131296947;

  private View view2131296946;

  @UiThread
  public NcnnTestActivity_ViewBinding(NcnnTestActivity target) {
    // Uses the window's decor view as the root, so views are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NcnnTestActivity_ViewBinding(final NcnnTestActivity target, View source) {
    // The parent binding runs first and binds its own views before these.
    super(target, source);

    this.target = target;

    View view;
    target.infoResult = Utils.findRequiredViewAsType(source, R.id.infoResult, "field 'infoResult'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.buttonImage, "method 'clickBtn'");
    // Kept so unbind can detach this listener later.
    view2131296947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDetect, "method 'clickBtn2'");
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn2();
      }
    });
  }

  @Override
  public void unbind() {
    NcnnTestActivity target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoResult = null;
    target.imageView = null;

    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131296946.setOnClickListener(null);
    view2131296946 = null;

    // The parent's cleanup runs last.
    super.unbind();
  }
}
