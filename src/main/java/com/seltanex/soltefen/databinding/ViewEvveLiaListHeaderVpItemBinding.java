/*
 * Binds the view_daily_shoot_list_header_vp_item layout, a ConstraintLayout root holding a plain
 * View, a TextView and two THVideo2022View views, to an object with one final field per view. Both
 * inflate overloads load that layout and pass the root to bind. bind looks up the four ids in
 * order and throws a NullPointerException naming the first one missing, so a binding is returned
 * only when all four exist.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;

public final class ViewEvveLiaListHeaderVpItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View photoLocalGridBottomBg;

  @NonNull
  public final TextView tvDateAge;

  @NonNull
  public final THVideo2022View videoView1;

  @NonNull
  public final THVideo2022View videoView2;

  private ViewEvveLiaListHeaderVpItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View photoLocalGridBottomBg, @NonNull TextView tvDateAge,
      @NonNull THVideo2022View videoView1, @NonNull THVideo2022View videoView2) {
    this.rootView = rootView;
    this.photoLocalGridBottomBg = photoLocalGridBottomBg;
    this.tvDateAge = tvDateAge;
    this.videoView1 = videoView1;
    this.videoView2 = videoView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEvveLiaListHeaderVpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEvveLiaListHeaderVpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned value is the layout root; attachToParent with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.view_daily_shoot_list_header_vp_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEvveLiaListHeaderVpItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the throw can name it; for example, if video_view2 is
    // absent, the first three views are found, the block is left at the last check, and the
    // message names video_view2.
    missingId: {
      id = R.id.photo_local_grid_bottom_bg;
      View photoLocalGridBottomBg = ViewBindings.findChildViewById(rootView, R.id.photo_local_grid_bottom_bg);
      if (photoLocalGridBottomBg == null) {
        break missingId;
      }

      id = R.id.tv_date_age;
      TextView tvDateAge = ViewBindings.findChildViewById(rootView, R.id.tv_date_age);
      if (tvDateAge == null) {
        break missingId;
      }

      id = R.id.video_view1;
      THVideo2022View videoView1 = ViewBindings.findChildViewById(rootView, R.id.video_view1);
      if (videoView1 == null) {
        break missingId;
      }

      id = R.id.video_view2;
      THVideo2022View videoView2 = ViewBindings.findChildViewById(rootView, R.id.video_view2);
      if (videoView2 == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout throws ClassCastException if the layout's root is
      // another type; the cast is reached only after all four lookups succeed.
      return new ViewEvveLiaListHeaderVpItemBinding((ConstraintLayout) rootView,
          photoLocalGridBottomBg, tvDateAge, videoView1, videoView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
