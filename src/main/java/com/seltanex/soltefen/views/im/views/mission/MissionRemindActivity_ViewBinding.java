/*
 * Connects MissionRemindActivity's annotated view fields and its onClick handler to views found
 * under a root view, and undoes that in unbind. The constructor looks up each required view by id
 * and casts it to the field type. For the four clickable views, it attaches a debouncing listener
 * that forwards to target.onClick. Those views are kept in fields so unbind can detach the
 * listeners. Calling unbind a second time throws IllegalStateException.
 */
package com.seltanex.soltefen.views.im.views.mission;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.RichEditor.TaskVoicePlayerView;

public class MissionRemindActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind; its null state marks the binding as already
   * cleared.
   */
  private MissionRemindActivity target;

  /**
   * These four fields hold the clickable views only so unbind can remove their listeners.
   */
  private View view7f09027b;

  private View view7f091043;

  private View view7f090aa2;

  private View view7f090aa1;

  @UiThread
  public MissionRemindActivity_ViewBinding(MissionRemindActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionRemindActivity_ViewBinding(final MissionRemindActivity target, View source) {
    // The base class binds its own views before this class binds the reminder views.
    super(target, source);

    this.target = target;

    View view;
    target.layoutRoot = Utils.findRequiredView(source, R.id.layoutRoot, "field 'layoutRoot'");
    // tvContent is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tvContent, "field 'tvContent' and method 'onClick'");
    target.tvContent = Utils.castView(view, R.id.tvContent, "field 'tvContent'", TextView.class);
    view7f091043 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run onClick
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tpvContent = Utils.findRequiredViewAsType(source, R.id.content_tpv, "field 'tpvContent'", TaskVoicePlayerView.class);
    target.tvSender = Utils.findRequiredViewAsType(source, R.id.tvSender, "field 'tvSender'", TextView.class);
    target.tvCompleteTime = Utils.findRequiredViewAsType(source, R.id.tvCompleteTime, "field 'tvCompleteTime'", TextView.class);
    target.tvClockTime = Utils.findRequiredViewAsType(source, R.id.tvClockTime, "field 'tvClockTime'", TextView.class);
    target.ivRepeat = Utils.findRequiredViewAsType(source, R.id.ivRepeat, "field 'ivRepeat'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    // btnClose only triggers onClick and has no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    view7f09027b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mission_remind_dialog_later_btn, "method 'onClick'");
    view7f090aa2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mission_remind_dialog_done_btn, "method 'onClick'");
    view7f090aa1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MissionRemindActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.tvContent = null;
    target.tpvContent = null;
    target.tvSender = null;
    target.tvCompleteTime = null;
    target.tvClockTime = null;
    target.ivRepeat = null;
    target.ivAvatar = null;

    // Removing the listeners drops their references to target, so the views no longer hold the
    // activity.
    view7f091043.setOnClickListener(null);
    view7f091043 = null;
    view7f09027b.setOnClickListener(null);
    view7f09027b = null;
    view7f090aa2.setOnClickListener(null);
    view7f090aa2 = null;
    view7f090aa1.setOnClickListener(null);
    view7f090aa1 = null;

    // The base bindings are cleared last, after this class's own references.
    super.unbind();
  }
}
