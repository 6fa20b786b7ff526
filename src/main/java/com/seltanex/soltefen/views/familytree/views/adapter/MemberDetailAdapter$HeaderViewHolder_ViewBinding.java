/*
 * Wires a member header row to its holder. Each required view is found in the inflated row and
 * cast where the holder keeps it as a field, and clickable views get listeners that forward to the
 * holder's handler methods. Clickable views are also kept in this object's own fields, because the
 * holder stores only some of them and unbind needs every one to detach its listener. Construction
 * must finish before unbind, and unbind may run only once; afterwards both the holder's fields and
 * the kept views are null.
 */
package com.seltanex.soltefen.views.familytree.views.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MemberDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  public MemberDetailAdapter.HeaderViewHolder target;

  public View storageView;

  public View featureLetterView;

  public View torvoVelView;

  public View featureLetterEntryView;

  public View editView;

  public View recentVisitView;

  public View recentVisitEntryView;

  public View bigEventView;

  /**
   * The target parameter is final so the anonymous listeners below can capture it; they keep
   * calling this holder until unbind removes them.
   */
  @UiThread
  public MemberDetailAdapter$HeaderViewHolder_ViewBinding(final MemberDetailAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.memberDetailAvatarIv = Utils.findRequiredViewAsType(source, R.id.memberDetailAvatarIv, "field 'memberDetailAvatarIv'", ImageView.class);
    target.ivMemberVip = Utils.findRequiredViewAsType(source, R.id.iv_member_vip, "field 'ivMemberVip'", ImageView.class);
    target.memberDetailNameTv = Utils.findRequiredViewAsType(source, R.id.memberDetailNameTv, "field 'memberDetailNameTv'", TextView.class);
    target.memberDetailPhoneTv = Utils.findRequiredViewAsType(source, R.id.memberDetailPhoneTv, "field 'memberDetailPhoneTv'", TextView.class);
    target.btnChangeAvatar = Utils.findRequiredViewAsType(source, R.id.btnChangeAvatar, "field 'btnChangeAvatar'", TextView.class);
    // The view is fetched once and reused for the cast, the saved reference and the listener. A
    // missing id throws, with the description string naming both the field and the handler it was
    // needed for.
    view = Utils.findRequiredView(source, R.id.llStorage, "field 'llStorage' and method 'storage'");
    target.llStorage = Utils.castView(view, R.id.llStorage, "field 'llStorage'", LinearLayout.class);
    storageView = view;
    // The debouncing listener drops a second tap that arrives before it re-enables, so a quick
    // double tap calls storage only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.storage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFeatureLetter, "field 'llFeatureLetter' and method 'featureLetter'");
    target.llFeatureLetter = Utils.castView(view, R.id.llFeatureLetter, "field 'llFeatureLetter'", LinearLayout.class);
    featureLetterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.featureLetter(v);
      }
    });
    target.tvLetterCount = Utils.findRequiredViewAsType(source, R.id.tvLetterCount, "field 'tvLetterCount'", TextView.class);
    target.tvVisitTitle = Utils.findRequiredViewAsType(source, R.id.tv_visit_title, "field 'tvVisitTitle'", TextView.class);
    target.memberMenuOld = Utils.findRequiredViewAsType(source, R.id.memberMenuOld, "field 'memberMenuOld'", ViewGroup.class);
    target.memberMenuNew = Utils.findRequiredViewAsType(source, R.id.memberMenuNew, "field 'memberMenuNew'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btnTorvoVel, "field 'torvoVelBtn' and method 'torvoVel'");
    target.torvoVelBtn = Utils.castView(view, R.id.btnTorvoVel, "field 'torvoVelBtn'", ViewGroup.class);
    torvoVelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.torvoVel(v);
      }
    });

    // This entry has no holder field, so featureLetterEntryView is its only reference; both it and
    // llFeatureLetter route to the same featureLetter handler.
    view = Utils.findRequiredView(source, R.id.v_feature_letter, "method 'featureLetter'");
    featureLetterEntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.featureLetter(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.ac_member_detail_edit, "method 'edit'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edit(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.rl_member_recent, "method 'recentVisit'");
    recentVisitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recentVisit(v);
      }
    });

    // A second id also routes to recentVisit; like the row above, it is kept here only so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, 2131365100, "method 'recentVisit'");
    recentVisitEntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recentVisit(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_big_event, "method 'bigEvent'");
    bigEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bigEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    MemberDetailAdapter.HeaderViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberDetailAvatarIv = null;
    target.ivMemberVip = null;
    target.memberDetailNameTv = null;
    target.memberDetailPhoneTv = null;
    target.btnChangeAvatar = null;
    target.llStorage = null;
    target.llFeatureLetter = null;
    target.tvLetterCount = null;
    target.tvVisitTitle = null;
    target.memberMenuOld = null;
    target.memberMenuNew = null;
    target.torvoVelBtn = null;

    // Listeners are removed before the references are dropped, since each anonymous listener holds
    // the holder and would keep calling its handlers if the row view outlived the unbind.
    storageView.setOnClickListener(null);
    storageView = null;
    featureLetterView.setOnClickListener(null);
    featureLetterView = null;
    torvoVelView.setOnClickListener(null);
    torvoVelView = null;
    featureLetterEntryView.setOnClickListener(null);
    featureLetterEntryView = null;
    editView.setOnClickListener(null);
    editView = null;
    recentVisitView.setOnClickListener(null);
    recentVisitView = null;
    recentVisitEntryView.setOnClickListener(null);
    recentVisitEntryView = null;
    bigEventView.setOnClickListener(null);
    bigEventView = null;
  }
}
