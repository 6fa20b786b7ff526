package com.seltanex.soltefen.views.album;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.base.activity.AppCompatBaseActivity_ViewBinding;

/**
 * Binds the root and list, and routes both close targets to close(). The base binding is cleared
 * last in unbind().
 */
public class BottomMenuDialog_ViewBinding extends AppCompatBaseActivity_ViewBinding {
  public BottomMenuDialog target;

  public View closeView;

  public View closeAltView;

  @UiThread
  public BottomMenuDialog_ViewBinding(BottomMenuDialog target, View source) {
    super(target, source);
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, 2131362370, "field 'root'", LinearLayout.class);
    target.mRV = Utils.findRequiredViewAsType(source, 2131362371, "field 'mRV'", RecyclerView.class);
    View view = Utils.findRequiredView(source, 2131362366, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, 2131362372, "method 'close'");
    closeAltView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    BottomMenuDialog target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.mRV = null;

    closeView.setOnClickListener(null);
    closeView = null;
    closeAltView.setOnClickListener(null);
    closeAltView = null;

    // The base class's bindings are cleared after this class's own.
    super.unbind();
  }
}
