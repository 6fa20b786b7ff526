// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class InviteFriendActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private InviteFriendActivity target;

  private View view7f0a1331;

  private View view7f0a1336;

  private View view7f0a1337;

  private View view7f0a1333;

  @UiThread
  public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.invite_friend_nameTV, "field 'mNameTV'", TextView.class);
    target.mIdTV = Utils.findRequiredViewAsType(source, R.id.invite_friend_idTV, "field 'mIdTV'", TextView.class);
    target.mChangeBabyTV = Utils.findRequiredViewAsType(source, R.id.invite_friend_changeBabyTV, "field 'mChangeBabyTV'", TextView.class);
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.invite_friend_avatarIV, "field 'mAvatarIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.invite_friend_babyInfoRoot, "field 'mBabyInfoRoot' and method 'onClick'");
    target.mBabyInfoRoot = Utils.castView(view, R.id.invite_friend_babyInfoRoot, "field 'mBabyInfoRoot'", LinearLayout.class);
    view7f0a1331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friend_searchBtn, "method 'onClick'");
    view7f0a1336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friend_wechatBtn, "method 'onClick'");
    view7f0a1337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friend_facebookBtn, "method 'onClick'");
    view7f0a1333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTV = null;
    target.mIdTV = null;
    target.mChangeBabyTV = null;
    target.mAvatarIV = null;
    target.mBabyInfoRoot = null;

    view7f0a1331.setOnClickListener(null);
    view7f0a1331 = null;
    view7f0a1336.setOnClickListener(null);
    view7f0a1336 = null;
    view7f0a1337.setOnClickListener(null);
    view7f0a1337 = null;
    view7f0a1333.setOnClickListener(null);
    view7f0a1333 = null;

    super.unbind();
  }
}
