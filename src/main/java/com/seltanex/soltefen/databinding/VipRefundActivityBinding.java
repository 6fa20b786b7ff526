/*
 * Binds the refund screen layout, giving typed access to its confirm button and its two text
 * inputs. bind checks the confirm button, the phone input and the reason input in that order. It
 * either returns a binding or throws, naming the first view it did not find; inflate only inflates
 * the layout and calls bind.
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

public final class VipRefundActivityBinding implements ViewBinding {
  /**
   * The root LinearLayout. bind casts the given view to this type, so a root of any other class
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vipRefundConfirmBtn;

  @NonNull
  public final EditText vipRefundPhoneET;

  @NonNull
  public final EditText vipRefundReasonET;

  private VipRefundActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vipRefundConfirmBtn, @NonNull EditText vipRefundPhoneET,
      @NonNull EditText vipRefundReasonET) {
    this.rootView = rootView;
    this.vipRefundConfirmBtn = vipRefundConfirmBtn;
    this.vipRefundPhoneET = vipRefundPhoneET;
    this.vipRefundReasonET = vipRefundReasonET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipRefundActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipRefundActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is done separately, so bind always
    // receives the inflated layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.vip_refund_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipRefundActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // Order matters only for the error: if the button and both inputs are missing, only
      // vip_refund_confirmBtn is reported.
      id = R.id.vip_refund_confirmBtn;
      TextView vipRefundConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipRefundConfirmBtn == null) {
        break missingId;
      }

      id = R.id.vip_refund_phoneET;
      EditText vipRefundPhoneET = ViewBindings.findChildViewById(rootView, id);
      if (vipRefundPhoneET == null) {
        break missingId;
      }

      id = R.id.vip_refund_reasonET;
      EditText vipRefundReasonET = ViewBindings.findChildViewById(rootView, id);
      if (vipRefundReasonET == null) {
        break missingId;
      }

      return new VipRefundActivityBinding((LinearLayout) rootView, vipRefundConfirmBtn,
          vipRefundPhoneET, vipRefundReasonET);
    }
    // Runs only after a break, because a full match returns from inside the block instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
