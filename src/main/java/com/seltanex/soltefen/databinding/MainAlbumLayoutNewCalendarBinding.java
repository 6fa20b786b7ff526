/*
 * Binds the calendar variant of the album layout: three timeline image views and a caption text
 * view are inflated straight into a parent the caller supplies. The single inflate method requires
 * that parent, attaches the content to it and then binds the parent, so the binding's root is the
 * caller's container. bind resolves the four children by id and throws with the resource name of
 * the first absent id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.pig2019.widgets.TimelineImageView;

/**
 * The binding class for the "main_album_layout_new_calendar" layout file.
 */
@SuppressWarnings("all")
public final class MainAlbumLayoutNewCalendarBinding implements ViewBinding {
  /**
   * Typed View and stored without a cast, so the container may be any view type as long as the
   * four ids are found below it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TimelineImageView albumLayoutIv1;

  @NonNull
  public final TimelineImageView albumLayoutIv2;

  @NonNull
  public final TimelineImageView albumLayoutIv3;

  @NonNull
  public final TextView albumLayoutTv;

  private MainAlbumLayoutNewCalendarBinding(@NonNull View rootView,
      @NonNull TimelineImageView albumLayoutIv1, @NonNull TimelineImageView albumLayoutIv2,
      @NonNull TimelineImageView albumLayoutIv3, @NonNull TextView albumLayoutTv) {
    this.rootView = rootView;
    this.albumLayoutIv1 = albumLayoutIv1;
    this.albumLayoutIv2 = albumLayoutIv2;
    this.albumLayoutIv3 = albumLayoutIv3;
    this.albumLayoutTv = albumLayoutTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Rejects a null parent up front with NullPointerException carrying "parent", before any
   * inflation work happens.
   */
  @NonNull
  public static MainAlbumLayoutNewCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, this inflate call adds the layout's content to
    // parent, so the lookups that follow run against parent.
    inflater.inflate(R.layout.main_album_layout_new_calendar, parent);
    return bind(parent);
  }

  @NonNull
  public static MainAlbumLayoutNewCalendarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step records the id before searching. For example, an absent album_layout_tv leaves
    // that id for the error message after all three image views were found.
    missingId: {
      id = R.id.album_layout_iv1;
      TimelineImageView albumLayoutIv1 = ViewBindings.findChildViewById(rootView, id);
      if (albumLayoutIv1 == null) {
        break missingId;
      }

      id = R.id.album_layout_iv2;
      TimelineImageView albumLayoutIv2 = ViewBindings.findChildViewById(rootView, id);
      if (albumLayoutIv2 == null) {
        break missingId;
      }

      id = R.id.album_layout_iv3;
      TimelineImageView albumLayoutIv3 = ViewBindings.findChildViewById(rootView, id);
      if (albumLayoutIv3 == null) {
        break missingId;
      }

      id = R.id.album_layout_tv;
      TextView albumLayoutTv = ViewBindings.findChildViewById(rootView, id);
      if (albumLayoutTv == null) {
        break missingId;
      }

      // The root is passed through uncast, which is why a plain View field is enough to hold it.
      return new MainAlbumLayoutNewCalendarBinding(rootView, albumLayoutIv1, albumLayoutIv2,
          albumLayoutIv3, albumLayoutTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
