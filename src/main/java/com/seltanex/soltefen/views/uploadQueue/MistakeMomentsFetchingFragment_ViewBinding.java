/*
 * Generated view binding: the constructor looks up the three views in source and assigns them to
 * the fragment's fields, failing if any is missing from the layout. unbind nulls those fields and
 * the stored target before calling the superclass.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding;
import com.seltanex.soltefen.views.util.AppMainProgressBar;

public class MistakeMomentsFetchingFragment_ViewBinding extends FragmentBase_ViewBinding {
  private MistakeMomentsFetchingFragment target;

  @UiThread
  public MistakeMomentsFetchingFragment_ViewBinding(MistakeMomentsFetchingFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.loadingPB = Utils.findRequiredViewAsType(source, R.id.uploading_loading_PB, "field 'loadingPB'", AppMainProgressBar.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.layoutEmpty, "field 'mEmptyLayout'");
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
  }

  @Override
  public void unbind() {
    MistakeMomentsFetchingFragment target = this.target;
    // Because target is cleared below, a second unbind call throws here instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingPB = null;
    target.mEmptyLayout = null;
    target.mContentLayout = null;

    super.unbind();
  }
}
