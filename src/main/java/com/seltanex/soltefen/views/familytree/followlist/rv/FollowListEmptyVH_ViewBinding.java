// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.familytree.followlist.rv;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class FollowListEmptyVH_ViewBinding implements Unbinder {
  private FollowListEmptyVH target;

  @UiThread
  public FollowListEmptyVH_ViewBinding(FollowListEmptyVH target, View source) {
    this.target = target;

    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowListEmptyVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyTv = null;
  }
}
