// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.MyInfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding;
import eu.fiskur.chipcloud.ChipCloud;
import java.lang.IllegalStateException;
import java.lang.Override;

public class FeedbackFragment_ViewBinding extends FragmentBase_ViewBinding {
  private FeedbackFragment target;

  private View view7f0a0c99;

  private View view7f0a06de;

  private View view7f0a0745;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dataNotFound_feedback, "field 'dataNotFoundBtn' and method 'onClick'");
    target.dataNotFoundBtn = Utils.castView(view, R.id.dataNotFound_feedback, "field 'dataNotFoundBtn'", TextView.class);
    view7f0a0c99 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtFeedbackContent = Utils.findRequiredViewAsType(source, R.id.txtFeedbackContent, "field 'txtFeedbackContent'", EditText.class);
    target.txtFeedbackEmail = Utils.findRequiredViewAsType(source, R.id.txtFeedbackEmail, "field 'txtFeedbackEmail'", EditText.class);
    target.txtTopTips = Utils.findRequiredViewAsType(source, R.id.feedback_tips_TV, "field 'txtTopTips'", TextView.class);
    target.mChipCloud = Utils.findRequiredViewAsType(source, R.id.chip_cloud, "field 'mChipCloud'", ChipCloud.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", TextView.class);
    view7f0a06de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTipsFeedBack = Utils.findRequiredViewAsType(source, R.id.tvTipsFeedBack, "field 'tvTipsFeedBack'", TextView.class);
    target.mCategoriesLayout = Utils.findRequiredView(source, R.id.categories_layout, "field 'mCategoriesLayout'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mAddPicHint = Utils.findRequiredView(source, R.id.add_pic_hint, "field 'mAddPicHint'");
    view = Utils.findRequiredView(source, R.id.btn_categories, "field 'mBtnCategories' and method 'onClick'");
    target.mBtnCategories = Utils.castView(view, R.id.btn_categories, "field 'mBtnCategories'", TextView.class);
    view7f0a0745 = view;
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

    target.dataNotFoundBtn = null;
    target.txtFeedbackContent = null;
    target.txtFeedbackEmail = null;
    target.txtTopTips = null;
    target.mChipCloud = null;
    target.btnSend = null;
    target.tvTipsFeedBack = null;
    target.mCategoriesLayout = null;
    target.mRecyclerView = null;
    target.mAddPicHint = null;
    target.mBtnCategories = null;

    view7f0a0c99.setOnClickListener(null);
    view7f0a0c99 = null;
    view7f0a06de.setOnClickListener(null);
    view7f0a06de = null;
    view7f0a0745.setOnClickListener(null);
    view7f0a0745 = null;

    super.unbind();
  }
}
