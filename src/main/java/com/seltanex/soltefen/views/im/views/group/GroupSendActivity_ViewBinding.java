/*
 * Connects GroupSendActivity's fields and handlers to views found in the window's decor view. A
 * TextWatcher forwards each finished change of etContent to onContentChanged, and btnSend and
 * btnClose both route clicks to onClick. unbind reverses this, detaching the watcher and click
 * listeners before delegating to the superclass.
 */
package com.seltanex.soltefen.views.im.views.group;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class GroupSendActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private GroupSendActivity target;

  private View etContentView;
  /**
   * The view and watcher are kept so unbind can remove the exact listener instance it added.
   */
  private TextWatcher etContentTextWatcher;
  private View btnSendView;
  private View btnCloseView;

  @UiThread
  public GroupSendActivity_ViewBinding(GroupSendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSendActivity_ViewBinding(final GroupSendActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.etContent, "field 'etContent' and method 'onContentChanged'");
    target.etContent = Utils.castView(view, R.id.etContent, "field 'etContent'", EditText.class);
    etContentView = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on
    // onContentChanged; the other two callbacks do nothing.
    etContentTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onContentChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etContentTextWatcher);
    target.tvContentLength = Utils.findRequiredViewAsType(source, R.id.tvContentLength, "field 'tvContentLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onClick'");
    target.btnSend = view;
    btnSendView = view;
    // Both buttons share one onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupSendActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvContentLength = null;
    target.btnSend = null;

    ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
    etContentTextWatcher = null;
    etContentView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;

    // The superclass is unbound last, after this class's own fields and listeners are released.
    super.unbind();
  }
}
