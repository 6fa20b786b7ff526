/*
 * Wires a GalteTraBar to its inflated children. bind looks up each required view by id in source,
 * casts it into the matching field, and attaches a selection listener to the spinner. unbind nulls
 * the same four fields. A missing view is reported using the description string passed with its
 * id.
 */
package com.seltanex.soltefen.BigCircle.widget;

import android.view.View;
import android.widget.AdapterView;

import binding.ButterKnife;

import com.seltanex.soltefen.R;

public class GalteTraBar$$ViewBinder<T extends com.seltanex.soltefen.BigCircle.widget.GalteTraBar> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baby_avatar, "field 'mBabyAvatar'");
    target.mBabyAvatar = finder.castView(view, R.id.baby_avatar, "field 'mBabyAvatar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    // The same spinner view is both cast into the field and given the listener, so its description
    // names both.
    view = finder.findRequiredView(source, R.id.baby_spinner, "field 'mBabySpinner' and method 'onSpinnerBabySelected'");
    target.mBabySpinner = finder.castView(view, R.id.baby_spinner, "field 'mBabySpinner'");
    ((AdapterView<?>) view).setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position is forwarded. The row view and id are ignored, and clearing the
          // selection does nothing.
          target.onSpinnerBabySelected(p2);
        }

        @Override
        public void onNothingSelected(
          AdapterView<?> p0
        ) {
        }
      });
    view = finder.findRequiredView(source, R.id.imgCorner, "field 'imgCorner'");
    target.imgCorner = finder.castView(view, R.id.imgCorner, "field 'imgCorner'");
  }

  @Override
  public void unbind(T target) {
    // The spinner listener stays attached after unbind; only the field references are cleared.
    target.mBabyAvatar = null;
    target.mToolbarTitle = null;
    target.mBabySpinner = null;
    target.imgCorner = null;
  }
}
