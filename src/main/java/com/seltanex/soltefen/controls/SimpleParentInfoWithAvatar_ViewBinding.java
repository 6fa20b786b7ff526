/*
 * Binds each view a SimpleParentInfoWithAvatar needs by looking up its id under a source view and
 * storing it in the matching field of the target, then clears those fields again in unbind. The
 * one-argument constructor uses the target itself as the source, so the target must already
 * contain the inflated layout. unbind may run once per binding: it drops the target reference
 * first, so a second call throws.
 */
package com.seltanex.soltefen.controls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class SimpleParentInfoWithAvatar_ViewBinding implements Unbinder {
  /**
   * The instance whose fields were filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private SimpleParentInfoWithAvatar target;

  @UiThread
  public SimpleParentInfoWithAvatar_ViewBinding(SimpleParentInfoWithAvatar target) {
    // Passing the target as the source means every id below must be found inside the target's own
    // view tree.
    this(target, target);
  }

  @UiThread
  public SimpleParentInfoWithAvatar_ViewBinding(SimpleParentInfoWithAvatar target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws if the id is missing or the view has another
    // class, naming the quoted field in the message; a layout change must keep each id and view
    // class listed here.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", ImagePlus.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.layoutNickName = Utils.findRequiredViewAsType(source, R.id.layoutNickName, "field 'layoutNickName'", RelativeLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layoutPhone, "field 'layoutPhone'", RelativeLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.layoutEmail = Utils.findRequiredViewAsType(source, R.id.layoutEmail, "field 'layoutEmail'", RelativeLayout.class);
    // The id and field names differ here (tv_recent_visit becomes tvRecentVisit), so this line
    // alone links them.
    target.tvRecentVisit = Utils.findRequiredViewAsType(source, R.id.tv_recent_visit, "field 'tvRecentVisit'", TextView.class);
    target.tvTotalVisit = Utils.findRequiredViewAsType(source, R.id.tv_total_visit, "field 'tvTotalVisit'", TextView.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tvRelation, "field 'tvRelation'", TextView.class);
    target.layoutRelation = Utils.findRequiredViewAsType(source, R.id.layoutRelation, "field 'layoutRelation'", RelativeLayout.class);
    target.tvPending = Utils.findRequiredViewAsType(source, R.id.tv_pending_tips, "field 'tvPending'", TextView.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", LinearLayout.class);
    // These two are bound as plain View, so any view class with the id is accepted.
    target.dvdLast = Utils.findRequiredView(source, R.id.dvdLast, "field 'dvdLast'");
    target.dvdMiddle = Utils.findRequiredView(source, R.id.dvdMiddle, "field 'dvdMiddle'");
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tvPermission, "field 'tvPermission'", TextView.class);
    target.layoutPermission = Utils.findRequiredViewAsType(source, R.id.layoutPermission, "field 'layoutPermission'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleParentInfoWithAvatar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind fail at the check above.
    this.target = null;

    // Every field set in the constructor is nulled here, so the target holds no views after
    // unbinding; a field added above needs a matching line here.
    target.imgAvatar = null;
    target.tvName = null;
    target.tvNickName = null;
    target.layoutNickName = null;
    target.tvPhone = null;
    target.layoutPhone = null;
    target.tvEmail = null;
    target.layoutEmail = null;
    target.tvRecentVisit = null;
    target.tvTotalVisit = null;
    target.tvRelation = null;
    target.layoutRelation = null;
    target.tvPending = null;
    target.layoutInfo = null;
    target.dvdLast = null;
    target.dvdMiddle = null;
    target.tvPermission = null;
    target.layoutPermission = null;
  }
}
