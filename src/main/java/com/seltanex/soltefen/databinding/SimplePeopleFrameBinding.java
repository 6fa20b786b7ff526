/*
 * Binds simple_people_frame when that layout is inflated straight into a parent. inflate adds the
 * layout's views to the parent and binds the parent itself, so getRoot returns the caller's
 * container. bind finds a CheckBox, a RelativeLayout and a SimplePeopleControl by id in that
 * order. It throws a NullPointerException naming the first one that is missing.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.SimplePeopleControl;

public final class SimplePeopleFrameBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox cbFrame;

  @NonNull
  public final RelativeLayout layoutButton;

  @NonNull
  public final SimplePeopleControl peopleInfo;

  private SimplePeopleFrameBinding(@NonNull View rootView, @NonNull CheckBox cbFrame,
      @NonNull RelativeLayout layoutButton, @NonNull SimplePeopleControl peopleInfo) {
    this.rootView = rootView;
    this.cbFrame = cbFrame;
    this.layoutButton = layoutButton;
    this.peopleInfo = peopleInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SimplePeopleFrameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time. This makes a null parent fail with the message "parent"
    // before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so bind must search beneath
    // parent rather than a returned root.
    inflater.inflate(R.layout.simple_people_frame, parent);
    return bind(parent);
  }

  @NonNull
  public static SimplePeopleFrameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return with id left at the failing lookup. For example, if cbFrame exists
    // but layoutButton does not, the message names layoutButton and peopleInfo is never searched.
    missingId: {
      id = R.id.cbFrame;
      CheckBox cbFrame = ViewBindings.findChildViewById(rootView, id);
      if (cbFrame == null) {
        break missingId;
      }

      id = R.id.layoutButton;
      RelativeLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.peopleInfo;
      SimplePeopleControl peopleInfo = ViewBindings.findChildViewById(rootView, id);
      if (peopleInfo == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View whose subtree holds all three ids can be bound,
      // including a container with other children.
      return new SimplePeopleFrameBinding(rootView, cbFrame, layoutButton, peopleInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
