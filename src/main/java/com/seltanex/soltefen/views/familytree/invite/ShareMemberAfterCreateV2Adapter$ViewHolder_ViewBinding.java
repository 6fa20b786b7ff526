/*
 * Binds the adapter row holder's view fields to views found by id in the row layout and connects a
 * debounced click on the row root to the holder's clickRoot. The constructor fills the holder and
 * attaches the listener. unbind nulls those fields and detaches the listener, so the two are meant
 * to be called once each, in that order.
 */
package com.seltanex.soltefen.views.familytree.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareMemberAfterCreateV2Adapter$ViewHolder_ViewBinding implements Unbinder {
   public ShareMemberAfterCreateV2Adapter.ViewHolder target;
   public View clickRootView;

   @UiThread
   public ShareMemberAfterCreateV2Adapter$ViewHolder_ViewBinding(ShareMemberAfterCreateV2Adapter.ViewHolder holder, View view) {
      this.target = holder;
      // findRequiredView throws if the id is absent from the row, naming the field in the message,
      // so a layout missing any of these views fails at bind time instead of leaving a null field.
      holder.divider = Utils.findRequiredView(view, R.id.share_member_title_divider, "field 'divider'");
      holder.title = Utils.findRequiredViewAsType(view, R.id.share_member_title_title, "field 'title'", TextView.class);
      holder.subTitle = Utils.findRequiredViewAsType(view, R.id.share_member_title_subtitle, "field 'subTitle'", TextView.class);
      holder.itemDivider = Utils.findRequiredView(view, R.id.share_member_divider, "field 'itemDivider'");
      holder.avatar = Utils.findRequiredViewAsType(view, R.id.share_member_item_avatar, "field 'avatar'", ImageView.class);
      holder.cb = Utils.findRequiredViewAsType(view, R.id.share_member_item_cb, "field 'cb'", ImageView.class);
      holder.name = Utils.findRequiredViewAsType(view, R.id.share_member_item_name, "field 'name'", TextView.class);
      holder.relation = Utils.findRequiredViewAsType(view, R.id.share_member_item_relation, "field 'relation'", TextView.class);
      // The root view is kept in clickRootView only so that unbind can later detach its listener.
      View view2 = Utils.findRequiredView(view, R.id.share_member_root, "method 'clickRoot'");
      this.clickRootView = view2;
      // The debouncing listener drops rapid repeat clicks, so a double tap does not toggle the
      // member's selection twice.
      view2.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            holder.clickRoot(v);
         }
      });
   }

   @Override
   public void unbind() {
      ShareMemberAfterCreateV2Adapter.ViewHolder target = this.target;
      // A null target means unbind already ran, so a second call throws instead of doing nothing.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.divider = null;
         target.title = null;
         target.subTitle = null;
         target.itemDivider = null;
         target.avatar = null;
         target.cb = null;
         target.name = null;
         target.relation = null;
         // Removing the listener drops the anonymous listener's reference to the holder.
         this.clickRootView.setOnClickListener((View.OnClickListener)null);
         this.clickRootView = null;
      }
   }
}
