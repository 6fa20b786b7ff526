/*
 * Connects HeightOrWeightDetailActivity to its layout: each view is found by id and assigned to
 * the matching activity field, and debounced click listeners send both tab buttons to onclickView
 * and the family button to onClick. unbind later clears those fields and detaches the listeners.
 */
package com.seltanex.soltefen.views.ImageTag.tagInstance;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public class HeightOrWeightDetailActivity_ViewBinding implements Unbinder {
  private HeightOrWeightDetailActivity target;

  /**
   * Raw clickable views kept only so unbind can remove their listeners.
   */
  private View btnTabHeightView;
  private View btnTabWeightView;
  private View familyHeaderBtnView;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set when this
   * runs.
   */
  public HeightOrWeightDetailActivity_ViewBinding(HeightOrWeightDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HeightOrWeightDetailActivity_ViewBinding(final HeightOrWeightDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when an id is not in the layout, so every bound id must exist there.
    view = Utils.findRequiredView(source, R.id.btn_tab_height, "field 'btnTabHeight' and method 'onclickView'");
    target.btnTabHeight = Utils.castView(view, R.id.btn_tab_height, "field 'btnTabHeight'", TextView.class);
    btnTabHeightView = view;
    // DebouncingOnClickListener ignores repeated clicks arriving in quick succession, so a rapid
    // double tap runs the handler once.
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
    HeightOrWeightDetailActivity target = this.target;
    // A second call throws because target is nulled on the first; afterwards the activity's view
    // fields are all null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTabHeight = null;
    target.lineHeight = null;
    target.btnTabWeight = null;
    target.lineWeight = null;
    target.familyHeaderDesc = null;
    target.familyHeaderBtn = null;
    target.viewPager = null;

    // Removing the listeners drops their references to the activity.
    btnTabHeightView.setOnClickListener(null);
    btnTabHeightView = null;
    btnTabWeightView.setOnClickListener(null);
    btnTabWeightView = null;
    familyHeaderBtnView.setOnClickListener(null);
    familyHeaderBtnView = null;
  }
}
