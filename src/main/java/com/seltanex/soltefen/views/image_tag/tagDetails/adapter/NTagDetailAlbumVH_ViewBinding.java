/*
 * Connects an NTagDetailAlbumVH to its inflated layout. Each of the three cells gets a debouncing
 * click listener that calls target.onClick, and target.ivs is filled with the same three cells.
 * unbind undoes both and may run only once per binding object.
 */
package com.seltanex.soltefen.views.image_tag.tagDetails.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.VideoStateRoundNoGoneImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NTagDetailAlbumVH_ViewBinding implements Unbinder {
  public NTagDetailAlbumVH target;

  public View firstIvView;

  public View secondIvView;

  public View thirdIvView;

  @UiThread
  public NTagDetailAlbumVH_ViewBinding(final NTagDetailAlbumVH target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws when the id is absent, and the text names this
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.first_iv, "method 'onClick'");
    firstIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_iv, "method 'onClick'");
    secondIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_iv, "method 'onClick'");
    thirdIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The array order (first, second, third) matches the slot index used in bindAlbumItems and the
    // offsets added in onClick.
    target.ivs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.first_iv, "field 'ivs'", VideoStateRoundNoGoneImageView.class), Utils.findRequiredViewAsType(source, R.id.second_iv, "field 'ivs'", VideoStateRoundNoGoneImageView.class), Utils.findRequiredViewAsType(source, R.id.third_iv, "field 'ivs'", VideoStateRoundNoGoneImageView.class));
  }

  @Override
  public void unbind() {
    NTagDetailAlbumVH target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivs = null;

    // Removing the listeners stops the views from calling into a holder whose fields are now null.
    firstIvView.setOnClickListener(null);
    firstIvView = null;
    secondIvView.setOnClickListener(null);
    secondIvView = null;
    thirdIvView.setOnClickListener(null);
    thirdIvView = null;
  }
}
