/*
 * Looks up all eighteen views that SimpleParentInfoWithAvatar declares with @BindView and writes
 * each into the matching field of the widget. Each typed lookup checks the view's class. The two
 * dividers are fetched as plain View objects, so no type is checked for them. unbind nulls every
 * field and marks the binder as spent, so it must not run twice.
 */
package com.seltanex.soltefen.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class SimpleParentInfoWithAvatar_ViewBinding implements Unbinder {
  /**
   * The target stays non-null from construction until unbind; null means the bindings are already
   * cleared.
   */
  private SimpleParentInfoWithAvatar target;

  public SimpleParentInfoWithAvatar_ViewBinding(SimpleParentInfoWithAvatar target) {
    // The widget itself is the root searched for the view ids.
    this(target, target);
  }

  public SimpleParentInfoWithAvatar_ViewBinding(SimpleParentInfoWithAvatar target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws an exception that names the field, so the
    // layout must contain every id listed here.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", ImagePlus.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.layoutNickName = Utils.findRequiredViewAsType(source, R.id.layoutNickName, "field 'layoutNickName'", RelativeLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layoutPhone, "field 'layoutPhone'", RelativeLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.layoutEmail = Utils.findRequiredViewAsType(source, R.id.layoutEmail, "field 'layoutEmail'", RelativeLayout.class);
    target.tvRecentVisit = Utils.findRequiredViewAsType(source, R.id.tv_recent_visit, "field 'tvRecentVisit'", TextView.class);
    target.tvTotalVisit = Utils.findRequiredViewAsType(source, R.id.tv_total_visit, "field 'tvTotalVisit'", TextView.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tvRelation, "field 'tvRelation'", TextView.class);
    target.layoutRelation = Utils.findRequiredViewAsType(source, R.id.layoutRelation, "field 'layoutRelation'", RelativeLayout.class);
    // The id tv_pending_tips fills the field tvPending even though the names differ.
    target.tvPending = Utils.findRequiredViewAsType(source, R.id.tv_pending_tips, "field 'tvPending'", TextView.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", LinearLayout.class);
    // dvdLast and dvdLast's neighbour dvdMiddle are declared as plain View, so the lookup skips
    // the type check for them.
    target.dvdLast = Utils.findRequiredView(source, R.id.dvdLast, "field 'dvdLast'");
    target.dvdMiddle = Utils.findRequiredView(source, R.id.dvdMiddle, "field 'dvdMiddle'");
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tvPermission, "field 'tvPermission'", TextView.class);
    target.layoutPermission = Utils.findRequiredViewAsType(source, R.id.layoutPermission, "field 'layoutPermission'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local variable before this.target is cleared, so the fields below
    // can still be reached. A second call sees null and throws.
    SimpleParentInfoWithAvatar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, any later setter call on the widget throws a
    // NullPointerException.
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
