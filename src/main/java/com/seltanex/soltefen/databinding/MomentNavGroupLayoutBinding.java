/*
 * Binds the moment_nav_group_layout, whose LinearLayout root is exposed both as rootView and as
 * expandableToggleButton, together with an image and a text found by id beneath it. inflate builds
 * the tree detached, adds it to parent only on request, and then calls bind. bind resolves the two
 * children and throws a NullPointerException naming the first id it cannot find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class MomentNavGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout expandableToggleButton;

  @NonNull
  public final ImageView navListMainImgV;

  @NonNull
  public final TextView navListMainTxt;

  private MomentNavGroupLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout expandableToggleButton, @NonNull ImageView navListMainImgV,
      @NonNull TextView navListMainTxt) {
    this.rootView = rootView;
    this.expandableToggleButton = expandableToggleButton;
    this.navListMainImgV = navListMainImgV;
    this.navListMainTxt = navListMainTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentNavGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentNavGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.moment_nav_group_layout, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentNavGroupLayoutBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of the wrong type fails with ClassCastException
    // even when children are also missing.
    LinearLayout expandableToggleButton = (LinearLayout) rootView;

    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The image is looked up before the text. If both are missing, the message names only
    // nav_list_main_imgV.
    missingId: {
      id = R.id.nav_list_main_imgV;
      ImageView navListMainImgV = ViewBindings.findChildViewById(rootView, id);
      if (navListMainImgV == null) {
        break missingId;
      }

      id = R.id.nav_list_main_txt;
      TextView navListMainTxt = ViewBindings.findChildViewById(rootView, id);
      if (navListMainTxt == null) {
        break missingId;
      }

      // rootView and expandableToggleButton receive the same object.
      return new MomentNavGroupLayoutBinding((LinearLayout) rootView, expandableToggleButton,
          navListMainImgV, navListMainTxt);
    }
    // id holds whichever lookup broke out of the block, so its resource name identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
