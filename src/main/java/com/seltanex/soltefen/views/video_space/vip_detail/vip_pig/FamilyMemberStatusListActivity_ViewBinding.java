/*
 * Extends the toolbar-aware activity binding so it also binds the list's RecyclerView field.
 * unbind clears that field before handing off to the superclass.
 */
package com.seltanex.soltefen.views.video_space.vip_detail.vip_pig;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class FamilyMemberStatusListActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
   public FamilyMemberStatusListActivity target;

   @UiThread
   public FamilyMemberStatusListActivity_ViewBinding(final FamilyMemberStatusListActivity target, View view) {
      // The superclass binds its own views first, so a view missing there fails before mRV is
      // looked up.
      super(target, view);

      this.target = target;

      target.mRV = Utils.findRequiredViewAsType(view, R.id.mRV, "field 'mRV'", RecyclerView.class);
   }

   @Override
   public void unbind() {
      FamilyMemberStatusListActivity target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      this.target = null;

      target.mRV = null;

      // super.unbind runs last, after this class's check and its own clear.
      super.unbind();
   }
}
