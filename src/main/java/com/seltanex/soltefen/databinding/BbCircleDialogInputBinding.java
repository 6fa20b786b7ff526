/*
 * Binds the views of the bb_circle_dialog_input layout, whose top view is a LinearLayout, to final
 * fields. inflate builds the layout and passes its top view to bind. bind finds five required
 * children by id: one EditText, two PressTextView and two TextView. It either returns a binding or
 * throws, naming the first id it could not find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class BbCircleDialogInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMsg;

  @NonNull
  public final PressTextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final PressTextView tvOk;

  @NonNull
  public final TextView tvTitle;

  private BbCircleDialogInputBinding(@NonNull LinearLayout rootView, @NonNull EditText etMsg,
      @NonNull PressTextView tvCancel, @NonNull TextView tvContent, @NonNull PressTextView tvOk,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etMsg = etMsg;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BbCircleDialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent is used only for the root's layout parameters unless attachToParent is true; a
   * true flag with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static BbCircleDialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bb_circle_dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BbCircleDialogInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set first so that a break leaves it naming this view; if tv_cancel is absent, et_msg
      // passes, id becomes R.id.tv_cancel, and that name appears in the message.
      id = R.id.et_msg;
      EditText etMsg = ViewBindings.findChildViewById(rootView, id);
      if (etMsg == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      // PressTextView lookups need a view of that class or a subclass under this id; otherwise the
      // assignment throws a ClassCastException.
      PressTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      PressTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root must be a LinearLayout or this cast
      // throws.
      return new BbCircleDialogInputBinding((LinearLayout) rootView, etMsg, tvCancel, tvContent,
          tvOk, tvTitle);
    }
    // Only reachable through a break, with id still holding the value of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
