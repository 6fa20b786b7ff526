/*
 * Binds the views of an invite screen's layout into an InviteFamiCircleActivity and routes taps on
 * its back and skip buttons to the activity's single onClick through ButterKnife's debouncing
 * listeners, which drop rapid repeat taps. The constructor looks up each required view in the
 * source view and stores it on the target. unbind reverses every step, and after that the binding
 * cannot be used again.
 */
package com.seltanex.soltefen.views.familytree.circle;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.familytree.circle.widget.FamiLayout;

public class InviteFamiCircleActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private InviteFamiCircleActivity target;

  private View btnBackView;
  private View btnSkipView;

  /**
   * With no source given, views are searched from the window's decor view, so the activity's
   * content view must already be set when this runs.
   */
  @UiThread
  public InviteFamiCircleActivity_ViewBinding(InviteFamiCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFamiCircleActivity_ViewBinding(final InviteFamiCircleActivity target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife's required lookups throw when the id is absent from the source, and the quoted
    // text only feeds that error message.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FamiLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = view;
    // Each clickable view is also kept on the binding, so unbind can detach its listener after the
    // target's fields have been nulled.
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSkip, "field 'btnSkip' and method 'onClick'");
    target.btnSkip = view;
    btnSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteFamiCircleActivity target = this.target;
    // The target is cleared before anything else, so a second unbind fails here instead of
    // touching the null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.btnBack = null;
    target.btnSkip = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;

    // The subclass's own views are released first, then the toolbar bindings held by the
    // superclass.
    super.unbind();
  }
}
