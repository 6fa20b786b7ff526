/*
 * Binds a list row's views into FamilyMemberStatusListAdapter.ViewHolder and wires two click
 * targets: the more button goes to clickMoreBtn and a second view goes to clickBtn. The
 * constructor resolves each view by id and fails on any that is missing. unbind nulls the holder's
 * fields, detaches both listeners, and throws if it is called again.
 */
package com.seltanex.soltefen.views.video_space.vip_detail.vip_pig;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamilyMemberStatusListAdapter$ViewHolder_ViewBinding implements Unbinder {
   public FamilyMemberStatusListAdapter.ViewHolder target;

   public View btnVipBabyMoreView;
   public View btnView;

   @UiThread
   public FamilyMemberStatusListAdapter$ViewHolder_ViewBinding(
       final FamilyMemberStatusListAdapter.ViewHolder target, View view) {
      this.target = target;

      target.avatarIV = Utils.findRequiredViewAsType(view, R.id.avatarIV, "field 'avatarIV'", ImageView.class);
      target.nameTV = Utils.findRequiredViewAsType(view, R.id.nameTV, "field 'nameTV'", TextView.class);
      target.descTV = Utils.findRequiredViewAsType(view, R.id.descTV, "field 'descTV'", TextView.class);
      // The clickBtn listener below is attached to a view looked up by its own id, separately from
      // this field.
      target.btn = Utils.findRequiredViewAsType(view, R.id.btn, "field 'btn'", TextView.class);
      View btnVipBabyMoreView;
      btnVipBabyMoreView = Utils.findRequiredView(view, R.id.btnVipBabyMore, "field 'btnVipBabyMore' and method 'clickMoreBtn'");
      target.btnVipBabyMore = Utils.castView(btnVipBabyMoreView, R.id.btnVipBabyMore, "field 'btnVipBabyMore'", ImageView.class);
      this.btnVipBabyMoreView = btnVipBabyMoreView;
      btnVipBabyMoreView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.clickMoreBtn(view);
         }
      });
      View btnView;
      // This view is kept only for its listener, and no holder field receives it.
      btnView = Utils.findRequiredView(view, 2131366423, "method 'clickBtn'");
      this.btnView = btnView;
      // Both listeners ignore repeat taps and forward to the holder, which passes its data item to
      // its own listener.
      btnView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.clickBtn(view);
         }
      });
   }

   @Override
   public void unbind() {
      FamilyMemberStatusListAdapter.ViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      this.target = null;

      target.avatarIV = null;
      target.nameTV = null;
      target.descTV = null;
      target.btn = null;
      target.btnVipBabyMore = null;

      // Listeners can still be detached after the fields are cleared, because the binding kept its
      // own references to the two views.
      btnVipBabyMoreView.setOnClickListener(null);
      btnVipBabyMoreView = null;
      btnView.setOnClickListener(null);
      btnView = null;
   }
}
