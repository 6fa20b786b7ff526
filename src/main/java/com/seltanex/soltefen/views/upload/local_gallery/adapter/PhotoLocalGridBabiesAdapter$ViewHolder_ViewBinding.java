/*
 * Butter Knife binding for the photo grid holder. The constructor looks up the required avatar
 * view as an ImagePlus, and unbind reports that bindings are already cleared by throwing
 * IllegalStateException.
 */
package com.seltanex.soltefen.views.upload.local_gallery.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.widgets.ImagePlus;

public class PhotoLocalGridBabiesAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public PhotoLocalGridBabiesAdapter$ViewHolder_ViewBinding(final PhotoLocalGridBabiesAdapter$ViewHolder target,
      View view) {
    // findRequiredViewAsType throws when no view has this id or the view has another type.
    ImagePlus avatar = Utils.findRequiredViewAsType(view, 2131362182, "field 'avatar'", ImagePlus.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
