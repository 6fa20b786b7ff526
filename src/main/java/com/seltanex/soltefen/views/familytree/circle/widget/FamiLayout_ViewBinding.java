/*
 * Sets FamiLayout's onTouch as the touch listener of the source view. The one-argument constructor
 * uses the layout itself as the source. unbind removes the listener, and calling it a second time
 * throws IllegalStateException.
 */
package com.seltanex.soltefen.views.familytree.circle.widget;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;

public class FamiLayout_ViewBinding implements Unbinder {
  private FamiLayout target;

  private View viewSource;

  public FamiLayout_ViewBinding(FamiLayout target) {
    this(target, target);
  }

  public FamiLayout_ViewBinding(final FamiLayout target, View source) {
    this.target = target;

    viewSource = source;
    source.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSource.setOnTouchListener(null);
    viewSource = null;
  }
}
