/*
 * Extends the base activity binding for AddMilestoneActivity. The parent constructor binds its own
 * views first, and then this class looks up the title and description inputs, the image list, the
 * tips, the icons and the scroll view, and wires six views to the activity's onClick. Four of the
 * clickable views are also stored on the activity, while the cancel and done views only get a
 * listener. unbind clears this class's fields and listeners and then calls the parent unbind, so
 * teardown runs in the reverse order of binding.
 */
package com.seltanex.soltefen.views.milestone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity_ViewBinding;

public class AddMilestoneActivity_ViewBinding extends AppCompatBaseActivity_ViewBinding {
  /**
   * Typed as AddMilestoneActivity so this class can reach the subclass fields; it is set and
   * cleared independently of the parent binding.
   */
  private AddMilestoneActivity target;

  /**
   * Each of these six fields holds a view that gets a click listener here, so unbind can remove
   * it.
   */
  private View view7f0902a4;
  private View view7f090112;
  private View view7f09033d;
  private View view7f0903c7;
  private View view7f0901f9;
  private View view7f0903f7;

  /**
   * Searches from the decor view, so the activity's layout must be set before this constructor
   * runs.
   */
  public AddMilestoneActivity_ViewBinding(AddMilestoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMilestoneActivity_ViewBinding(final AddMilestoneActivity target, View source) {
    // Runs first, so the base activity's bindings are in place before this class's lookups.
    super(target, source);

    this.target = target;

    View view;
    // Both text fields are bound as EditText, and a view of another class under these ids makes
    // the lookup throw.
    target.milestoneTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_milestone_title, "field 'milestoneTitleTv'", EditText.class);

    target.milestoneDesTv = Utils.findRequiredViewAsType(source, R.id.tv_milestone_description, "field 'milestoneDesTv'", EditText.class);

    view = Utils.findRequiredView(source, R.id.btn_privacy, "field 'mBtnPrivacy' and method 'onClick'");
    target.mBtnPrivacy = Utils.castView(view, R.id.btn_privacy, "field 'mBtnPrivacy'", Button.class);
    view7f0902a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.btnTakenAtEvent, "field 'mBtnTaken' and method 'onClick'");
    target.mBtnTaken = Utils.castView(view, R.id.btnTakenAtEvent, "field 'mBtnTaken'", Button.class);
    view7f090112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.mImageRVView = Utils.findRequiredViewAsType(source, R.id.rv_image_list, "field 'mImageRVView'", RecyclerView.class);

    // The field type is FrameLayout, so the view under fl_cancel must be a FrameLayout or a
    // subclass of it.
    view = Utils.findRequiredView(source, R.id.fl_cancel, "field 'mDelLayout' and method 'onClick'");
    target.mDelLayout = Utils.castView(view, R.id.fl_cancel, "field 'mDelLayout'", FrameLayout.class);
    view7f09033d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.mTipsLayout = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTipsLayout'", TextView.class);

    target.mIconTipsIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon_tips, "field 'mIconTipsIcon'", TextView.class);

    view = Utils.findRequiredView(source, R.id.iv_type_icon, "field 'mTypeIv' and method 'onClick'");
    target.mTypeIv = Utils.castView(view, R.id.iv_type_icon, "field 'mTypeIv'", ImageView.class);
    view7f0903c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_type_arrow, "field 'mArrowIv'", ImageView.class);

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'mScrollView'", ScrollView.class);

    // tv_cancel and tv_done have no field on the activity, since their lookup message names only
    // the method; the views are kept here only for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view7f0901f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onClick'");
    view7f0903f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddMilestoneActivity target = this.target;
    // A second unbind throws here, before any field or the parent is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.milestoneTitleTv = null;
    target.milestoneDesTv = null;
    target.mBtnPrivacy = null;
    target.mBtnTaken = null;
    target.mImageRVView = null;
    target.mDelLayout = null;
    target.mTipsLayout = null;
    target.mIconTipsIcon = null;
    target.mTypeIv = null;
    target.mArrowIv = null;
    target.mScrollView = null;

    view7f0902a4.setOnClickListener(null);
    view7f0902a4 = null;
    view7f090112.setOnClickListener(null);
    view7f090112 = null;
    view7f09033d.setOnClickListener(null);
    view7f09033d = null;
    view7f0903c7.setOnClickListener(null);
    view7f0903c7 = null;
    view7f0901f9.setOnClickListener(null);
    view7f0901f9 = null;
    view7f0903f7.setOnClickListener(null);
    view7f0903f7 = null;

    // Parent teardown runs after this class's own. On a repeated call it is never reached, because
    // the check above throws first.
    super.unbind();
  }
}
