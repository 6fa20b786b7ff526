/*
 * Binds the fetching fragment's progress bar, empty layout and content layout from the source
 * view, and checks that the progress bar is an AppMainProgressBar. unbind clears them before the
 * base unbind runs. A second unbind throws.
 */
package com.seltanex.soltefen.views.upload.queue;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public class MistakeMomentsFetchingFragment_ViewBinding extends FragmentBase_ViewBinding {
  private MistakeMomentsFetchingFragment target;

  @UiThread
  public MistakeMomentsFetchingFragment_ViewBinding(MistakeMomentsFetchingFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Fails if the id is missing or the view is not an AppMainProgressBar, and names loadingPB in
    // the message.
    target.loadingPB = Utils.findRequiredViewAsType(source, R.id.uploading_loading_PB, "field 'loadingPB'", AppMainProgressBar.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.layoutEmpty, "field 'mEmptyLayout'");
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
  }

  @Override
  public void unbind() {
    MistakeMomentsFetchingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingPB = null;
    target.mEmptyLayout = null;
    target.mContentLayout = null;

    super.unbind();
  }
}
