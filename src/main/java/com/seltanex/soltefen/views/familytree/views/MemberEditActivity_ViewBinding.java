/*
 * Connects MemberEditActivity's view fields and click methods to the inflated layout. The
 * constructor looks up each required view in source and assigns the six TextView and ImageView
 * fields. It then puts debouncing click listeners on five containers, which call clickName,
 * addAvatar, changeBirthday, clickRelation and clickSex, and keeps the target and the containers
 * for later. unbind() undoes this: it nulls the target's fields, removes the listeners and then
 * calls super.unbind(). A second unbind throws because target24 is already null.
 */
package com.seltanex.soltefen.views.familytree.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MemberEditActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Held so that unbind can clear the target's fields. A null value marks the bindings as already
   * cleared.
   */
  public MemberEditActivity target24;

  public View nameView;

  public View avatarView;

  public View birthdayView;

  public View relationView;

  public View sexView;

  @UiThread
  public MemberEditActivity_ViewBinding(MemberEditActivity target, View source) {
    super(target, source);

    target24 = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // description string names the field in that message.
    target.tvAvatarTip = Utils.findRequiredViewAsType(source, R.id.tv_avatar_tip, "field 'tvAvatarTip'", TextView.class);
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIV'", ImageView.class);
    target.mNameET = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameET'", TextView.class);
    target.mBirthdayTV = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'mBirthdayTV'", TextView.class);
    target.mSexTV = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'mSexTV'", TextView.class);
    target.mRelationshipTV = Utils.findRequiredViewAsType(source, R.id.relationship_tv, "field 'mRelationshipTV'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.name_ly, "method 'clickName'");
    nameView = view;
    // DebouncingOnClickListener ignores clicks until it re-enables itself on the main thread, so a
    // fast double tap calls clickName once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_ly, "method 'addAvatar'");
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_ly, "method 'changeBirthday'");
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.relationship_ly, "method 'clickRelation'");
    relationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRelation();
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_ly, "method 'clickSex'");
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSex();
      }
    });
  }

  @Override
  public void unbind() {
    MemberEditActivity target = target24;
    // Guards against a second unbind. The field is nulled before the work starts.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target24 = null;

    target.tvAvatarTip = null;
    target.mAvatarIV = null;
    target.mNameET = null;
    target.mBirthdayTV = null;
    target.mSexTV = null;
    target.mRelationshipTV = null;

    // Removing each listener drops the reference from the view back to the activity before the
    // container reference is cleared.
    nameView.setOnClickListener(null);
    nameView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    relationView.setOnClickListener(null);
    relationView = null;
    sexView.setOnClickListener(null);
    sexView = null;

    // The superclass bindings are released last, after this class's own.
    super.unbind();
  }
}
