/*
 * Binds the header views of BigCirclePersonalHeadHelper from a layout source into its fields and
 * sends clicks on seven of those views to the helper's single onClick method. bind looks up each
 * id through the Finder, casts the view to the field's type and, where a handler is declared,
 * attaches a debouncing click listener. unbind clears all fifteen view fields. bind has to run
 * before the helper reads any of these fields, and after unbind they are null again.
 */
package com.seltanex.soltefen.BigCircle.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltanex.soltefen.R;

public class BigCirclePersonalHeadHelper$$ViewBinder<T extends BigCirclePersonalHeadHelper> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids stops binding at that point
    // instead of leaving a null field. The quoted text names the field and method so that failure
    // can say which binding was missing.
    view = finder.findRequiredView(source, R.id.personal_head_BG, "field 'bgIV'");
    target.bgIV = finder.castView(view, R.id.personal_head_BG, "field 'bgIV'");
    view = finder.findRequiredView(source, R.id.psersonal_head_avatarIV, "field 'imageAvatar' and method 'onClick'");
    target.imageAvatar = finder.castView(view, R.id.psersonal_head_avatarIV, "field 'imageAvatar'");
    // The debouncing listener drops rapid repeat taps before calling doClick. Every clickable view
    // calls the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgVip, "field 'imgVip'");
    target.imgVip = finder.castView(view, R.id.imgVip, "field 'imgVip'");
    view = finder.findRequiredView(source, R.id.psersonal_head_nameTV, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.psersonal_head_nameTV, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.psersonal_head_profileTV, "field 'tvProfile'");
    target.tvProfile = finder.castView(view, R.id.psersonal_head_profileTV, "field 'tvProfile'");
    view = finder.findRequiredView(source, R.id.personal_head_baby1TV, "field 'tvBaby1'");
    target.tvBaby1 = finder.castView(view, R.id.personal_head_baby1TV, "field 'tvBaby1'");
    view = finder.findRequiredView(source, R.id.personal_head_baby2TV, "field 'tvBaby2'");
    target.tvBaby2 = finder.castView(view, R.id.personal_head_baby2TV, "field 'tvBaby2'");
    // One view can serve as both a field and a click target. Here btnFirst is both stored and
    // given a listener, so it needs the cast and the listener together.
    view = finder.findRequiredView(source, R.id.personal_head_btn, "field 'btnFirst' and method 'onClick'");
    target.btnFirst = finder.castView(view, R.id.personal_head_btn, "field 'btnFirst'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_head_followCountTV, "field 'tvFollowCount'");
    target.tvFollowCount = finder.castView(view, R.id.personal_head_followCountTV, "field 'tvFollowCount'");
    view = finder.findRequiredView(source, R.id.personal_head_followersCount, "field 'tvFollowersCount'");
    target.tvFollowersCount = finder.castView(view, R.id.personal_head_followersCount, "field 'tvFollowersCount'");
    view = finder.findRequiredView(source, R.id.personal_head_followDvd, "field 'tvFollowersDvd'");
    // tvFollowersDvd and tvFollowersBtn are declared as plain View, so they are assigned without a
    // cast and any view type in the layout fits.
    target.tvFollowersDvd = view;
    view = finder.findRequiredView(source, R.id.personal_head_followersBtn, "field 'tvFollowersBtn' and method 'onClick'");
    target.tvFollowersBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_head2_btn, "field 'btnFriend' and method 'onClick'");
    target.btnFriend = finder.castView(view, R.id.personal_head2_btn, "field 'btnFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_head3_btn, "field 'btnChat' and method 'onClick'");
    target.btnChat = finder.castView(view, R.id.personal_head3_btn, "field 'btnChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_head_friendsCount, "field 'tvFriendsCount'");
    target.tvFriendsCount = finder.castView(view, R.id.personal_head_friendsCount, "field 'tvFriendsCount'");
    // The follow and friends buttons have no field in the helper. Only a listener is attached, and
    // onClick recognises them by their ids.
    view = finder.findRequiredView(source, R.id.personal_head_followBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_head_friendsBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the helper's references to the header views. Any later use of them
    // before another bind throws a NullPointerException.
    target.bgIV = null;
    target.imageAvatar = null;
    target.imgVip = null;
    target.tvName = null;
    target.tvProfile = null;
    target.tvBaby1 = null;
    target.tvBaby2 = null;
    target.btnFirst = null;
    target.tvFollowCount = null;
    target.tvFollowersCount = null;
    target.tvFollowersDvd = null;
    target.tvFollowersBtn = null;
    target.btnFriend = null;
    target.btnChat = null;
    target.tvFriendsCount = null;
  }
}
