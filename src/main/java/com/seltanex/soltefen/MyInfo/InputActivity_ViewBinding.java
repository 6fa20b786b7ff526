/*
 * Binds InputActivity's views and sends clicks on both radio buttons to setCheck, on top of the
 * parent toolbar binding. unbind clears the fields and both listeners, then calls the parent's
 * unbind; a second call throws.
 */
package com.seltanex.soltefen.MyInfo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class InputActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private InputActivity target;

  private View chMaleView;
  private View chFemaleView;

  @UiThread
  public InputActivity_ViewBinding(InputActivity target) {
    // Without an explicit root view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputActivity_ViewBinding(final InputActivity target, View source) {
    // The parent binding runs first, and its unbind runs last.
    super(target, source);

    this.target = target;

    View view;
    target.mET = Utils.findRequiredViewAsType(source, R.id.input_activity_ET, "field 'mET'", EditText.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'inputLayout'", FrameLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.layout_checked, "field 'radioGroup'", RadioGroup.class);
    // One lookup serves both the field and the click handler; castView throws if the view is not a
    // RadioButton.
    view = Utils.findRequiredView(source, R.id.ch_male, "field 'chMale' and method 'setCheck'");
    target.chMale = Utils.castView(view, R.id.ch_male, "field 'chMale'", RadioButton.class);
    chMaleView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setCheck(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch_female, "field 'chFemale' and method 'setCheck'");
    target.chFemale = Utils.castView(view, R.id.ch_female, "field 'chFemale'", RadioButton.class);
    chFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setCheck(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mET = null;
    target.inputLayout = null;
    target.radioGroup = null;
    target.chMale = null;
    target.chFemale = null;

    // Clearing the listeners stops the views from still calling into the activity after unbind.
    chMaleView.setOnClickListener(null);
    chMaleView = null;
    chFemaleView.setOnClickListener(null);
    chFemaleView = null;

    super.unbind();
  }
}
