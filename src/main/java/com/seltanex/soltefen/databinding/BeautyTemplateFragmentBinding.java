package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLImageView;

public final class BeautyTemplateFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BLImageView btn11;

  @NonNull
  public final BLImageView btn169;

  @NonNull
  public final BLImageView btn43;

  @NonNull
  public final LinearLayout clTemplateRoot;

  @NonNull
  public final RecyclerView recyclerView;

  private BeautyTemplateFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull BLImageView btn11, @NonNull BLImageView btn169, @NonNull BLImageView btn43,
      @NonNull LinearLayout clTemplateRoot, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btn11 = btn11;
    this.btn169 = btn169;
    this.btn43 = btn43;
    this.clTemplateRoot = clTemplateRoot;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeautyTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeautyTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; attaching happens below, so passing true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.beauty_template_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeautyTemplateFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      BLImageView btn1_1 = ViewBindings.findChildViewById(rootView, R.id.btn1_1);
      if (btn1_1 == null) {
        id = R.id.btn1_1;
        break missingId;
      }

      BLImageView btn16_9 = ViewBindings.findChildViewById(rootView, R.id.btn16_9);
      if (btn16_9 == null) {
        id = R.id.btn16_9;
        break missingId;
      }

      BLImageView btn4_3 = ViewBindings.findChildViewById(rootView, R.id.btn4_3);
      if (btn4_3 == null) {
        id = R.id.btn4_3;
        break missingId;
      }

      // clTemplateRoot needs no lookup because it is the root; the cast succeeds only if the root
      // is a LinearLayout, otherwise ClassCastException escapes before recycler_view is checked.
      LinearLayout clTemplateRoot = (LinearLayout) rootView;

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        id = R.id.recycler_view;
        break missingId;
      }

      return new BeautyTemplateFragmentBinding((LinearLayout) rootView, btn1_1, btn16_9, btn4_3,
          clTemplateRoot, recyclerView);
    }
    // Example: with recycler_view absent, id holds R.id.recycler_view and the message ends with
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
