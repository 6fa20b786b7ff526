/*
 * Connects the dialog's two buttons to its onViewClicked method at construction and removes those
 * links in unbind.
 */
package com.seltanex.soltefen.views.MyInfo.feedback;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FeedbackUploadPhotoDialog_ViewBinding implements Unbinder {
  private FeedbackUploadPhotoDialog target;

  private View btnChoosePhotoView;
  private View btnConfirmView;

  public FeedbackUploadPhotoDialog_ViewBinding(FeedbackUploadPhotoDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so the layout must contain both
    // buttons.
    view = Utils.findRequiredView(source, R.id.btn_choose_photo, "method 'onViewClicked'");
    btnChoosePhotoView = view;
    // The debouncing listener drops clicks that arrive in rapid succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops its captured reference to the dialog before the view fields are
    // nulled.
    btnChoosePhotoView.setOnClickListener(null);
    btnChoosePhotoView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
