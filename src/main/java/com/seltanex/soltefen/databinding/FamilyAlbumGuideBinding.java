/*
 * Binds the family_album_guide layout: three required ImageViews plus the FrameLayout root, which
 * is exposed both through getRoot and as its own field. inflate creates the tree unattached, adds
 * it to the parent only when asked, and then calls bind. bind finds the image views by id in order
 * iv1, iv2, iv3, and the first one missing is reported by resource name in a NullPointerException.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class FamilyAlbumGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView familyAlbumGuideIv1;

  @NonNull
  public final ImageView familyAlbumGuideIv2;

  @NonNull
  public final ImageView familyAlbumGuideIv3;

  @NonNull
  public final FrameLayout familyAlbumGuideRoot;

  private FamilyAlbumGuideBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView familyAlbumGuideIv1, @NonNull ImageView familyAlbumGuideIv2,
      @NonNull ImageView familyAlbumGuideIv3, @NonNull FrameLayout familyAlbumGuideRoot) {
    this.rootView = rootView;
    this.familyAlbumGuideIv1 = familyAlbumGuideIv1;
    this.familyAlbumGuideIv2 = familyAlbumGuideIv2;
    this.familyAlbumGuideIv3 = familyAlbumGuideIv3;
    this.familyAlbumGuideRoot = familyAlbumGuideRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyAlbumGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyAlbumGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.family_album_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyAlbumGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only these three lookups can lead to the missing-id error; the root field needs no lookup.
      id = R.id.family_album_guide_iv1;
      ImageView familyAlbumGuideIv1 = ViewBindings.findChildViewById(rootView, id);
      if (familyAlbumGuideIv1 == null) {
        break missingId;
      }

      id = R.id.family_album_guide_iv2;
      ImageView familyAlbumGuideIv2 = ViewBindings.findChildViewById(rootView, id);
      if (familyAlbumGuideIv2 == null) {
        break missingId;
      }

      id = R.id.family_album_guide_iv3;
      ImageView familyAlbumGuideIv3 = ViewBindings.findChildViewById(rootView, id);
      if (familyAlbumGuideIv3 == null) {
        break missingId;
      }

      // The root view itself fills the familyAlbumGuideRoot field, so both fields refer to the
      // same FrameLayout and this one can never be missing.
      FrameLayout familyAlbumGuideRoot = (FrameLayout) rootView;

      return new FamilyAlbumGuideBinding((FrameLayout) rootView, familyAlbumGuideIv1,
          familyAlbumGuideIv2, familyAlbumGuideIv3, familyAlbumGuideRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
