// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.timecaps.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class CompleteReceiverInfoDialog_ViewBinding implements Unbinder {
  private CompleteReceiverInfoDialog target;

  private View view7f0a1f8c;

  private View view7f0a1e18;

  private View view7f0a008e;

  private View view7f0a1f8b;

  private View view7f0a1a4b;

  private View view7f0a0884;

  @UiThread
  public CompleteReceiverInfoDialog_ViewBinding(final CompleteReceiverInfoDialog target,
      View source) {
    this.target = target;

    View view;
    target.sendMailLayout = Utils.findRequiredViewAsType(source, R.id.send_mail_layout, "field 'sendMailLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.subject_layout, "field 'subjectLayout' and method 'onClick'");
    target.subjectLayout = Utils.castView(view, R.id.subject_layout, "field 'subjectLayout'", LinearLayout.class);
    view7f0a1f8c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_time_layout, "field 'sendTimeLayout' and method 'onClick'");
    target.sendTimeLayout = Utils.castView(view, R.id.send_time_layout, "field 'sendTimeLayout'", LinearLayout.class);
    view7f0a1e18 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_mail_tv, "field 'addMailTv' and method 'onClick'");
    target.addMailTv = Utils.castView(view, R.id.add_mail_tv, "field 'addMailTv'", TextView.class);
    view7f0a008e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subject_et, "field 'subjectEt' and method 'onClick'");
    target.subjectEt = Utils.castView(view, R.id.subject_et, "field 'subjectEt'", EditText.class);
    view7f0a1f8b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sendTimeTv = Utils.findRequiredViewAsType(source, R.id.send_time_tv, "field 'sendTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok_text_btn, "method 'onClick'");
    view7f0a1a4b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_text_btn, "method 'onClick'");
    view7f0a0884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteReceiverInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendMailLayout = null;
    target.subjectLayout = null;
    target.sendTimeLayout = null;
    target.addMailTv = null;
    target.subjectEt = null;
    target.sendTimeTv = null;

    view7f0a1f8c.setOnClickListener(null);
    view7f0a1f8c = null;
    view7f0a1e18.setOnClickListener(null);
    view7f0a1e18 = null;
    view7f0a008e.setOnClickListener(null);
    view7f0a008e = null;
    view7f0a1f8b.setOnClickListener(null);
    view7f0a1f8b = null;
    view7f0a1a4b.setOnClickListener(null);
    view7f0a1a4b = null;
    view7f0a0884.setOnClickListener(null);
    view7f0a0884 = null;
  }
}
