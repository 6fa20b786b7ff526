/*
 * Wraps the view_email_item layout, whose LinearLayout root holds a delete ImageView and an email
 * EditText. Both inflate overloads end in bind, and bind can also be called on a view already
 * inflated elsewhere. bind looks up each child by ID and throws as soon as one is absent, so a
 * returned binding always has every field set.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ViewEmailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final EditText emailTv;

  private ViewEmailItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView deleteIv,
      @NonNull EditText emailTv) {
    this.rootView = rootView;
    this.deleteIv = deleteIv;
    this.emailTv = emailTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false makes the inflater return this layout's own root rather than
    // parent, while parent still supplies the layout params. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.view_email_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmailItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID looked up last, so a break leaves it naming the first child that was
    // not found. For example, if delete_iv is found but email_tv is not, the message names
    // email_tv.
    missingId: {
      id = R.id.delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.email_tv;
      EditText emailTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, for example when
      // bind is given a view from some other layout.
      return new ViewEmailItemBinding((LinearLayout) rootView, deleteIv, emailTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
