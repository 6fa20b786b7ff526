/*
 * Connects an AIHelperTipActivity to its layout using ButterKnife. The constructor looks up each
 * view by resource id, stores it in the activity's fields and attaches the click listeners, and
 * unbind later undoes all of it. The one-argument constructor binds against the activity window's
 * decor view, so the content view must already be set when it runs. Three clicked views are also
 * kept here, only so unbind can detach their listeners. The tip and point views are gathered into
 * arrays from five and seven separate ids.
 */
package com.seltanex.soltefen.views.ai;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLView;

public class AIHelperTipActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private AIHelperTipActivity target;

  /**
   * These three views got click listeners in the constructor and are held only so unbind can clear
   * those listeners.
   */
  private View view7f0a0269;

  private View view7f0a03d6;

  private View view7f0a028b;

  public AIHelperTipActivity_ViewBinding(AIHelperTipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AIHelperTipActivity_ViewBinding(final AIHelperTipActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // absent or the view has a different type. A layout edit that drops or retypes one of these
    // views therefore fails here at bind time, not later as a null.
    target.bgView = Utils.findRequiredViewAsType(source, R.id.bgView, "field 'bgView'", BLView.class);
    target.circle1 = Utils.findRequiredViewAsType(source, R.id.circle1, "field 'circle1'", BLView.class);
    target.circle2 = Utils.findRequiredViewAsType(source, R.id.circle2, "field 'circle2'", BLView.class);
    target.circle3 = Utils.findRequiredViewAsType(source, R.id.circle3, "field 'circle3'", BLView.class);
    target.ivRobot = Utils.findRequiredViewAsType(source, R.id.ivRobot, "field 'ivRobot'", BLImageView.class);
    target.pointGroup = Utils.findRequiredViewAsType(source, R.id.pointGroup, "field 'pointGroup'", Group.class);
    target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
    target.tvAITip = Utils.findRequiredViewAsType(source, R.id.tvAITip, "field 'tvAITip'", TextView.class);
    // btnBack is both a field and a click target. The view is fetched untyped once, cast for the
    // field, and then reused for the listener and the stored reference.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    view7f0a0269 = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous click is
    // processed. It forwards the clicked view to onViewClicked, which can then tell btnBack from
    // clUpdateFaceData by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.clToolbar = Utils.findRequiredViewAsType(source, R.id.clToolbar, "field 'clToolbar'", ConstraintLayout.class);
    target.clDisable = Utils.findRequiredViewAsType(source, R.id.clDisable, "field 'clDisable'", LinearLayout.class);
    target.tvAutoUploadTitle = Utils.findRequiredViewAsType(source, R.id.tvAutoUploadTitle, "field 'tvAutoUploadTitle'", TextView.class);
    target.tvAutoUploadTip = Utils.findRequiredViewAsType(source, R.id.tvAutoUploadTip, "field 'tvAutoUploadTip'", TextView.class);
    target.switchAutoUpload = Utils.findRequiredViewAsType(source, R.id.switchAutoUpload, "field 'switchAutoUpload'", SwitchButton.class);
    target.tvUpdateBabyPhoto = Utils.findRequiredViewAsType(source, R.id.tvUpdateBabyPhoto, "field 'tvUpdateBabyPhoto'", TextView.class);
    target.tvUpdateBabyPhotoTip = Utils.findRequiredViewAsType(source, R.id.tvUpdateBabyPhotoTip, "field 'tvUpdateBabyPhotoTip'", TextView.class);
    target.tvUpdateBabyPhotoTipDate = Utils.findRequiredViewAsType(source, R.id.tvUpdateBabyPhotoTipDate, "field 'tvUpdateBabyPhotoTipDate'", TextView.class);
    target.ivUpdateArrow = Utils.findRequiredViewAsType(source, R.id.ivUpdateArrow, "field 'ivUpdateArrow'", ImageView.class);
    target.tvUploadUseMobileNetwork = Utils.findRequiredViewAsType(source, R.id.tvUploadUseMobileNetwork, "field 'tvUploadUseMobileNetwork'", TextView.class);
    target.tvUploadUseMobileNetworkTip = Utils.findRequiredViewAsType(source, R.id.tvUploadUseMobileNetworkTip, "field 'tvUploadUseMobileNetworkTip'", TextView.class);
    target.switchUploadUseMobileWifiTip = Utils.findRequiredViewAsType(source, R.id.switchUploadUseMobileWifiTip, "field 'switchUploadUseMobileWifiTip'", SwitchButton.class);
    target.svEnable = Utils.findRequiredViewAsType(source, R.id.svEnable, "field 'svEnable'", ScrollView.class);
    // clUpdateFaceData has no field on the activity. Only its click is bound, and it shares
    // onViewClicked with btnBack.
    view = Utils.findRequiredView(source, R.id.clUpdateFaceData, "method 'onViewClicked'");
    view7f0a03d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnEnable goes to its own handler, enable, instead of onViewClicked.
    view = Utils.findRequiredView(source, R.id.btnEnable, "method 'enable'");
    view7f0a028b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enable(p0);
      }
    });
    // Array order follows the ids tip1 to tip5. Every lookup is required and throws when the view
    // is missing, so the null filtering never removes anything and a successful bind always leaves
    // five entries.
    target.tips = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.tip1, "field 'tips'"), 
        Utils.findRequiredView(source, R.id.tip2, "field 'tips'"), 
        Utils.findRequiredView(source, R.id.tip3, "field 'tips'"), 
        Utils.findRequiredView(source, R.id.tip4, "field 'tips'"), 
        Utils.findRequiredView(source, R.id.tip5, "field 'tips'"));
    // Built the same way as tips: seven entries, with point1 at index 0.
    target.points = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.point1, "field 'points'"), 
        Utils.findRequiredView(source, R.id.point2, "field 'points'"), 
        Utils.findRequiredView(source, R.id.point3, "field 'points'"), 
        Utils.findRequiredView(source, R.id.point4, "field 'points'"), 
        Utils.findRequiredView(source, R.id.point5, "field 'points'"), 
        Utils.findRequiredView(source, R.id.point6, "field 'points'"), 
        Utils.findRequiredView(source, R.id.point7, "field 'points'"));
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field before anything else makes a second call
    // throw, instead of clearing everything again.
    AIHelperTipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference from the activity lets the views be garbage-collected even if
    // the activity object outlives its layout.
    target.bgView = null;
    target.circle1 = null;
    target.circle2 = null;
    target.circle3 = null;
    target.ivRobot = null;
    target.pointGroup = null;
    target.clTop = null;
    target.tvAITip = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.clToolbar = null;
    target.clDisable = null;
    target.tvAutoUploadTitle = null;
    target.tvAutoUploadTip = null;
    target.switchAutoUpload = null;
    target.tvUpdateBabyPhoto = null;
    target.tvUpdateBabyPhotoTip = null;
    target.tvUpdateBabyPhotoTipDate = null;
    target.ivUpdateArrow = null;
    target.tvUploadUseMobileNetwork = null;
    target.tvUploadUseMobileNetworkTip = null;
    target.switchUploadUseMobileWifiTip = null;
    target.svEnable = null;
    target.tips = null;
    target.points = null;

    // The anonymous listeners capture target, so removing them breaks the link from these views
    // back to the activity.
    view7f0a0269.setOnClickListener(null);
    view7f0a0269 = null;
    view7f0a03d6.setOnClickListener(null);
    view7f0a03d6 = null;
    view7f0a028b.setOnClickListener(null);
    view7f0a028b = null;
  }
}
