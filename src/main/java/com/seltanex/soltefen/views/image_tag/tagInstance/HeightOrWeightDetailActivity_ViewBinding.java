/*
 * Binds the activity's views by resource id and routes clicks to it. Both tab buttons call
 * onclickView, and the family header button calls onClick, each through a debouncing listener. The
 * three clicked views are also kept here, so unbind can detach their listeners after it nulls the
 * activity's view fields.
 */
package com.seltanex.soltefen.views.image_tag.tagInstance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.seltanex.soltefen.widgets.PressTextView;
import com.raldevio.shop.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HeightOrWeightDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  public HeightOrWeightDetailActivity target;

  public View heightTabView;

  public View weightTabView;

  public View familyHeaderView;

  @UiThread
  public HeightOrWeightDetailActivity_ViewBinding(final HeightOrWeightDetailActivity target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    // The same looked-up view serves as the field, the listener host and the saved reference, and
    // the lookup fails if the id is absent from the layout.
    View view = Utils.findRequiredView(source, R.id.btnTabHeight, "field 'btnTabHeight' and method 'onclickView'");
    target.btnTabHeight = Utils.castView(view, R.id.btnTabHeight, "field 'btnTabHeight'", TextView.class);
    heightTabView = view;
    // Debouncing filters rapid repeated taps, so a double tap switches the page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickView(p0);
      }
    });
    target.lineHeight = Utils.findRequiredView(source, R.id.lineHeight, "field 'lineHeight'");
    view = Utils.findRequiredView(source, R.id.btnTabWeight, "field 'btnTabWeight' and method 'onclickView'");
    target.btnTabWeight = Utils.castView(view, R.id.btnTabWeight, "field 'btnTabWeight'", TextView.class);
    weightTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickView(p0);
      }
    });
    target.lineWeight = Utils.findRequiredView(source, R.id.lineWeight, "field 'lineWeight'");
    target.familyHeaderDesc = Utils.findRequiredViewAsType(source, R.id.familyHeaderDesc, "field 'familyHeaderDesc'", TextView.class);
    // The family header is the only view routed to onClick, which checks for this id.
    view = Utils.findRequiredView(source, R.id.familyHeaderBtn, "field 'familyHeaderBtn' and method 'onClick'");
    target.familyHeaderBtn = Utils.castView(view, R.id.familyHeaderBtn, "field 'familyHeaderBtn'", PressTextView.class);
    familyHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HeightOrWeightDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.btnTabHeight = null;
    target.lineHeight = null;
    target.btnTabWeight = null;
    target.lineWeight = null;
    target.familyHeaderDesc = null;
    target.familyHeaderBtn = null;
    target.viewPager = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that call back
    // into the activity.
    heightTabView.setOnClickListener(null);
    heightTabView = null;
    weightTabView.setOnClickListener(null);
    weightTabView = null;
    familyHeaderView.setOnClickListener(null);
    familyHeaderView = null;
  }
}
