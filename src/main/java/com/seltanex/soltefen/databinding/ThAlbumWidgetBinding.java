/*
 * Binds the views of the th_album_widget layout, rooted at a RelativeLayout, to typed public final
 * fields. The inflate overloads inflate the layout and call bind. bind looks up five children by
 * id, takes the sixth field from the root itself, and throws with the first missing id's resource
 * name. rootView and thAlbumWidgetRoot refer to one object.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ThAlbumWidgetBinding implements ViewBinding {
  /**
   * Same object as thAlbumWidgetRoot, and the value getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView thAlbumWidgetAge;

  @NonNull
  public final ImageView thAlbumWidgetIcon;

  @NonNull
  public final ImageView thAlbumWidgetIv;

  @NonNull
  public final TextView thAlbumWidgetName;

  @NonNull
  public final ProgressBar thAlbumWidgetPb;

  @NonNull
  public final RelativeLayout thAlbumWidgetRoot;

  private ThAlbumWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView thAlbumWidgetAge, @NonNull ImageView thAlbumWidgetIcon,
      @NonNull ImageView thAlbumWidgetIv, @NonNull TextView thAlbumWidgetName,
      @NonNull ProgressBar thAlbumWidgetPb, @NonNull RelativeLayout thAlbumWidgetRoot) {
    this.rootView = rootView;
    this.thAlbumWidgetAge = thAlbumWidgetAge;
    this.thAlbumWidgetIcon = thAlbumWidgetIcon;
    this.thAlbumWidgetIv = thAlbumWidgetIv;
    this.thAlbumWidgetName = thAlbumWidgetName;
    this.thAlbumWidgetPb = thAlbumWidgetPb;
    this.thAlbumWidgetRoot = thAlbumWidgetRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThAlbumWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThAlbumWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only shapes LayoutParams. addView below
    // attaches instead, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.th_album_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThAlbumWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing th_album_widget_iv, for example, breaks out with id equal to
    // R.id.th_album_widget_iv. The name and progress bar lookups are skipped, and the exception
    // reports that id.
    missingId: {
      id = R.id.th_album_widget_age;
      TextView thAlbumWidgetAge = ViewBindings.findChildViewById(rootView, id);
      if (thAlbumWidgetAge == null) {
        break missingId;
      }

      id = R.id.th_album_widget_icon;
      ImageView thAlbumWidgetIcon = ViewBindings.findChildViewById(rootView, id);
      if (thAlbumWidgetIcon == null) {
        break missingId;
      }

      id = R.id.th_album_widget_iv;
      ImageView thAlbumWidgetIv = ViewBindings.findChildViewById(rootView, id);
      if (thAlbumWidgetIv == null) {
        break missingId;
      }

      id = R.id.th_album_widget_name;
      TextView thAlbumWidgetName = ViewBindings.findChildViewById(rootView, id);
      if (thAlbumWidgetName == null) {
        break missingId;
      }

      id = R.id.th_album_widget_pb;
      ProgressBar thAlbumWidgetPb = ViewBindings.findChildViewById(rootView, id);
      if (thAlbumWidgetPb == null) {
        break missingId;
      }

      // Set from the root by cast after all five lookups pass, since findChildViewById searches
      // only descendants. A root other than a RelativeLayout throws ClassCastException here rather
      // than the missing-view exception.
      RelativeLayout thAlbumWidgetRoot = (RelativeLayout) rootView;

      return new ThAlbumWidgetBinding((RelativeLayout) rootView, thAlbumWidgetAge,
          thAlbumWidgetIcon, thAlbumWidgetIv, thAlbumWidgetName, thAlbumWidgetPb,
          thAlbumWidgetRoot);
    }
    // Runs only after a break, when id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
