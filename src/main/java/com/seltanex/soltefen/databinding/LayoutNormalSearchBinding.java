/*
 * Binds the layout_normal_search layout, whose root is a ScrollView holding five text buttons, a
 * TagFlowLayout, a category LinearLayout and two text labels. inflate builds the layout without
 * attaching it, optionally adds it to a parent, and passes the root to bind. bind looks up nine
 * child views by id in a fixed order and either returns a binding holding all of them or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.TagFlowLayout;

public final class LayoutNormalSearchBinding implements ViewBinding {
  /**
   * Typed as ScrollView so getRoot needs no cast; bind casts only after all nine lookups have
   * succeeded.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnAlbum;

  @NonNull
  public final TextView btnDiary;

  @NonNull
  public final TextView btnPhoto;

  @NonNull
  public final TextView btnStar;

  @NonNull
  public final TextView btnVideo;

  @NonNull
  public final TagFlowLayout flowUploaderLayout;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvUploader;

  private LayoutNormalSearchBinding(@NonNull ScrollView rootView, @NonNull TextView btnAlbum,
      @NonNull TextView btnDiary, @NonNull TextView btnPhoto, @NonNull TextView btnStar,
      @NonNull TextView btnVideo, @NonNull TagFlowLayout flowUploaderLayout,
      @NonNull LinearLayout llCategory, @NonNull TextView tvCategory, @NonNull TextView tvUploader) {
    this.rootView = rootView;
    this.btnAlbum = btnAlbum;
    this.btnDiary = btnDiary;
    this.btnPhoto = btnPhoto;
    this.btnStar = btnStar;
    this.btnVideo = btnVideo;
    this.flowUploaderLayout = flowUploaderLayout;
    this.llCategory = llCategory;
    this.tvCategory = tvCategory;
    this.tvUploader = tvUploader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNormalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNormalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while leaving the adding to the next step.
    View root = inflater.inflate(R.layout.layout_normal_search, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNormalSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the error path. id is set before
    // every lookup, so after a break it still holds the id that was not found. Because lookups run
    // in field order, only the first missing view is reported: if both btn_diary and tv_uploader
    // are absent, the message names btn_diary.
    missingId: {
      id = R.id.btn_album;
      TextView btnAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbum == null) {
        break missingId;
      }

      id = R.id.btn_diary;
      TextView btnDiary = ViewBindings.findChildViewById(rootView, id);
      if (btnDiary == null) {
        break missingId;
      }

      id = R.id.btn_photo;
      TextView btnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoto == null) {
        break missingId;
      }

      id = R.id.btn_star;
      TextView btnStar = ViewBindings.findChildViewById(rootView, id);
      if (btnStar == null) {
        break missingId;
      }

      id = R.id.btn_video;
      TextView btnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.flow_uploader_layout;
      TagFlowLayout flowUploaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowUploaderLayout == null) {
        break missingId;
      }

      id = R.id.ll_category;
      LinearLayout llCategory = ViewBindings.findChildViewById(rootView, id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_uploader;
      TextView tvUploader = ViewBindings.findChildViewById(rootView, id);
      if (tvUploader == null) {
        break missingId;
      }

      // The cast needs the view given to bind to be a ScrollView; any other root type throws
      // ClassCastException here.
      return new LayoutNormalSearchBinding((ScrollView) rootView, btnAlbum, btnDiary, btnPhoto,
          btnStar, btnVideo, flowUploaderLayout, llCategory, tvCategory, tvUploader);
    }
    // getResourceName turns the numeric id into its full name, of the form package:type/entry, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
