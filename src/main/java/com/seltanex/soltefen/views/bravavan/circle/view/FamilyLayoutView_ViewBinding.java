/*
 * Finds the views of a family layout by id inside a source hierarchy, stores them in
 * FamilyLayoutView's fields and routes clicks on five of them to its inviteClick handler. The
 * constructor does all the lookups and wiring at once, and unbind later undoes both. Each
 * clickable view is also held in this object's own fields so that unbind can detach its listener.
 * Each binding can be unbound once; a second unbind call throws.
 */
package com.seltanex.soltefen.views.bravavan.circle.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamilyLayoutView_ViewBinding implements Unbinder {
  private FamilyLayoutView target;

  /**
   * These five fields exist only so unbind can remove the click listeners it set; the target keeps
   * its own references separately.
   */
  private View expendTvView;

  private View fansMoreTvView;

  private View fansTitleLayoutView;

  private View inviteTvView;

  private View inviteFamilyView;

  public FamilyLayoutView_ViewBinding(FamilyLayoutView target) {
    // Uses the target as its own source, so every id is searched inside the target's view
    // hierarchy.
    this(target, target);
  }

  public FamilyLayoutView_ViewBinding(final FamilyLayoutView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field for that error message.
    target.familyRV = Utils.findRequiredViewAsType(source, R.id.family_rv, "field 'familyRV'", RecyclerView.class);
    target.fansRV = Utils.findRequiredViewAsType(source, R.id.fans_rv, "field 'fansRV'", RecyclerView.class);
    target.selectBabyView = Utils.findRequiredViewAsType(source, R.id.select_baby, "field 'selectBabyView'", SelectBabyView.class);
    target.inviteLayout = Utils.findRequiredViewAsType(source, R.id.invite_layout, "field 'inviteLayout'", LinearLayout.class);
    // Views that are both a field and a click source are looked up once, then cast, remembered and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.expendTv, "field 'expendTv' and method 'inviteClick'");
    target.expendTv = Utils.castView(view, R.id.expendTv, "field 'expendTv'", TextView.class);
    expendTvView = view;
    // Butter Knife's debouncing listener ignores further clicks until its reset runs on the main
    // thread, so a fast double tap calls inviteClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreTv, "field 'fansMoreTv' and method 'inviteClick'");
    target.fansMoreTv = Utils.castView(view, R.id.moreTv, "field 'fansMoreTv'", TextView.class);
    fansMoreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteClick(p0);
      }
    });
    target.familyTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_family_title, "field 'familyTitleTv'", TextView.class);
    target.fansTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_fans_title, "field 'fansTitleTv'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fans_title_layout, "field 'fansTitleLayout' and method 'inviteClick'");
    target.fansTitleLayout = Utils.castView(view, R.id.fans_title_layout, "field 'fansTitleLayout'", RelativeLayout.class);
    fansTitleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteClick(p0);
      }
    });
    // This view and tv_invite_family have no field on the target; only their click handlers are
    // bound.
    view = Utils.findRequiredView(source, R.id.inviteTv, "method 'inviteClick'");
    inviteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_family, "method 'inviteClick'");
    inviteFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyLayoutView target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call hit the guard above.
    this.target = null;

    target.familyRV = null;
    target.fansRV = null;
    target.selectBabyView = null;
    target.inviteLayout = null;
    target.expendTv = null;
    target.fansMoreTv = null;
    target.familyTitleTv = null;
    target.fansTitleTv = null;
    target.titleLayout = null;
    target.fansTitleLayout = null;

    // Removing listeners drops the anonymous listeners that hold the target, so the views no
    // longer reach it.
    expendTvView.setOnClickListener(null);
    expendTvView = null;
    fansMoreTvView.setOnClickListener(null);
    fansMoreTvView = null;
    fansTitleLayoutView.setOnClickListener(null);
    fansTitleLayoutView = null;
    inviteTvView.setOnClickListener(null);
    inviteTvView = null;
    inviteFamilyView.setOnClickListener(null);
    inviteFamilyView = null;
  }
}
