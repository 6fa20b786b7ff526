// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.MyInfo.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class FeedbackFragment_ViewBinding extends FragmentBase_ViewBinding {
  private FeedbackFragment target;

  private View view7f0a06de;

  private View view7f0a0973;

  private View view7f0a0c99;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTipsFeedBack = Utils.findRequiredViewAsType(source, R.id.tvTipsFeedBack, "field 'tvTipsFeedBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", TextView.class);
    view7f0a06de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtFeedbackEmail = Utils.findRequiredViewAsType(source, R.id.txtFeedbackEmail, "field 'txtFeedbackEmail'", EditText.class);
    target.tvServiceContact = Utils.findRequiredViewAsType(source, R.id.tvServiceContact, "field 'tvServiceContact'", TextView.class);
    target.txtFeedbackContent = Utils.findRequiredViewAsType(source, R.id.txtFeedbackContent, "field 'txtFeedbackContent'", EditText.class);
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'llEmail'", LinearLayout.class);
    target.ivBabyAvatar = Utils.findRequiredViewAsType(source, R.id.iv_baby_avatar, "field 'ivBabyAvatar'", ImageView.class);
    target.tvAbyName = Utils.findRequiredViewAsType(source, R.id.tv_aby_name, "field 'tvAbyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_baby, "field 'llChooseBaby' and method 'onClick'");
    target.llChooseBaby = Utils.castView(view, R.id.ll_choose_baby, "field 'llChooseBaby'", ConstraintLayout.class);
    view7f0a0973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvChoosePhotoTip = Utils.findRequiredViewAsType(source, R.id.tv_choose_photo_tip, "field 'tvChoosePhotoTip'", TextView.class);
    target.tvEmailTip = Utils.findRequiredViewAsType(source, R.id.tv_email_tip, "field 'tvEmailTip'", TextView.class);
    target.txtTopTips = Utils.findRequiredViewAsType(source, R.id.feedback_tips_TV, "field 'txtTopTips'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dataNotFound_feedback, "field 'dataNotFoundBtn' and method 'onClick'");
    target.dataNotFoundBtn = Utils.castView(view, R.id.dataNotFound_feedback, "field 'dataNotFoundBtn'", TextView.class);
    view7f0a0c99 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTipsFeedBack = null;
    target.btnSend = null;
    target.txtFeedbackEmail = null;
    target.tvServiceContact = null;
    target.txtFeedbackContent = null;
    target.llEmail = null;
    target.ivBabyAvatar = null;
    target.tvAbyName = null;
    target.llChooseBaby = null;
    target.tvChoosePhotoTip = null;
    target.tvEmailTip = null;
    target.txtTopTips = null;
    target.mRecyclerView = null;
    target.dataNotFoundBtn = null;

    view7f0a06de.setOnClickListener(null);
    view7f0a06de = null;
    view7f0a0973.setOnClickListener(null);
    view7f0a0973 = null;
    view7f0a0c99.setOnClickListener(null);
    view7f0a0c99 = null;

    super.unbind();
  }
}
