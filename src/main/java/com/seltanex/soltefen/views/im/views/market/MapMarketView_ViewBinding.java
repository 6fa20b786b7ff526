/*
 * Binds MapMarketView's icon, two labels and content field from its own view tree. It sends
 * debounced taps on the position row to onClick, passing the tapped view. unbind nulls those four
 * fields and removes the listener; a second call throws because target has already been cleared.
 */
package com.seltanex.soltefen.views.im.views.market;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MapMarketView_ViewBinding implements Unbinder {
  private MapMarketView target;

  private View view7f0a0902;

  @UiThread
  public MapMarketView_ViewBinding(MapMarketView target) {
    // The view itself is both the target and the search root, which fits a view that inflated its
    // layout into itself.
    this(target, target);
  }

  @UiThread
  public MapMarketView_ViewBinding(final MapMarketView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of the wrong type, naming the field
    // in the message.
    target.ivCategory = Utils.findRequiredViewAsType(source, R.id.ivCategory, "field 'ivCategory'", ImageView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.tvPoi = Utils.findRequiredViewAsType(source, R.id.tvPoi, "field 'tvPoi'", TextView.class);
    // The string names the handler in the error raised when the position row is missing.
    view = Utils.findRequiredView(source, R.id.layoutPosition, "method 'onClick'");
    view7f0a0902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the view on lets onClick's id switch and its click check work on the row itself.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapMarketView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.ivCategory = null;
    target.tvCategory = null;
    target.etContent = null;
    target.tvPoi = null;

    // Removing the listener stops the position row from keeping the target reachable.
    view7f0a0902.setOnClickListener(null);
    view7f0a0902 = null;
  }
}
