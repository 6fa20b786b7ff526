/*
 * Binds InputActivity's views. It stores the text box, its container, the counter and the radio
 * group into the activity, and wires both gender radio buttons so a tap calls setCheck with the
 * tapped button. Each radio button is kept both in an activity field and in a field here, so
 * unbind can detach its listener.
 */
package com.seltanex.soltefen.views.my_info.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class InputActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  public InputActivity target;

  public View view2131362747;

  public View view2131362746;

  @UiThread
  public InputActivity_ViewBinding(InputActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mET = Utils.findRequiredViewAsType(source, R.id.mET, "field 'mET'", EditText.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.inputLayout, "field 'inputLayout'", ConstraintLayout.class);
    target.tvMaxInput = Utils.findRequiredViewAsType(source, R.id.tvMaxInput, "field 'tvMaxInput'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.flag_gender, "field 'radioGroup'", RadioGroup.class);
    // One lookup serves both the chMale field and the setCheck listener. castView checks that the
    // view is a RadioButton, the type setCheck casts its argument to.
    view = Utils.findRequiredView(source, R.id.flag_gender_male, "field 'chMale' and method 'setCheck'");
    target.chMale = Utils.castView(view, R.id.flag_gender_male, "field 'chMale'", RadioButton.class);
    view2131362747 = view;
    // Passes v, the tapped view, because setCheck reads its label.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCheck(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flag_gender_female, "field 'chFemale' and method 'setCheck'");
    target.chFemale = Utils.castView(view, R.id.flag_gender_female, "field 'chFemale'", RadioButton.class);
    view2131362746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCheck(v);
      }
    });
  }

  @Override
  public void unbind() {
    InputActivity target = this.target;
    // A second unbind throws here; going on would hit the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mET = null;
    target.inputLayout = null;
    target.tvMaxInput = null;
    target.radioGroup = null;
    target.chMale = null;
    target.chFemale = null;

    // Only the two radio buttons received listeners, so only they are detached; the other views
    // were just stored.
    view2131362747.setOnClickListener(null);
    view2131362747 = null;
    view2131362746.setOnClickListener(null);
    view2131362746 = null;

    super.unbind();
  }
}
