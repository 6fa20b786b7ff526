/*
 * Wires an UnlockGuideDialog to its layout. The constructor finds the close icon, the two dialog
 * texts, the two button texts and the button container by id under a root view, and stores them in
 * the dialog's fields. Clicks on the close icon and on the button container go to the dialog's
 * onClick. unbind undoes this by nulling those fields and detaching both click listeners, and it
 * can succeed only once per binding.
 */
package com.seltanex.soltefen.views.im.views.fence;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class UnlockGuideDialog_ViewBinding implements Unbinder {
  private UnlockGuideDialog target;

  /**
   * Kept, along with layoutBtnView, only so unbind can remove the click listener set on that view.
   */
  private View imgCloseView;

  private View layoutBtnView;

  /**
   * Searches from the dialog window's decor view, so the dialog's content must already be in place
   * or the required lookups fail.
   */
  public UnlockGuideDialog_ViewBinding(UnlockGuideDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnlockGuideDialog_ViewBinding(final UnlockGuideDialog target, View source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView throws with a message naming the field and method.
    // The debouncing listener filters rapid repeat clicks before it calls onClick.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClick'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvDialogContent'", TextView.class);
    target.tvBtnTitle = Utils.findRequiredViewAsType(source, R.id.tv_btn_title, "field 'tvBtnTitle'", TextView.class);
    target.tvBtnTip = Utils.findRequiredViewAsType(source, R.id.tv_btn_tip, "field 'tvBtnTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_btn, "field 'layoutBtn' and method 'onClick'");
    target.layoutBtn = Utils.castView(view, R.id.layout_btn, "field 'layoutBtn'", FrameLayout.class);
    layoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    UnlockGuideDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.tvDialogTitle = null;
    target.tvDialogContent = null;
    target.tvBtnTitle = null;
    target.tvBtnTip = null;
    target.layoutBtn = null;

    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    layoutBtnView.setOnClickListener(null);
    layoutBtnView = null;
  }
}
