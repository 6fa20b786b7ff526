/*
 * Binds the fragment's progress bar, list view and empty layout by view id; a missing view makes
 * the lookup throw. unbind clears the three fields.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding;
import com.seltanex.soltefen.views.util.AppMainProgressBar;

public class UploadedMomentsFragment_ViewBinding extends FragmentBase_ViewBinding {
  private UploadedMomentsFragment target;

  @UiThread
  public UploadedMomentsFragment_ViewBinding(UploadedMomentsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.loadingPB = Utils.findRequiredViewAsType(source, R.id.uploading_loading_PB, "field 'loadingPB'", AppMainProgressBar.class);
    target.uploadedListView = Utils.findRequiredViewAsType(source, R.id.uploadedListView, "field 'uploadedListView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.layoutEmpty, "field 'emptyLayout'");
  }

  @Override
  public void unbind() {
    UploadedMomentsFragment target = this.target;
    // target is cleared after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingPB = null;
    target.uploadedListView = null;
    target.emptyLayout = null;

    super.unbind();
  }
}
