/*
 * Binds the activity's view fields and click handlers by looking up each id under a root view, and
 * clears them all again in unbind. The one-argument constructor uses the window's decor view as
 * that root. Both tab buttons route to onclickView and the header button routes to onClick, each
 * through a debouncing listener that drops repeated clicks arriving in quick succession.
 */
package com.seltanex.soltefen.views.ImageTag.tagInstance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public class HeightOrWeightDetailBaseActivity_ViewBinding implements Unbinder {
  private HeightOrWeightDetailBaseActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the target's
   * fields have been cleared.
   */
  private View btnTabHeightView;
  private View btnTabWeightView;
  private View familyHeaderBtnView;

  public HeightOrWeightDetailBaseActivity_ViewBinding(HeightOrWeightDetailBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HeightOrWeightDetailBaseActivity_ViewBinding(final HeightOrWeightDetailBaseActivity target,
      View source) {
    this.target = target;

    // Throws if the id is missing or has the wrong type; the quoted text names the field in that
    // error.
    target.familyHeader = Utils.findRequiredViewAsType(source, R.id.tag_height_detail_family_tree_root, "field 'familyHeader'", ViewGroup.class);
    View view;
    // The same view serves as both the field value and the click source, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.btn_tab_height, "field 'btnTabHeight' and method 'onclickView'");
    target.btnTabHeight = Utils.castView(view, R.id.btn_tab_height, "field 'btnTabHeight'", TextView.class);
    btnTabHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickView(p0);
      }
    });
    target.lineHeight = Utils.findRequiredView(source, R.id.line_height, "field 'lineHeight'");
    view = Utils.findRequiredView(source, R.id.btn_tab_weight, "field 'btnTabWeight' and method 'onclickView'");
    target.btnTabWeight = Utils.castView(view, R.id.btn_tab_weight, "field 'btnTabWeight'", TextView.class);
    btnTabWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickView(p0);
      }
    });
    target.lineWeight = Utils.findRequiredView(source, R.id.line_weight, "field 'lineWeight'");
    target.familyHeaderDesc = Utils.findRequiredViewAsType(source, R.id.tag_height_detail_family_tree_desc, "field 'familyHeaderDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tag_height_detail_family_tree_btn, "field 'familyHeaderBtn' and method 'onClick'");
    target.familyHeaderBtn = Utils.castView(view, R.id.tag_height_detail_family_tree_btn, "field 'familyHeaderBtn'", PressTextView.class);
    familyHeaderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HeightOrWeightDetailBaseActivity target = this.target;
    // Bindings can be cleared only once; a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binder no longer holds the activity.
    this.target = null;

    target.familyHeader = null;
    target.btnTabHeight = null;
    target.lineHeight = null;
    target.btnTabWeight = null;
    target.lineWeight = null;
    target.familyHeaderDesc = null;
    target.familyHeaderBtn = null;
    target.viewPager = null;

    // Detaching the listeners stops the views from calling back into the activity after unbinding.
    btnTabHeightView.setOnClickListener(null);
    btnTabHeightView = null;
    btnTabWeightView.setOnClickListener(null);
    btnTabWeightView = null;
    familyHeaderBtnView.setOnClickListener(null);
    familyHeaderBtnView = null;
  }
}
