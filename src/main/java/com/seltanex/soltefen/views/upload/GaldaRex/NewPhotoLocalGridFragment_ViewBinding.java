/*
 * Connects the fragment's empty-state TextView and RecyclerView to the inflated layout by id.
 * Construction fails if either view is missing or has the wrong type. unbind nulls both fields and
 * then lets the base class clear its own bindings.
 */
package com.seltanex.soltefen.views.upload.GaldaRex;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class NewPhotoLocalGridFragment_ViewBinding extends FragmentBase_ViewBinding {
  private NewPhotoLocalGridFragment target;

  @UiThread
  public NewPhotoLocalGridFragment_ViewBinding(NewPhotoLocalGridFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.new_photo_local_grid_empty_view, "field 'mEmptyView'", TextView.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.new_photo_local_grid_rv, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewPhotoLocalGridFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mRV = null;

    super.unbind();
  }
}
