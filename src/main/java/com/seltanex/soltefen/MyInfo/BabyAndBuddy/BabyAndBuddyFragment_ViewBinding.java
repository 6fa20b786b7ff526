// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.MyInfo.BabyAndBuddy;

import android.view.View;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class BabyAndBuddyFragment_ViewBinding extends FragmentBase_ViewBinding {
  private BabyAndBuddyFragment target;

  @UiThread
  public BabyAndBuddyFragment_ViewBinding(BabyAndBuddyFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BabyAndBuddyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
