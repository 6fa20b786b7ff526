/*
 * Binds the footer's single TextView by id and nulls it on unbind. The lookup throws if the layout
 * lacks rich_diary_footer_TV or that view is not a TextView.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class RichDiaryFooterVH_ViewBinding implements Unbinder {
  private RichDiaryFooterVH target;

  @UiThread
  public RichDiaryFooterVH_ViewBinding(RichDiaryFooterVH target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.rich_diary_footer_TV, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichDiaryFooterVH target = this.target;
    // Unbind may run once; a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
