/*
 * Connects NotifySettingFragment to its inflated layout and releases it again. The constructor
 * looks up the seven switches by id and stores them in the fragment's fields, then attaches a
 * debouncing click listener to each of the seven rows, all forwarding to onViewClicked, which
 * tells rows apart by id. unbind clears the fragment's switch fields, detaches every row listener
 * and calls the base unbind last.
 */
package com.seltanex.soltefen.views.MyInfo;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class NotifySettingFragment_ViewBinding extends FragmentBase_ViewBinding {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private NotifySettingFragment target;

  /**
   * Row views are kept here so unbind can remove their listeners; the fragment holds no references
   * to them.
   */
  private View uploadNewMomentView;
  private View newCaptionView;
  private View newCommentLikeView;
  private View familyFansRequestView;
  private View buddyUpdateView;
  private View todayView;
  private View parentingArticleView;

  @UiThread
  public NotifySettingFragment_ViewBinding(final NotifySettingFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or not a Switch, so the layout must
    // contain all seven switches; the quoted string names the field in that error.
    target.momentMobileBtn = Utils.findRequiredViewAsType(source, R.id.swtNewMomentMobile, "field 'momentMobileBtn'", Switch.class);
    target.captionMobileBtn = Utils.findRequiredViewAsType(source, R.id.swtNewCaptionMobile, "field 'captionMobileBtn'", Switch.class);
    target.likeMobileBtn = Utils.findRequiredViewAsType(source, R.id.swtNewComLikeMobile, "field 'likeMobileBtn'", Switch.class);
    target.familyMobileBtn = Utils.findRequiredViewAsType(source, R.id.swtBuddyRequestMobile, "field 'familyMobileBtn'", Switch.class);
    target.fansMobileBtn = Utils.findRequiredViewAsType(source, R.id.swtBuddyUpdateMobile, "field 'fansMobileBtn'", Switch.class);
    target.todayInPast = Utils.findRequiredViewAsType(source, R.id.swtTITP, "field 'todayInPast'", Switch.class);
    target.parentingArticle = Utils.findRequiredViewAsType(source, R.id.swtPA, "field 'parentingArticle'", Switch.class);
    // The shared view variable is reused for each row; each listener passes the clicked row
    // itself, so onViewClicked can switch on its id.
    view = Utils.findRequiredView(source, R.id.ll_setting_upload_new_moment, "method 'onViewClicked'");
    uploadNewMomentView = view;
    // DebouncingOnClickListener drops a click that comes too close after a previous one, on top of
    // the fragment's own AntiShakeUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_new_caption, "method 'onViewClicked'");
    newCaptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_new_comment_and_like, "method 'onViewClicked'");
    newCommentLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_family_fans_request, "method 'onViewClicked'");
    familyFansRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_buddy_update, "method 'onViewClicked'");
    buddyUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_today, "method 'onViewClicked'");
    todayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_parenting_article, "method 'onViewClicked'");
    parentingArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NotifySettingFragment target = this.target;
    // The target field is the marker that bindings are live, so it is checked and cleared before
    // anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the switches are null, a later refreshSetting, such as from a server reply arriving
    // after the view is gone, skips every switch.
    target.momentMobileBtn = null;
    target.captionMobileBtn = null;
    target.likeMobileBtn = null;
    target.familyMobileBtn = null;
    target.fansMobileBtn = null;
    target.todayInPast = null;
    target.parentingArticle = null;

    // Detaching listeners stops the rows from calling back into the released fragment.
    uploadNewMomentView.setOnClickListener(null);
    uploadNewMomentView = null;
    newCaptionView.setOnClickListener(null);
    newCaptionView = null;
    newCommentLikeView.setOnClickListener(null);
    newCommentLikeView = null;
    familyFansRequestView.setOnClickListener(null);
    familyFansRequestView = null;
    buddyUpdateView.setOnClickListener(null);
    buddyUpdateView = null;
    todayView.setOnClickListener(null);
    todayView = null;
    parentingArticleView.setOnClickListener(null);
    parentingArticleView = null;

    // The base class releases its own bindings after this class's are cleared.
    super.unbind();
  }
}
