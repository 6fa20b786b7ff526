/*
 * Binds local_photo_directory_selecter_dialog, a RelativeLayout whose one required child is a
 * RecyclerView. inflate builds the tree and passes its root to bind, which looks the list up by id
 * and throws naming that id when it is absent. Any adapter or layout manager for the list is set
 * by callers through the exposed field.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class LocalPhotoDirectorySelecterDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView localPhotoDirectorySelecterRv;

  private LocalPhotoDirectorySelecterDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView localPhotoDirectorySelecterRv) {
    this.rootView = rootView;
    this.localPhotoDirectorySelecterRv = localPhotoDirectorySelecterRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalPhotoDirectorySelecterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither attaching nor a parent is supplied, so the root comes back standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalPhotoDirectorySelecterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root; parent only supplies
    // layout params unless attaching is requested below.
    View root = inflater.inflate(R.layout.local_photo_directory_selecter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalPhotoDirectorySelecterDialogBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always means local_photo_directory_selecter_rv was not
    // found below rootView.
    missingId: {
      id = R.id.local_photo_directory_selecter_rv;
      RecyclerView localPhotoDirectorySelecterRv = ViewBindings.findChildViewById(rootView, id);
      if (localPhotoDirectorySelecterRv == null) {
        break missingId;
      }

      // The root is cast only after the list is found, so a missing list is reported before a
      // wrongly typed root would be.
      return new LocalPhotoDirectorySelecterDialogBinding((RelativeLayout) rootView,
          localPhotoDirectorySelecterRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
