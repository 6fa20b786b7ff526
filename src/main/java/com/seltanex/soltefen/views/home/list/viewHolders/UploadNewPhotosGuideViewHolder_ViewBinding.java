/*
 * Binds an UploadNewPhotosGuideViewHolder to the views inside a source view. The constructor looks
 * up each required id and stores it in a holder field, casting it to the field's type where
 * needed. It also attaches debounced click listeners that forward to the holder's clickGuide,
 * clickClose or clickAVUpload. Each view that gets a listener is also kept in a private field
 * here, including two views with no holder field, so that unbind can detach every listener later.
 * unbind may run once: it clears the target, nulls every bound holder field, then removes and
 * forgets the listeners.
 */
package com.seltanex.soltefen.views.home.list.viewHolders;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class UploadNewPhotosGuideViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the bindings; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private UploadNewPhotosGuideViewHolder target;

  /**
   * Views that carry a click listener, kept only so unbind can set their listeners back to null;
   * they stay non-null from construction until unbind.
   */
  private View rootClickView;
  private View closeClickView;
  private View avAudioBtnClickView;
  private View avAudioBtn1ClickView;
  private View avAudioBtn2ClickView;
  private View avVideoBtnClickView;
  private View avVideoBtn1ClickView;
  private View avVideoBtn2ClickView;
  private View diaryPrivacyBtnClickView;
  private View diaryBottomBlankClickView;
  private View diaryPublishBtnClickView;

  /**
   * Every lookup here uses the required variants, so a missing id or a view of the wrong class
   * throws an IllegalStateException whose message includes the quoted field or method description,
   * and binding stops at the first failure.
   */
  public UploadNewPhotosGuideViewHolder_ViewBinding(UploadNewPhotosGuideViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The same view is both stored as mRoot and made clickable, so it is looked up once untyped,
    // then cast, then given its listener.
    view = Utils.findRequiredView(source, R.id.moment_header_uploadNewPhotoLL, "field 'mRoot' and method 'clickGuide'");
    target.mRoot = Utils.castView(view, R.id.moment_header_uploadNewPhotoLL, "field 'mRoot'", LinearLayout.class);
    rootClickView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap normally runs
    // clickGuide once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGuide(v);
      }
    });
    target.mTopLL = Utils.findRequiredViewAsType(source, R.id.moment_header_uploadNewPhotoTopLL, "field 'mTopLL'", LinearLayout.class);
    target.mMidLL = Utils.findRequiredViewAsType(source, R.id.moment_header_uploadNewPhotoMidLL, "field 'mMidLL'", LinearLayout.class);
    target.mBottomTV = Utils.findRequiredViewAsType(source, R.id.moment_header_uploadBtn, "field 'mBottomTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.moment_header_uploadNewPhotoTopClose, "field 'mCloseBtn' and method 'clickClose'");
    target.mCloseBtn = Utils.castView(view, R.id.moment_header_uploadNewPhotoTopClose, "field 'mCloseBtn'", ImageView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose(v);
      }
    });
    target.tipsTV = Utils.findRequiredViewAsType(source, R.id.moment_header_uploadNewPhotoTopTV, "field 'tipsTV'", TextView.class);
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.moment_header_uploadNewPhotoTopTipsTV, "field 'dateTV'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.moment_header_uploadNewPhoto1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.moment_header_uploadNewPhoto2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.moment_header_uploadNewPhoto3, "field 'iv3'", ImageView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.moment_header_uploadNewPhoto3TV, "field 'tv3'", TextView.class);
    target.mAVRoot = Utils.findRequiredViewAsType(source, R.id.moment_header_uploadAVBtn, "field 'mAVRoot'", RelativeLayout.class);
    // Audio, video, diary privacy, bottom-blank and publish views all forward to the same
    // clickAVUpload, so that method has to tell them apart from the View it receives, for example
    // by its id.
    view = Utils.findRequiredView(source, R.id.moment_header_uploadAVAudioBtn, "field 'mAVAudioBtn' and method 'clickAVUpload'");
    target.mAVAudioBtn = Utils.castView(view, R.id.moment_header_uploadAVAudioBtn, "field 'mAVAudioBtn'", ImageView.class);
    avAudioBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAVUpload(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.moment_header_uploadAVAudioBtn1, "field 'mAVAudioBtn1' and method 'clickAVUpload'");
    // No cast here: the view is assigned as a plain View, so this binding accepts whatever view
    // class the layout uses for this id.
    target.mAVAudioBtn1 = view;
    avAudioBtn1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAVUpload(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.moment_header_uploadAVAudioBtn2, "field 'mAVAudioBtn2' and method 'clickAVUpload'");
    target.mAVAudioBtn2 = view;
    avAudioBtn2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAVUpload(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.moment_header_uploadAVVideoBtn, "field 'mAVVideoBtn' and method 'clickAVUpload'");
    target.mAVVideoBtn = Utils.castView(view, R.id.moment_header_uploadAVVideoBtn, "field 'mAVVideoBtn'", ImageView.class);
    avVideoBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAVUpload(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.moment_header_uploadAVVideoBtn1, "field 'mAVVideoBtn1' and method 'clickAVUpload'");
    target.mAVVideoBtn1 = view;
    avVideoBtn1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAVUpload(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.moment_header_uploadAVVideoBtn2, "field 'mAVVideoBtn2' and method 'clickAVUpload'");
    target.mAVVideoBtn2 = view;
    avVideoBtn2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAVUpload(v);
      }
    });
    // The two stubs are bound as ViewStub; once a stub is inflated it removes itself from its
    // parent, so these references then point at detached stubs.
    target.mNewBabyGuideVS = Utils.findRequiredViewAsType(source, R.id.moment_header_uploadNewBabyVS, "field 'mNewBabyGuideVS'", ViewStub.class);
    target.mNoticeParentUploadVS = Utils.findRequiredViewAsType(source, R.id.moment_header_noticeParentUploadVS, "field 'mNoticeParentUploadVS'", ViewStub.class);
    target.mAVTipsRoot = Utils.findRequiredViewAsType(source, R.id.moment_header_uploadNewPhotoAVTipsRoot, "field 'mAVTipsRoot'", LinearLayout.class);
    // The layout must put an EditText at this id, or castView throws and binding fails here.
    target.mDiaryET = Utils.findRequiredViewAsType(source, R.id.moment_header_uploadNewPhotoAVTextHintTV, "field 'mDiaryET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.moment_header_uploadNewPhotoDiaryPrivacyBtn, "field 'mDiaryPrivacyBtn' and method 'clickAVUpload'");
    target.mDiaryPrivacyBtn = Utils.castView(view, R.id.moment_header_uploadNewPhotoDiaryPrivacyBtn, "field 'mDiaryPrivacyBtn'", TextView.class);
    diaryPrivacyBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAVUpload(v);
      }
    });
    target.mDiaryPrivacyIcon = Utils.findRequiredViewAsType(source, R.id.moment_header_uploadNewPhotoDiaryPrivacyIcon, "field 'mDiaryPrivacyIcon'", ImageView.class);
    // This view and the publish view below get a listener but no holder field, so only the private
    // click-view fields reference them.
    view = Utils.findRequiredView(source, R.id.moment_header_uploadNewPhotoDiaryBottomBlank, "method 'clickAVUpload'");
    diaryBottomBlankClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAVUpload(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.moment_header_uploadNewPhotoDiaryPublishBtn, "method 'clickAVUpload'");
    diaryPublishBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAVUpload(v);
      }
    });
  }

  /**
   * Releases the holder from the views; calling it a second time throws IllegalStateException.
   */
  @Override
  public void unbind() {
    UploadNewPhotosGuideViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest of the work means a repeat call fails at the check above.
    this.target = null;

    // Nulling each holder field drops the holder's references to the views; holder code that
    // touches them after unbind will see null.
    target.mRoot = null;
    target.mTopLL = null;
    target.mMidLL = null;
    target.mBottomTV = null;
    target.mCloseBtn = null;
    target.tipsTV = null;
    target.dateTV = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.tv3 = null;
    target.mAVRoot = null;
    target.mAVAudioBtn = null;
    target.mAVAudioBtn1 = null;
    target.mAVAudioBtn2 = null;
    target.mAVVideoBtn = null;
    target.mAVVideoBtn1 = null;
    target.mAVVideoBtn2 = null;
    target.mNewBabyGuideVS = null;
    target.mNoticeParentUploadVS = null;
    target.mAVTipsRoot = null;
    target.mDiaryET = null;
    target.mDiaryPrivacyBtn = null;
    target.mDiaryPrivacyIcon = null;

    // Each listener is an anonymous class that captured target, so removing it stops later clicks
    // from reaching an unbound holder and stops the views from keeping the holder reachable.
    rootClickView.setOnClickListener(null);
    rootClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    avAudioBtnClickView.setOnClickListener(null);
    avAudioBtnClickView = null;
    avAudioBtn1ClickView.setOnClickListener(null);
    avAudioBtn1ClickView = null;
    avAudioBtn2ClickView.setOnClickListener(null);
    avAudioBtn2ClickView = null;
    avVideoBtnClickView.setOnClickListener(null);
    avVideoBtnClickView = null;
    avVideoBtn1ClickView.setOnClickListener(null);
    avVideoBtn1ClickView = null;
    avVideoBtn2ClickView.setOnClickListener(null);
    avVideoBtn2ClickView = null;
    diaryPrivacyBtnClickView.setOnClickListener(null);
    diaryPrivacyBtnClickView = null;
    diaryBottomBlankClickView.setOnClickListener(null);
    diaryBottomBlankClickView = null;
    diaryPublishBtnClickView.setOnClickListener(null);
    diaryPublishBtnClickView = null;
  }
}
