/*
 * Binds the facedetection_activity layout, whose ConstraintLayout root holds thirty-one named
 * child views: image views, text views, PressTextView buttons, nested layouts, a RecyclerView, a
 * ScanFaceRadarView and a ViewStub. Either inflate overload ends in bind, which searches below the
 * root for each id in a fixed order, keeps each result in a local, and builds the object only when
 * all of them are found. The instance holds plain final references and sets no listeners, adapters
 * or text, so all behaviour comes from the code that uses these fields.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.scanRadar.ScanFaceRadarView;

public final class FacedetectionActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout rather
   * than the plain View the interface declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Six separate fields instead of an array: each aiAnimIvN is bound to ai_anim_ivN, so code that
   * walks them in a loop has to list them itself.
   */
  @NonNull
  public final ImageView aiAnimIv1;

  @NonNull
  public final ImageView aiAnimIv2;

  @NonNull
  public final ImageView aiAnimIv3;

  @NonNull
  public final ImageView aiAnimIv4;

  @NonNull
  public final ImageView aiAnimIv5;

  @NonNull
  public final ImageView aiAnimIv6;

  /**
   * PressTextView comes from the app's widgets package; six other fields share this type, and the
   * binding treats them like any other view.
   */
  @NonNull
  public final PressTextView btnBack;

  /**
   * clEmpty and clScan are ConstraintLayouts nested under the root; they are found by their own
   * ids, and views inside them are found from the root too, because each lookup searches the whole
   * subtree.
   */
  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ConstraintLayout clScan;

  @NonNull
  public final PressTextView facedetectionChooseBtn;

  @NonNull
  public final LinearLayout facedetectionChooseRoot;

  /**
   * Bound as a bare RecyclerView: the binding sets no adapter or layout manager, and the list
   * shows nothing until the caller supplies both.
   */
  @NonNull
  public final RecyclerView facedetectionChooseRv;

  @NonNull
  public final PressTextView facedetectionChooseSkip;

  @NonNull
  public final TextView facedetectionChooseTv;

  @NonNull
  public final PressTextView facedetectionIgnoreBtn;

  @NonNull
  public final TextView facedetectionMainTitle;

  @NonNull
  public final PressTextView facedetectionManuallyUploadBtn;

  @NonNull
  public final PressTextView facedetectionNextBtn;

  @NonNull
  public final ImageView facedetectionRadarIV;

  @NonNull
  public final ImageView facedetectionRadarIV2;

  @NonNull
  public final TextView facedetectionScanningProgress1;

  @NonNull
  public final TextView facedetectionScanningProgress2;

  @NonNull
  public final PressTextView facedetectionStopBtn;

  @NonNull
  public final TextView facedetectionTitle;

  @NonNull
  public final ImageView ivBabyAvatar;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * ScanFaceRadarView is the app's own view class from its widgets.scanRadar package; bind fails
   * with ClassCastException if the view under scan_radar_view is of another class.
   */
  @NonNull
  public final ScanFaceRadarView scanRadarView;

  /**
   * A ViewStub replaces itself in its parent when inflated, so after that this field points at a
   * detached stub; the inflated content must be reached through the view that the stub's inflate()
   * returns.
   */
  @NonNull
  public final ViewStub stubPermission;

  /**
   * tvScanEmptyAvatar and tvScanEmptyIv are ImageViews despite the tv prefix; of the three
   * tvScanEmpty fields only tvScanEmptyTip is a TextView.
   */
  @NonNull
  public final ImageView tvScanEmptyAvatar;

  @NonNull
  public final ImageView tvScanEmptyIv;

  @NonNull
  public final TextView tvScanEmptyTip;

  private FacedetectionActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView aiAnimIv1, @NonNull ImageView aiAnimIv2, @NonNull ImageView aiAnimIv3,
      @NonNull ImageView aiAnimIv4, @NonNull ImageView aiAnimIv5, @NonNull ImageView aiAnimIv6,
      @NonNull PressTextView btnBack, @NonNull ConstraintLayout clEmpty,
      @NonNull ConstraintLayout clScan, @NonNull PressTextView facedetectionChooseBtn,
      @NonNull LinearLayout facedetectionChooseRoot, @NonNull RecyclerView facedetectionChooseRv,
      @NonNull PressTextView facedetectionChooseSkip, @NonNull TextView facedetectionChooseTv,
      @NonNull PressTextView facedetectionIgnoreBtn, @NonNull TextView facedetectionMainTitle,
      @NonNull PressTextView facedetectionManuallyUploadBtn,
      @NonNull PressTextView facedetectionNextBtn, @NonNull ImageView facedetectionRadarIV,
      @NonNull ImageView facedetectionRadarIV2, @NonNull TextView facedetectionScanningProgress1,
      @NonNull TextView facedetectionScanningProgress2,
      @NonNull PressTextView facedetectionStopBtn, @NonNull TextView facedetectionTitle,
      @NonNull ImageView ivBabyAvatar, @NonNull LinearLayout llBottom,
      @NonNull ScanFaceRadarView scanRadarView, @NonNull ViewStub stubPermission,
      @NonNull ImageView tvScanEmptyAvatar, @NonNull ImageView tvScanEmptyIv,
      @NonNull TextView tvScanEmptyTip) {
    this.rootView = rootView;
    this.aiAnimIv1 = aiAnimIv1;
    this.aiAnimIv2 = aiAnimIv2;
    this.aiAnimIv3 = aiAnimIv3;
    this.aiAnimIv4 = aiAnimIv4;
    this.aiAnimIv5 = aiAnimIv5;
    this.aiAnimIv6 = aiAnimIv6;
    this.btnBack = btnBack;
    this.clEmpty = clEmpty;
    this.clScan = clScan;
    this.facedetectionChooseBtn = facedetectionChooseBtn;
    this.facedetectionChooseRoot = facedetectionChooseRoot;
    this.facedetectionChooseRv = facedetectionChooseRv;
    this.facedetectionChooseSkip = facedetectionChooseSkip;
    this.facedetectionChooseTv = facedetectionChooseTv;
    this.facedetectionIgnoreBtn = facedetectionIgnoreBtn;
    this.facedetectionMainTitle = facedetectionMainTitle;
    this.facedetectionManuallyUploadBtn = facedetectionManuallyUploadBtn;
    this.facedetectionNextBtn = facedetectionNextBtn;
    this.facedetectionRadarIV = facedetectionRadarIV;
    this.facedetectionRadarIV2 = facedetectionRadarIV2;
    this.facedetectionScanningProgress1 = facedetectionScanningProgress1;
    this.facedetectionScanningProgress2 = facedetectionScanningProgress2;
    this.facedetectionStopBtn = facedetectionStopBtn;
    this.facedetectionTitle = facedetectionTitle;
    this.ivBabyAvatar = ivBabyAvatar;
    this.llBottom = llBottom;
    this.scanRadarView = scanRadarView;
    this.stubPermission = stubPermission;
    this.tvScanEmptyAvatar = tvScanEmptyAvatar;
    this.tvScanEmptyIv = tvScanEmptyIv;
    this.tvScanEmptyTip = tvScanEmptyTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacedetectionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and attachment is off
    // because there is nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacedetectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and applied by hand below, so bind always receives
    // the layout's own root rather than the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.facedetection_activity, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere; it only searches the existing tree and never inflates.
   */
  @NonNull
  public static FacedetectionActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path below without
    // nested ifs; success leaves through the return inside it.
    missingId: {
      // Lookups run in the order the constructor lists its parameters; a rename or removal in the
      // layout shows up as the first failure in this order.
      id = R.id.ai_anim_iv1;
      ImageView aiAnimIv1 = ViewBindings.findChildViewById(rootView, id);
      if (aiAnimIv1 == null) {
        break missingId;
      }

      id = R.id.ai_anim_iv2;
      ImageView aiAnimIv2 = ViewBindings.findChildViewById(rootView, id);
      if (aiAnimIv2 == null) {
        break missingId;
      }

      id = R.id.ai_anim_iv3;
      ImageView aiAnimIv3 = ViewBindings.findChildViewById(rootView, id);
      if (aiAnimIv3 == null) {
        break missingId;
      }

      id = R.id.ai_anim_iv4;
      ImageView aiAnimIv4 = ViewBindings.findChildViewById(rootView, id);
      if (aiAnimIv4 == null) {
        break missingId;
      }

      id = R.id.ai_anim_iv5;
      ImageView aiAnimIv5 = ViewBindings.findChildViewById(rootView, id);
      if (aiAnimIv5 == null) {
        break missingId;
      }

      id = R.id.ai_anim_iv6;
      ImageView aiAnimIv6 = ViewBindings.findChildViewById(rootView, id);
      if (aiAnimIv6 == null) {
        break missingId;
      }

      id = R.id.btnBack;
      PressTextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cl_empty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.cl_scan;
      ConstraintLayout clScan = ViewBindings.findChildViewById(rootView, id);
      if (clScan == null) {
        break missingId;
      }

      id = R.id.facedetection_choose_btn;
      PressTextView facedetectionChooseBtn = ViewBindings.findChildViewById(rootView, id);
      if (facedetectionChooseBtn == null) {
        break missingId;
      }

      id = R.id.facedetection_choose_root;
      LinearLayout facedetectionChooseRoot = ViewBindings.findChildViewById(rootView, id);
      if (facedetectionChooseRoot == null) {
        break missingId;
      }

      id = R.id.facedetection_choose_rv;
      RecyclerView facedetectionChooseRv = ViewBindings.findChildViewById(rootView, id);
      if (facedetectionChooseRv == null) {
        break missingId;
      }

      id = R.id.facedetection_choose_skip;
      PressTextView facedetectionChooseSkip = ViewBindings.findChildViewById(rootView, id);
      if (facedetectionChooseSkip == null) {
        break missingId;
      }

      id = R.id.facedetection_choose_tv;
      TextView facedetectionChooseTv = ViewBindings.findChildViewById(rootView, id);
      if (facedetectionChooseTv == null) {
        break missingId;
      }

      id = R.id.facedetection_ignoreBtn;
      PressTextView facedetectionIgnoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (facedetectionIgnoreBtn == null) {
        break missingId;
      }

      id = R.id.facedetection_main_title;
      TextView facedetectionMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (facedetectionMainTitle == null) {
        break missingId;
      }

      id = R.id.facedetection_manuallyUploadBtn;
      PressTextView facedetectionManuallyUploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (facedetectionManuallyUploadBtn == null) {
        break missingId;
      }

      id = R.id.facedetection_nextBtn;
      PressTextView facedetectionNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (facedetectionNextBtn == null) {
        break missingId;
      }

      id = R.id.facedetection_radarIV;
      ImageView facedetectionRadarIV = ViewBindings.findChildViewById(rootView, id);
      if (facedetectionRadarIV == null) {
        break missingId;
      }

      id = R.id.facedetection_radarIV2;
      ImageView facedetectionRadarIV2 = ViewBindings.findChildViewById(rootView, id);
      if (facedetectionRadarIV2 == null) {
        break missingId;
      }

      id = R.id.facedetection_scanning_progress1;
      TextView facedetectionScanningProgress1 = ViewBindings.findChildViewById(rootView, id);
      if (facedetectionScanningProgress1 == null) {
        break missingId;
      }

      id = R.id.facedetection_scanning_progress2;
      TextView facedetectionScanningProgress2 = ViewBindings.findChildViewById(rootView, id);
      if (facedetectionScanningProgress2 == null) {
        break missingId;
      }

      id = R.id.facedetection_stopBtn;
      PressTextView facedetectionStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (facedetectionStopBtn == null) {
        break missingId;
      }

      id = R.id.facedetection_title;
      TextView facedetectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (facedetectionTitle == null) {
        break missingId;
      }

      id = R.id.iv_baby_avatar;
      ImageView ivBabyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivBabyAvatar == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.scan_radar_view;
      ScanFaceRadarView scanRadarView = ViewBindings.findChildViewById(rootView, id);
      if (scanRadarView == null) {
        break missingId;
      }

      id = R.id.stub_permission;
      ViewStub stubPermission = ViewBindings.findChildViewById(rootView, id);
      if (stubPermission == null) {
        break missingId;
      }

      id = R.id.tv_scan_empty_avatar;
      ImageView tvScanEmptyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvScanEmptyAvatar == null) {
        break missingId;
      }

      id = R.id.tv_scan_empty_iv;
      ImageView tvScanEmptyIv = ViewBindings.findChildViewById(rootView, id);
      if (tvScanEmptyIv == null) {
        break missingId;
      }

      id = R.id.tv_scan_empty_tip;
      TextView tvScanEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvScanEmptyTip == null) {
        break missingId;
      }

      // Reached only when all 31 lookups returned non-null; the root cast here throws
      // ClassCastException if the layout's top view is not a ConstraintLayout.
      return new FacedetectionActivityBinding((ConstraintLayout) rootView, aiAnimIv1, aiAnimIv2,
          aiAnimIv3, aiAnimIv4, aiAnimIv5, aiAnimIv6, btnBack, clEmpty, clScan,
          facedetectionChooseBtn, facedetectionChooseRoot, facedetectionChooseRv,
          facedetectionChooseSkip, facedetectionChooseTv, facedetectionIgnoreBtn,
          facedetectionMainTitle, facedetectionManuallyUploadBtn, facedetectionNextBtn,
          facedetectionRadarIV, facedetectionRadarIV2, facedetectionScanningProgress1,
          facedetectionScanningProgress2, facedetectionStopBtn, facedetectionTitle, ivBabyAvatar,
          llBottom, scanRadarView, stubPermission, tvScanEmptyAvatar, tvScanEmptyIv, tvScanEmptyTip);
    }
    // Worked case: if cl_scan is absent, the eight lookups before it succeed, id is left at
    // R.id.cl_scan, the break skips the return, and getResourceName yields a name ending in
    // id/cl_scan.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here with the resource name, rather than leaving a null field to fail later, makes
    // a layout and binding that disagree fail at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
