package com.seltanex.soltefen.views.image_tag.tagInstance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.seltanex.soltefen.widgets.PressTextView;
import com.raldevio.shop.R;

import y0.b_2;
import y0.d;

/**
 * Connects the activity's views and tap handlers. The three clickable views are kept so unbind can
 * detach their listeners.
 */
public class HeightOrWeightDetailActivity_ViewBinding implements Unbinder {
  public HeightOrWeightDetailActivity target;

  public View heightTabView;

  public View weightTabView;

  public View familyHeaderView;

  @UiThread
  public HeightOrWeightDetailActivity_ViewBinding(final HeightOrWeightDetailActivity target,
      View source) {
    this.target = target;

    target.root = d.e(source, R.id.root, "field 'root'", LinearLayout.class);
    // Both tabs call onclickView, which tells them apart by the view passed in.
    View view = d.d(source, R.id.btnTabHeight, "field 'btnTabHeight' and method 'onclickView'");
    target.btnTabHeight = d.b(view, R.id.btnTabHeight, "field 'btnTabHeight'", TextView.class);
    heightTabView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onclickView(p0);
      }
    });
    target.lineHeight = d.d(source, R.id.lineHeight, "field 'lineHeight'");
    view = d.d(source, R.id.btnTabWeight, "field 'btnTabWeight' and method 'onclickView'");
    target.btnTabWeight = d.b(view, R.id.btnTabWeight, "field 'btnTabWeight'", TextView.class);
    weightTabView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onclickView(p0);
      }
    });
    target.lineWeight = d.d(source, R.id.lineWeight, "field 'lineWeight'");
    target.familyHeaderDesc = d.e(source, R.id.familyHeaderDesc, "field 'familyHeaderDesc'", TextView.class);
    view = d.d(source, R.id.familyHeaderBtn, "field 'familyHeaderBtn' and method 'onClick'");
    target.familyHeaderBtn = d.b(view, R.id.familyHeaderBtn, "field 'familyHeaderBtn'", PressTextView.class);
    familyHeaderView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = d.e(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HeightOrWeightDetailActivity target = this.target;
    // Unbinding twice is an error. target is cleared first, so a second call fails here.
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

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    heightTabView.setOnClickListener(null);
    heightTabView = null;
    weightTabView.setOnClickListener(null);
    weightTabView = null;
    familyHeaderView.setOnClickListener(null);
    familyHeaderView = null;
  }
}
