/*
 * Binds SkinDetailActivity's fields to views in its window, on top of the toolbar bindings done by
 * the parent binding class. The single-argument constructor uses the activity's decor view as the
 * source. The download and apply buttons both get a debouncing listener that calls clickView,
 * which then branches on the view id. unbind clears the fields, detaches those two listeners, then
 * lets the parent clear its own; a second call throws.
 */
package com.seltanex.soltefen.skin;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class SkinDetailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Nulled by unbind, so it also marks whether the bindings have been cleared.
   */
  private SkinDetailActivity target;

  /**
   * The download button view, kept so unbind can remove its listener.
   */
  private View view2131298476;

  /**
   * The apply button view, kept so unbind can remove its listener.
   */
  private View view2131298474;

  @UiThread
  public SkinDetailActivity_ViewBinding(SkinDetailActivity target) {
    // Looks views up from the whole window, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkinDetailActivity_ViewBinding(final SkinDetailActivity target, View source) {
    // The parent binds its toolbar views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.tvSkinName = Utils.findRequiredViewAsType(source, R.id.skin_detail_title, "field 'tvSkinName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.skin_detail_download, "field 'downloadSkin' and method 'clickView'");
    target.downloadSkin = Utils.castView(view, R.id.skin_detail_download, "field 'downloadSkin'", PressTextView.class);
    view2131298476 = view;
    // Both button listeners call the same clickView method, which tells the buttons apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skin_detail_apply, "field 'applySkin' and method 'clickView'");
    target.applySkin = Utils.castView(view, R.id.skin_detail_apply, "field 'applySkin'", TextView.class);
    view2131298474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.skinApplied = Utils.findRequiredViewAsType(source, R.id.skin_detail_applied, "field 'skinApplied'", TextView.class);
    target.skinCover = Utils.findRequiredViewAsType(source, R.id.skin_detail_cover, "field 'skinCover'", ImageView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.skin_download_progressbar, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SkinDetailActivity target = this.target;
    // A second unbind throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkinName = null;
    target.downloadSkin = null;
    target.applySkin = null;
    target.skinApplied = null;
    target.skinCover = null;
    target.mProgressbar = null;

    view2131298476.setOnClickListener(null);
    view2131298476 = null;
    view2131298474.setOnClickListener(null);
    view2131298474 = null;

    // The parent's bindings are cleared last, after this class's fields and listeners.
    super.unbind();
  }
}
