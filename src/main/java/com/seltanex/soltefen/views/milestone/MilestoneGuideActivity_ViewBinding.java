/*
 * Butter Knife binding that finds the ll_root LinearLayout and stores it in the activity's root
 * field. On unbind it clears that field before the parent binding clears its own.
 */
package com.seltanex.soltefen.views.milestone;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity_ViewBinding;

public class MilestoneGuideActivity_ViewBinding extends AppCompatBaseActivity_ViewBinding {
  private MilestoneGuideActivity target;

  @UiThread
  public MilestoneGuideActivity_ViewBinding(MilestoneGuideActivity target) {
    // The one-argument form binds against the window's decor view, which holds the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MilestoneGuideActivity_ViewBinding(MilestoneGuideActivity target, View source) {
    super(target, source);

    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MilestoneGuideActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;

    super.unbind();
  }
}
