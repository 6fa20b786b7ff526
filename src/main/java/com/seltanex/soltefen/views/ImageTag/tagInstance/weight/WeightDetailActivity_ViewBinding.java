/*
 * Binds the weight detail screen's layout views into fields of WeightDetailActivity, looking them
 * up by the same ids the height screen's binding uses, and sends taps on two of them to the
 * activity's onClick. The one-argument constructor roots the lookups at the window's decor view.
 * The two-argument constructor runs the toolbar base binding before its own lookups. unbind nulls
 * everything it set, removes both listeners and then calls the base class, and it throws if called
 * twice.
 */
package com.seltanex.soltefen.views.ImageTag.tagInstance.weight;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.PressTextView;

public class WeightDetailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Non-null exactly while bindings are live; unbind checks and clears it.
   */
  private WeightDetailActivity target;

  /**
   * Holds the family tree button so its listener can be detached during unbind.
   */
  private View view7f090f43;

  private View view7f0911ce;

  @UiThread
  public WeightDetailActivity_ViewBinding(WeightDetailActivity target) {
    // The decor view lets ids anywhere in the window, toolbar included, be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightDetailActivity_ViewBinding(final WeightDetailActivity target, View source) {
    // Base toolbar bindings are made before this class's own.
    super(target, source);

    this.target = target;

    View view;
    // Throws through Butter Knife if the id is missing or not of the given class; the quoted
    // string names the field in that error.
    target.oloHeader = Utils.findRequiredViewAsType(source, R.id.tag_height_detail_old_root, "field 'oloHeader'", ViewGroup.class);
    target.familyHeader = Utils.findRequiredViewAsType(source, R.id.tag_height_detail_family_tree_root, "field 'familyHeader'", ViewGroup.class);
    target.familyHeaderIcon = Utils.findRequiredViewAsType(source, R.id.tag_height_detail_family_tree_iv, "field 'familyHeaderIcon'", ImageView.class);
    target.familyHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tag_height_detail_family_tree_title, "field 'familyHeaderTitle'", TextView.class);
    target.familyHeaderUnit = Utils.findRequiredViewAsType(source, R.id.tag_height_detail_family_tree_unit, "field 'familyHeaderUnit'", TextView.class);
    target.familyHeaderDesc = Utils.findRequiredViewAsType(source, R.id.tag_height_detail_family_tree_desc, "field 'familyHeaderDesc'", TextView.class);
    // Found as a plain View first so one reference serves both the typed field and the listener.
    view = Utils.findRequiredView(source, R.id.tag_height_detail_family_tree_btn, "field 'familyHeaderBtn' and method 'onClick'");
    target.familyHeaderBtn = Utils.castView(view, R.id.tag_height_detail_family_tree_btn, "field 'familyHeaderBtn'", PressTextView.class);
    view7f090f43 = view;
    // Rapid repeat taps are filtered. Both buttons share the activity's onClick, which must
    // distinguish them by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMSIcon = Utils.findRequiredViewAsType(source, R.id.iv_type_icon, "field 'mMSIcon'", ImageView.class);
    target.mMSTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_milestone_title, "field 'mMSTitleTv'", TextView.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.tv_res_num, "field 'mNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_review_tag, "field 'pageBtn' and method 'onClick'");
    target.pageBtn = Utils.castView(view, R.id.tv_review_tag, "field 'pageBtn'", TextView.class);
    view7f0911ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WeightDetailActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oloHeader = null;
    target.familyHeader = null;
    target.familyHeaderIcon = null;
    target.familyHeaderTitle = null;
    target.familyHeaderUnit = null;
    target.familyHeaderDesc = null;
    target.familyHeaderBtn = null;
    target.mMSIcon = null;
    target.mMSTitleTv = null;
    target.mNumTv = null;
    target.pageBtn = null;

    // Listeners are removed through the kept views, since the activity's fields are already null.
    view7f090f43.setOnClickListener(null);
    view7f090f43 = null;
    view7f0911ce.setOnClickListener(null);
    view7f0911ce = null;

    // The base class unbinds last, after this class's fields are cleared.
    super.unbind();
  }
}
