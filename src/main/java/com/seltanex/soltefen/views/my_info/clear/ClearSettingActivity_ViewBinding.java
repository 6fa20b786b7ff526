/*
 * Connects the four limit buttons in the clear-setting layout to ClearSettingActivity.clickBtns.
 * The constructor calls the toolbar parent binding first, then looks up each button and attaches a
 * debounced listener that forwards the clicked view. It keeps each button so unbind can detach its
 * listener, and it releases the parent's bindings last.
 */
package com.seltanex.soltefen.views.my_info.clear;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class ClearSettingActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Non-null while bound. unbind sets it to null, which lets a second unbind be detected.
   */
  public ClearSettingActivity target;

  /**
   * The button views are held only so unbind can remove their listeners.
   */
  public View clearBtn30View;

  public View clearBtn100View;

  public View clearBtn500View;

  public View clearBtnUndefinedView;

  @UiThread
  public ClearSettingActivity_ViewBinding(final ClearSettingActivity target, View source) {
    // The parent binds the toolbar views before this class binds its own buttons.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout lacks the id. The text names the missing binding in the error message.
    view = Utils.findRequiredView(source, R.id.clear_btn_30, "method 'clickBtns'");
    clearBtn30View = view;
    // Butter Knife's debouncing listener ignores a repeat click that arrives before the first one
    // is handled, so clickBtns does not run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtns(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_btn_100, "method 'clickBtns'");
    clearBtn100View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtns(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_btn_500, "method 'clickBtns'");
    clearBtn500View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtns(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_btn_undefined, "method 'clickBtns'");
    clearBtnUndefinedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtns(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of failing silently on the null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before the reference is dropped, so the views no longer call into
    // the activity.
    clearBtn30View.setOnClickListener(null);
    clearBtn30View = null;
    clearBtn100View.setOnClickListener(null);
    clearBtn100View = null;
    clearBtn500View.setOnClickListener(null);
    clearBtn500View = null;
    clearBtnUndefinedView.setOnClickListener(null);
    clearBtnUndefinedView = null;

    // The parent's bindings are released after this class's own.
    super.unbind();
  }
}
