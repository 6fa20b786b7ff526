package com.seltanex.soltefen.views.uploadQueue;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding;

public class MistakeMomentsByBabyFragment_ViewBinding extends FragmentBase_ViewBinding {
  private MistakeMomentsByBabyFragment target;

  @UiThread
  public MistakeMomentsByBabyFragment_ViewBinding(MistakeMomentsByBabyFragment target, View source) {
    // The base binding binds FragmentBase's own views before this class binds the RecyclerView.
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MistakeMomentsByBabyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // This class clears its own field before the base class unbinds. Calling unbind twice throws.
    super.unbind();
  }
}
