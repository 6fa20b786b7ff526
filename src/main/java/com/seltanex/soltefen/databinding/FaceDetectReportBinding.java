/*
 * Binds the face detect report screen. Its ConstraintLayout root holds five pressable rows with
 * checkbox images numbered 1 to 5, plus a banner image, a title and a text view, a press button
 * and a close button. inflate builds the tree from R.layout.face_detect_report and passes the root
 * to bind. bind fetches all fifteen children by id in a fixed order and either returns a binding
 * that holds them in final fields or throws for the first one that is missing. The constructor is
 * private, so every instance comes from bind with every field non-null.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressLinearLayout;
import com.seltanex.soltefen.widgets.PressTextView;

public final class FaceDetectReportBinding implements ViewBinding {
  /**
   * The view that bind received, cast to ConstraintLayout; it is returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Rows 1 to 5 line up with the cb fields 1 to 5 by number only; nothing in this class links a
   * row to its checkbox.
   */
  @NonNull
  public final PressLinearLayout faceDetectReport1;

  @NonNull
  public final PressLinearLayout faceDetectReport2;

  @NonNull
  public final PressLinearLayout faceDetectReport3;

  @NonNull
  public final PressLinearLayout faceDetectReport4;

  @NonNull
  public final PressLinearLayout faceDetectReport5;

  @NonNull
  public final ImageView faceDetectReportBannerIv;

  @NonNull
  public final PressTextView faceDetectReportBtn;

  @NonNull
  public final ImageView faceDetectReportCb1;

  @NonNull
  public final ImageView faceDetectReportCb2;

  @NonNull
  public final ImageView faceDetectReportCb3;

  @NonNull
  public final ImageView faceDetectReportCb4;

  @NonNull
  public final ImageView faceDetectReportCb5;

  @NonNull
  public final PressImageView faceDetectReportClose;

  @NonNull
  public final TextView faceDetectReportTitle;

  @NonNull
  public final TextView faceDetectReportTv;

  /**
   * Only assigns fields; bind has already confirmed that each argument is non-null.
   */
  private FaceDetectReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressLinearLayout faceDetectReport1, @NonNull PressLinearLayout faceDetectReport2,
      @NonNull PressLinearLayout faceDetectReport3, @NonNull PressLinearLayout faceDetectReport4,
      @NonNull PressLinearLayout faceDetectReport5, @NonNull ImageView faceDetectReportBannerIv,
      @NonNull PressTextView faceDetectReportBtn, @NonNull ImageView faceDetectReportCb1,
      @NonNull ImageView faceDetectReportCb2, @NonNull ImageView faceDetectReportCb3,
      @NonNull ImageView faceDetectReportCb4, @NonNull ImageView faceDetectReportCb5,
      @NonNull PressImageView faceDetectReportClose, @NonNull TextView faceDetectReportTitle,
      @NonNull TextView faceDetectReportTv) {
    this.rootView = rootView;
    this.faceDetectReport1 = faceDetectReport1;
    this.faceDetectReport2 = faceDetectReport2;
    this.faceDetectReport3 = faceDetectReport3;
    this.faceDetectReport4 = faceDetectReport4;
    this.faceDetectReport5 = faceDetectReport5;
    this.faceDetectReportBannerIv = faceDetectReportBannerIv;
    this.faceDetectReportBtn = faceDetectReportBtn;
    this.faceDetectReportCb1 = faceDetectReportCb1;
    this.faceDetectReportCb2 = faceDetectReportCb2;
    this.faceDetectReportCb3 = faceDetectReportCb3;
    this.faceDetectReportCb4 = faceDetectReportCb4;
    this.faceDetectReportCb5 = faceDetectReportCb5;
    this.faceDetectReportClose = faceDetectReportClose;
    this.faceDetectReportTitle = faceDetectReportTitle;
    this.faceDetectReportTv = faceDetectReportTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceDetectReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches getRoot() and no container LayoutParams are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceDetectReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching LayoutParams; false defers
    // attaching to the addView below.
    View root = inflater.inflate(R.layout.face_detect_report, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers pairing true with a
    // parent must supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceDetectReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A failed lookup breaks out with id set to the view that failed, and only the first missing
    // view is reported; if cb2 and cb4 are both absent, the message names cb2 because it is
    // checked earlier.
    missingId: {
      id = R.id.face_detect_report_1;
      // findChildViewById yields null when the id is absent; a view of a different class under
      // this id throws ClassCastException at the assignment instead.
      PressLinearLayout faceDetectReport1 = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectReport1 == null) {
        break missingId;
      }

      id = R.id.face_detect_report_2;
      PressLinearLayout faceDetectReport2 = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectReport2 == null) {
        break missingId;
      }

      id = R.id.face_detect_report_3;
      PressLinearLayout faceDetectReport3 = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectReport3 == null) {
        break missingId;
      }

      id = R.id.face_detect_report_4;
      PressLinearLayout faceDetectReport4 = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectReport4 == null) {
        break missingId;
      }

      id = R.id.face_detect_report_5;
      PressLinearLayout faceDetectReport5 = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectReport5 == null) {
        break missingId;
      }

      id = R.id.face_detect_report_banner_iv;
      ImageView faceDetectReportBannerIv = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectReportBannerIv == null) {
        break missingId;
      }

      id = R.id.face_detect_report_btn;
      PressTextView faceDetectReportBtn = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectReportBtn == null) {
        break missingId;
      }

      id = R.id.face_detect_report_cb1;
      ImageView faceDetectReportCb1 = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectReportCb1 == null) {
        break missingId;
      }

      id = R.id.face_detect_report_cb2;
      ImageView faceDetectReportCb2 = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectReportCb2 == null) {
        break missingId;
      }

      id = R.id.face_detect_report_cb3;
      ImageView faceDetectReportCb3 = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectReportCb3 == null) {
        break missingId;
      }

      id = R.id.face_detect_report_cb4;
      ImageView faceDetectReportCb4 = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectReportCb4 == null) {
        break missingId;
      }

      id = R.id.face_detect_report_cb5;
      ImageView faceDetectReportCb5 = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectReportCb5 == null) {
        break missingId;
      }

      id = R.id.face_detect_report_close;
      PressImageView faceDetectReportClose = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectReportClose == null) {
        break missingId;
      }

      id = R.id.face_detect_report_title;
      TextView faceDetectReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectReportTitle == null) {
        break missingId;
      }

      id = R.id.face_detect_report_tv;
      TextView faceDetectReportTv = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectReportTv == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FaceDetectReportBinding((ConstraintLayout) rootView, faceDetectReport1,
          faceDetectReport2, faceDetectReport3, faceDetectReport4, faceDetectReport5,
          faceDetectReportBannerIv, faceDetectReportBtn, faceDetectReportCb1, faceDetectReportCb2,
          faceDetectReportCb3, faceDetectReportCb4, faceDetectReportCb5, faceDetectReportClose,
          faceDetectReportTitle, faceDetectReportTv);
    }
    // Converts the failing id into its package:type/name string so the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
