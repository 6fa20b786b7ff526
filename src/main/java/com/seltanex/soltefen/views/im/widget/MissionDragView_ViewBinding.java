/*
 * Links MissionDragView's text and close views by id under a source view and routes close clicks
 * to the target's onClick. The close view is kept in its own field so that unbind can detach the
 * listener as well as clear the target's fields. Construction fails if either view is missing.
 * unbind may run only once; a second call throws.
 */
package com.seltanex.soltefen.views.im.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MissionDragView_ViewBinding implements Unbinder {
  private MissionDragView target;

  /**
   * Holds ivClose separately so its click listener can be removed after the target's fields are
   * nulled.
   */
  private View view7f090773;

  @UiThread
  public MissionDragView_ViewBinding(MissionDragView target) {
    this(target, target);
  }

  @UiThread
  public MissionDragView_ViewBinding(final MissionDragView target, View source) {
    this.target = target;

    View view;
    target.tvMission = Utils.findRequiredViewAsType(source, R.id.tvMission, "field 'tvMission'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
    target.ivClose = view;
    view7f090773 = view;
    // Clicks go through ButterKnife's debouncing listener before reaching target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionDragView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMission = null;
    target.ivClose = null;

    // Removing the listener stops the close view from calling into a target whose fields are
    // already cleared.
    view7f090773.setOnClickListener(null);
    view7f090773 = null;
  }
}
