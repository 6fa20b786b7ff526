/*
 * Binds a MapSkinVH to its row view. It fills the image, mark and label fields from the source and
 * sends debounced taps on the row root to onClick, passing the tapped view so its id can be
 * checked. unbind nulls those fields and removes the listener; a second call throws.
 */
package com.seltanex.soltefen.views.im.views.map.skin.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MapSkinVH_ViewBinding implements Unbinder {
  private MapSkinVH target;

  private View view7f0a0907;

  @UiThread
  public MapSkinVH_ViewBinding(final MapSkinVH target, View source) {
    this.target = target;

    View view;
    // ivSelected is looked up as a plain View, matching its declared type, so any view type is
    // accepted for that id.
    target.ivSelected = Utils.findRequiredView(source, R.id.ivSelected, "field 'ivSelected'");
    target.ivSkin = Utils.findRequiredViewAsType(source, R.id.ivSkin, "field 'ivSkin'", ImageView.class);
    target.tvSkin = Utils.findRequiredViewAsType(source, R.id.tvSkin, "field 'tvSkin'", TextView.class);
    // This throws if the layout lacks the root id; the string names the handler in that error.
    view = Utils.findRequiredView(source, R.id.layoutRoot, "method 'onClick'");
    view7f0a0907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked row root, which is the id that onClick's switch matches.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapSkinVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelected = null;
    target.ivSkin = null;
    target.tvSkin = null;

    // The listener is removed so the row view no longer refers to the holder.
    view7f0a0907.setOnClickListener(null);
    view7f0a0907 = null;
  }
}
