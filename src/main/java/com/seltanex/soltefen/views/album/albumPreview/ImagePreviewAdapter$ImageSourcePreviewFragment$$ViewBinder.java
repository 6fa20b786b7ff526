/*
 * ButterKnife binder for the preview page fragment. It binds the parent class's views first. It
 * then looks up the required gesture image view and play button and routes clicks on the button to
 * the fragment's onClick. On unbind it clears both fields.
 */
package com.seltanex.soltefen.views.album.albumPreview;

import android.view.View;
import android.widget.ImageView;

import binding.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase$$ViewBinder;

public class ImagePreviewAdapter$ImageSourcePreviewFragment$$ViewBinder<T extends ImagePreviewAdapter.ImageSourcePreviewFragment> extends FragmentBase$$ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'mPhotoView'");
    target.mPhotoView = finder.castView(view, R.id.imageView, "field 'mPhotoView'");
    // Required lookup, so a missing imgPlay fails binding; this same view gets the click listener
    // below.
    view = finder.findRequiredView(source, R.id.imgPlay, "field 'imgPlay' and method 'onClick'");
    target.imgPlay = finder.castView(view, R.id.imgPlay, "field 'imgPlay'");
    // The debouncing listener drops rapid repeat taps before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override 
  public void unbind(T target) {
    super.unbind(target);

    // Both fields are cleared after the parent's unbind to release the views.
    target.mPhotoView = null;
    target.imgPlay = null;
  }
}
