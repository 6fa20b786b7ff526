/*
 * Binds the bind_phone_guide layout: a RelativeLayout root holding one text view and two text
 * views used as buttons. inflate builds the tree and passes its root to bind. bind looks up the
 * three children by id, exposes the root under chatUserGuideRoot as well, and throws with the
 * first missing id's resource name.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class BindPhoneGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chatUserGuideBtn1;

  @NonNull
  public final TextView chatUserGuideBtn2;

  /**
   * This is the root itself, not a child, so it is identical to getRoot's result.
   */
  @NonNull
  public final RelativeLayout chatUserGuideRoot;

  @NonNull
  public final TextView chatUserGuideTV;

  private BindPhoneGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chatUserGuideBtn1, @NonNull TextView chatUserGuideBtn2,
      @NonNull RelativeLayout chatUserGuideRoot, @NonNull TextView chatUserGuideTV) {
    this.rootView = rootView;
    this.chatUserGuideBtn1 = chatUserGuideBtn1;
    this.chatUserGuideBtn2 = chatUserGuideBtn2;
    this.chatUserGuideRoot = chatUserGuideRoot;
    this.chatUserGuideTV = chatUserGuideTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindPhoneGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Layout params come from parent when it is given, but the view is added to parent only when
   * attachToParent is true. In that case parent must not be null.
   */
  @NonNull
  public static BindPhoneGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps inflate returning the layout's own root, which bind then resolves
    // against.
    View root = inflater.inflate(R.layout.bind_phone_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindPhoneGuideBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.chatUserGuideBtn1;
      TextView chatUserGuideBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (chatUserGuideBtn1 == null) {
        break missingId;
      }

      id = R.id.chatUserGuideBtn2;
      TextView chatUserGuideBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (chatUserGuideBtn2 == null) {
        break missingId;
      }

      // This cast sits after two successful lookups. A root that is not a RelativeLayout throws
      // ClassCastException only once both buttons were found.
      RelativeLayout chatUserGuideRoot = (RelativeLayout) rootView;

      // The id spelling chat_user_guideTV differs from the field name, so a rename in the layout
      // must match this id, not the field.
      id = R.id.chat_user_guideTV;
      TextView chatUserGuideTV = ViewBindings.findChildViewById(rootView, id);
      if (chatUserGuideTV == null) {
        break missingId;
      }

      return new BindPhoneGuideBinding((RelativeLayout) rootView, chatUserGuideBtn1,
          chatUserGuideBtn2, chatUserGuideRoot, chatUserGuideTV);
    }
    // With chatUserGuideBtn2 absent, for example, id is R.id.chatUserGuideBtn2 at this point, and
    // the text lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
