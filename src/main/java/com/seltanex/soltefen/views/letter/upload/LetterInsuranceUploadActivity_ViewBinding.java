/*
 * Binds the views of a LetterInsuranceUploadActivity layout onto the activity's fields and sends
 * clicks on the share, box and retry buttons to the activity's onClick. The constructor looks up
 * each view by id under a root view, and Butter Knife's Utils throws if a required view is missing
 * or, for the typed lookups, of the wrong class. It also keeps the three clickable views in its
 * own fields. unbind may run once after construction: it nulls the activity's view fields and
 * detaches the three listeners, so the view tree no longer holds the activity.
 */
package com.seltanex.soltefen.views.letter.upload;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.THHorizontalProgressBar;

public class LetterInsuranceUploadActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * cleared.
   */
  private LetterInsuranceUploadActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view; the two fields below serve
   * the same purpose for their views.
   */
  private View view7f09056c;
  private View view7f09056b;
  private View view7f0905de;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set, or
   * the required lookups throw.
   */
  public LetterInsuranceUploadActivity_ViewBinding(LetterInsuranceUploadActivity target) {
    this(target, target.getWindow().getDecorView());//target.getWindow().getDecorView()其实就是解析到跟布局
  }

  //注解绑定调用
  public LetterInsuranceUploadActivity_ViewBinding(final LetterInsuranceUploadActivity target, View source) {
    this.target = target;//LetterInsuranceUploadActivity

    View view;
    // Plain lookups like this one only check that the view exists; the AsType lookups also cast,
    // so pgbUpload must be a THHorizontalProgressBar or binding fails.
    target.ivPlane = Utils.findRequiredView(source, R.id.ivPlane, "field 'ivPlane'");

    target.ivCloud1 = Utils.findRequiredView(source, R.id.ivCloud1, "field 'ivCloud1'");

    target.ivCloud2 = Utils.findRequiredView(source, R.id.ivCloud2, "field 'ivCloud2'");

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);

    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);

    target.pgb = Utils.findRequiredViewAsType(source, R.id.pgbUpload, "field 'pgb'", THHorizontalProgressBar.class);

    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);

    target.ivDone = Utils.findRequiredView(source, R.id.ivDone, "field 'ivDone'");

    // The view is looked up once as a plain View and then cast for the field; the same view gets
    // the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.btnToShare, "field 'btnToShare' and method 'onClick'");
    target.btnToShare = Utils.castView(view, R.id.btnToShare, "field 'btnToShare'", TextView.class);
    view7f09056c = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its re-enable
    // step, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);//这种'target'变量都是源头对象,从构造函数得来的LetterInsuranceUploadActivity
      }
    });

    view = Utils.findRequiredView(source, R.id.btnToBox, "field 'btnToBox' and method 'onClick'");
    // btnToBox and btnRetry are plain View fields, so they need no cast.
    target.btnToBox = view;
    view7f09056b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = view;
    view7f0905de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.layoutPlane = Utils.findRequiredView(source, R.id.layoutPlane, "field 'layoutPlane'");

    target.layoutInsurance = Utils.findRequiredView(source, R.id.layoutInsurance, "field 'layoutInsurance'");

    target.tvInsuranceTitle = Utils.findRequiredViewAsType(source, R.id.tvInsuranceTitle, "field 'tvInsuranceTitle'", TextView.class);

    target.tvInsuranceContent = Utils.findRequiredViewAsType(source, R.id.tvInsuranceContent, "field 'tvInsuranceContent'", TextView.class);
  }

  @Override
  public void unbind() {
    LetterInsuranceUploadActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so the null check catches any later call.
    this.target = null;

    target.ivPlane = null;
    target.ivCloud1 = null;
    target.ivCloud2 = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.pgb = null;
    target.tvHint = null;
    target.ivDone = null;
    target.btnToShare = null;
    target.btnToBox = null;
    target.btnRetry = null;
    target.layoutPlane = null;
    target.layoutInsurance = null;
    target.tvInsuranceTitle = null;
    target.tvInsuranceContent = null;

    // Each anonymous listener captures target, so removing the listeners keeps the views from
    // holding on to the activity after unbind.
    view7f09056c.setOnClickListener(null);
    view7f09056c = null;
    view7f09056b.setOnClickListener(null);
    view7f09056b = null;
    view7f0905de.setOnClickListener(null);
    view7f0905de = null;
  }
}
