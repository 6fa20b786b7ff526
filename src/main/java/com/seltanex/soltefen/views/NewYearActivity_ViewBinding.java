/*
 * Wires the views of a NewYearActivity screen into the activity's fields and routes their clicks
 * to its methods, using ButterKnife's lookup helpers. The constructor finds each view under the
 * source view and stores it on the target. For each clickable view it keeps a private reference
 * and attaches a DebouncingOnClickListener that forwards to the target. unbind reverses this: it
 * nulls the target's view fields, detaches every listener it attached, then lets the base binding
 * clear its own part.
 */
package com.seltanex.soltefen.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity_ViewBinding;
import com.seltanex.soltefen.widgets.RoundCornersImageView;

public class NewYearActivity_ViewBinding extends AppCompatBaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private NewYearActivity target;

  /**
   * Each view field below holds a clicked view only so unbind can remove its listener.
   */
  private View view2131297047;

  private View view2131297044;

  private View view2131296928;

  private View view2131296920;

  private View view2131296913;

  private View view2131296931;

  private View view2131296933;

  @UiThread
  public NewYearActivity_ViewBinding(NewYearActivity target) {
    // Binds against the window's decor view, so every id is searched for in the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewYearActivity_ViewBinding(final NewYearActivity target, View source) {
    // The base binding runs first and binds its own views before the lookups below.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails with an error naming the quoted field when the id is missing or
    // the view has the wrong type, so the layout must contain every id used here.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.newyear_root, "field 'mRoot'", ImageView.class);
    target.topIV = Utils.findRequiredViewAsType(source, R.id.newyear_top_iv, "field 'topIV'", ImageView.class);
    target.bottomIV = Utils.findRequiredViewAsType(source, R.id.newyear_bottom_bg, "field 'bottomIV'", ImageView.class);
    target.outputRL = Utils.findRequiredViewAsType(source, R.id.newyear_output_view, "field 'outputRL'", RelativeLayout.class);
    // Clickable views are found untyped first, so the same View can be cast for the field and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.newyear_photoIV, "field 'photoIV' and method 'show'");
    target.photoIV = Utils.castView(view, R.id.newyear_photoIV, "field 'photoIV'", RoundCornersImageView.class);
    view2131297047 = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a burst of taps runs
    // show only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show();
      }
    });
    target.uploadingView = Utils.findRequiredViewAsType(source, R.id.newyear_uploadingView, "field 'uploadingView'", LinearLayout.class);
    target.uploadingPBTV = Utils.findRequiredViewAsType(source, R.id.newyear_uploadingPBTV, "field 'uploadingPBTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.newyear_errorView, "field 'uploadErrorTV' and method 'reupload'");
    target.uploadErrorTV = Utils.castView(view, R.id.newyear_errorView, "field 'uploadErrorTV'", TextView.class);
    view2131297044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reupload();
      }
    });
    target.contentIV = Utils.findRequiredViewAsType(source, R.id.newyear_content_iv, "field 'contentIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.newyear_share_circle, "field 'circleIV' and method 'share'");
    target.circleIV = Utils.castView(view, R.id.newyear_share_circle, "field 'circleIV'", ImageView.class);
    view2131296928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both share buttons call the same share method and pass the clicked view, which is the
        // only thing telling the circle button from the wechat one.
        target.share(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newyear_share_wechat, "field 'wechatIV' and method 'share'");
    target.wechatIV = Utils.castView(view, R.id.newyear_share_wechat, "field 'wechatIV'", ImageView.class);
    view2131296920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newyear_input_view, "field 'inputIV' and method 'post'");
    target.inputIV = Utils.castView(view, R.id.newyear_input_view, "field 'inputIV'", ImageView.class);
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.post(p0);
      }
    });
    // The back and delete buttons are bound for clicks only, and the activity has no fields for
    // them, so nothing is stored on target.
    view = Utils.findRequiredView(source, R.id.newyear_back_btn, "method 'back'");
    view2131296931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.newyear_deleteBtn, "method 'clearContent'");
    view2131296933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearContent();
      }
    });
  }

  @Override
  public void unbind() {
    NewYearActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.topIV = null;
    target.bottomIV = null;
    target.outputRL = null;
    target.photoIV = null;
    target.uploadingView = null;
    target.uploadingPBTV = null;
    target.uploadErrorTV = null;
    target.contentIV = null;
    target.circleIV = null;
    target.wechatIV = null;
    target.inputIV = null;

    // Detaching the listeners stops these views from holding the anonymous listeners, and through
    // them the activity, after unbind.
    view2131297047.setOnClickListener(null);
    view2131297047 = null;
    view2131297044.setOnClickListener(null);
    view2131297044 = null;
    view2131296928.setOnClickListener(null);
    view2131296928 = null;
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131296931.setOnClickListener(null);
    view2131296931 = null;
    view2131296933.setOnClickListener(null);
    view2131296933 = null;

    // The base class is unbound last, after this class has released its own views.
    super.unbind();
  }
}
