/*
 * Connects an AlarmEditContentActivity to its layout. It stores the EditText in the activity's
 * field and sends clicks on img_back and tv_save to onClickSave. unbind clears the field, removes
 * both listeners, then unbinds the parent ExtraToolbarBoundActivity_ViewBinding.
 */
package com.seltanex.soltefen.views.im.views.alarm.add_detail;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class AlarmEditContentActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private AlarmEditContentActivity target;

  /**
   * Neither clickable view has a field on the activity. Both are kept only so unbind can remove
   * their listeners.
   */
  private View viewImgBack;

  private View viewTvSave;

  @UiThread
  public AlarmEditContentActivity_ViewBinding(AlarmEditContentActivity target) {
    // The decor view is the search root, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmEditContentActivity_ViewBinding(final AlarmEditContentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.edtAlarmContent = Utils.findRequiredViewAsType(source, R.id.edt_alarm_content, "field 'edtAlarmContent'", EditText.class);
    // img_back and tv_save both forward to onClickSave, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClickSave'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClickSave'");
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlarmEditContentActivity target = this.target;
    // Clearing twice throws, because the first call has already nulled the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtAlarmContent = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;

    super.unbind();
  }
}
