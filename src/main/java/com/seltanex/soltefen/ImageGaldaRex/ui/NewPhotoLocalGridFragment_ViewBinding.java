/*
 * Binds the fragment's empty-state text and list from the given root view to its fields, and
 * clears them on unbind before the parent binding clears its own. Each lookup throws if the id is
 * missing or the view has another type, and a second unbind throws.
 */
package com.seltanex.soltefen.ImageGaldaRex.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding;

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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mRV = null;

    super.unbind();
  }
}
