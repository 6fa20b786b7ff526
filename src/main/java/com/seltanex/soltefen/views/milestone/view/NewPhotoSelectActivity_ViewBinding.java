// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.milestone.view;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.tabs.TabLayout;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class NewPhotoSelectActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private NewPhotoSelectActivity target;

  private View view7f0a0741;

  @UiThread
  public NewPhotoSelectActivity_ViewBinding(NewPhotoSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPhotoSelectActivity_ViewBinding(final NewPhotoSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'mBottomBtn' and method 'clickBottomBtn'");
    target.mBottomBtn = Utils.castView(view, R.id.btn_bottom, "field 'mBottomBtn'", TextView.class);
    view7f0a0741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottomBtn();
      }
    });
  }

  @Override
  public void unbind() {
    NewPhotoSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mBottomBtn = null;

    view7f0a0741.setOnClickListener(null);
    view7f0a0741 = null;

    super.unbind();
  }
}
