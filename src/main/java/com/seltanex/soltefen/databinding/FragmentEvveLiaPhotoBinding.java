/*
 * Gives typed access to the views of the fragment_daily_shoot_photo layout, whose root is a
 * RelativeLayout holding a video view, a beauty animation layout, time labels, playback controls
 * and a background view. inflate builds the view tree and hands its root to bind. bind looks up
 * each of the ten child views by id, then either returns a binding holding them all or throws
 * naming the first one it could not find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.album.beauty.view.SimpleBeautyAnimImageLayout;
import com.seltanex.soltefen.widgets.PressImageView;

public final class FragmentEvveLiaPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final THVideo2022View albumBigPhotoShowerVideoView;

  @NonNull
  public final SimpleBeautyAnimImageLayout beautyAnimLayout;

  @NonNull
  public final TextView currTime;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView tvTimeSpace;

  @NonNull
  public final ImageView videoControlFullscreen;

  @NonNull
  public final LinearLayout videoControlLayout;

  @NonNull
  public final PressImageView videoControlPlay;

  @NonNull
  public final SeekBar videoControlSeek;

  @NonNull
  public final View viewPhotoBackground;

  /**
   * Private, so instances come only from bind, after every argument has been checked against null.
   */
  private FragmentEvveLiaPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull THVideo2022View albumBigPhotoShowerVideoView,
      @NonNull SimpleBeautyAnimImageLayout beautyAnimLayout, @NonNull TextView currTime,
      @NonNull TextView totalTime, @NonNull TextView tvTimeSpace,
      @NonNull ImageView videoControlFullscreen, @NonNull LinearLayout videoControlLayout,
      @NonNull PressImageView videoControlPlay, @NonNull SeekBar videoControlSeek,
      @NonNull View viewPhotoBackground) {
    this.rootView = rootView;
    this.albumBigPhotoShowerVideoView = albumBigPhotoShowerVideoView;
    this.beautyAnimLayout = beautyAnimLayout;
    this.currTime = currTime;
    this.totalTime = totalTime;
    this.tvTimeSpace = tvTimeSpace;
    this.videoControlFullscreen = videoControlFullscreen;
    this.videoControlLayout = videoControlLayout;
    this.videoControlPlay = videoControlPlay;
    this.videoControlSeek = videoControlSeek;
    this.viewPhotoBackground = viewPhotoBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvveLiaPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvveLiaPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view; parent, when given, is still used
    // to build the root's layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_daily_shoot_photo, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvveLiaPhotoBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Every failed lookup breaks out of this block with id still holding the missing view's id,
    // skipping the return and falling through to the throw. Lookups run in a fixed order, so if
    // several views are missing only the first is reported.
    missingId: {
      id = R.id.album_big_photo_shower_video_view;
      // findChildViewById searches the root's children and yields null when nothing matches. Its
      // result is assigned straight to the expected class, so a view with this id but another
      // class fails with a ClassCastException.
      THVideo2022View albumBigPhotoShowerVideoView = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoShowerVideoView == null) {
        break missingId;
      }

      id = R.id.beauty_anim_layout;
      SimpleBeautyAnimImageLayout beautyAnimLayout = ViewBindings.findChildViewById(rootView, id);
      if (beautyAnimLayout == null) {
        break missingId;
      }

      id = R.id.curr_time;
      TextView currTime = ViewBindings.findChildViewById(rootView, id);
      if (currTime == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.tv_time_space;
      TextView tvTimeSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSpace == null) {
        break missingId;
      }

      id = R.id.video_control_fullscreen;
      ImageView videoControlFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (videoControlFullscreen == null) {
        break missingId;
      }

      id = R.id.video_control_layout;
      LinearLayout videoControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoControlLayout == null) {
        break missingId;
      }

      id = R.id.video_control_play;
      PressImageView videoControlPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoControlPlay == null) {
        break missingId;
      }

      id = R.id.video_control_seek;
      SeekBar videoControlSeek = ViewBindings.findChildViewById(rootView, id);
      if (videoControlSeek == null) {
        break missingId;
      }

      id = R.id.view_photo_background;
      View viewPhotoBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewPhotoBackground == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; because of the cast, a root that is not a
      // RelativeLayout throws here.
      return new FragmentEvveLiaPhotoBinding((RelativeLayout) rootView,
          albumBigPhotoShowerVideoView, beautyAnimLayout, currTime, totalTime, tvTimeSpace,
          videoControlFullscreen, videoControlLayout, videoControlPlay, videoControlSeek,
          viewPhotoBackground);
    }
    // Example: if curr_time is absent, the first two lookups pass, the third breaks out with id
    // equal to R.id.curr_time, and getResourceName turns it into its full package:id/curr_time
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
