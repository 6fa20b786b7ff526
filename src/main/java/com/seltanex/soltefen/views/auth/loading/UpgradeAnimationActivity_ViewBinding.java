package com.seltanex.soltefen.views.auth.loading;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import pl.droidsonroids.gif.GifImageView;

public class UpgradeAnimationActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private UpgradeAnimationActivity target;

  private View mBtnView;

  @UiThread
  public UpgradeAnimationActivity_ViewBinding(UpgradeAnimationActivity target) {
    // The decor view is the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeAnimationActivity_ViewBinding(final UpgradeAnimationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The button is looked up once and used both as the mBtn field, after a checked cast to
    // TextView, and as the click source.
    view = Utils.findRequiredView(source, R.id.upgrade_animation_btn, "field 'mBtn' and method 'toDone'");
    target.mBtn = Utils.castView(view, R.id.upgrade_animation_btn, "field 'mBtn'", TextView.class);
    mBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDone();
      }
    });
    target.mBGIV = Utils.findRequiredViewAsType(source, R.id.upgrade_animation_iv, "field 'mBGIV'", GifImageView.class);
  }

  @Override
  public void unbind() {
    UpgradeAnimationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtn = null;
    target.mBGIV = null;

    mBtnView.setOnClickListener(null);
    mBtnView = null;

    super.unbind();
  }
}
