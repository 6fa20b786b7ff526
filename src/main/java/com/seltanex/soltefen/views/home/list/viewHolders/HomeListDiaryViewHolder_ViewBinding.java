// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.home.list.viewHolders;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class HomeListDiaryViewHolder_ViewBinding implements Unbinder {
  private HomeListDiaryViewHolder target;

  @UiThread
  public HomeListDiaryViewHolder_ViewBinding(HomeListDiaryViewHolder target, View source) {
    this.target = target;

    target.contentTV = Utils.findRequiredViewAsType(source, R.id.MLI_diary_Content, "field 'contentTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.MLI_diary_Time, "field 'timeTV'", TextView.class);
    target.byTV = Utils.findRequiredViewAsType(source, R.id.MLI_diary_By, "field 'byTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListDiaryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTV = null;
    target.timeTV = null;
    target.byTV = null;
  }
}
