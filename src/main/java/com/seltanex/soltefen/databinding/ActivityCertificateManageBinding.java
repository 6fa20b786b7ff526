/*
 * Holds typed references to the views of the certificate management layout, so callers need no
 * repeated id lookups. Both inflate overloads build the view tree from
 * R.layout.activity_certificate_manage and hand it to bind. bind finds nine child views by id and
 * fails on the first one that is absent. Callers then use getRoot as the content view and the
 * public fields for listeners and data.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ActivityCertificateManageBinding implements ViewBinding {
  /**
   * The layout's top view. bind only accepts a root that is a RelativeLayout, and getRoot hands
   * back this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PressImageView backBtn;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout deleteBtn;

  @NonNull
  public final LinearLayout downloadBtn;

  @NonNull
  public final RelativeLayout fakeBar;

  @NonNull
  public final PressTextView manageBtn;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final LinearLayout shareBtn;

  @NonNull
  public final TextView titleTv;

  private ActivityCertificateManageBinding(@NonNull RelativeLayout rootView,
      @NonNull PressImageView backBtn, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout deleteBtn, @NonNull LinearLayout downloadBtn,
      @NonNull RelativeLayout fakeBar, @NonNull PressTextView manageBtn,
      @NonNull RecyclerView rvCategory, @NonNull LinearLayout shareBtn, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bottomLayout = bottomLayout;
    this.deleteBtn = deleteBtn;
    this.downloadBtn = downloadBtn;
    this.fakeBar = fakeBar;
    this.manageBtn = manageBtn;
    this.rvCategory = rvCategory;
    this.shareBtn = shareBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCertificateManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCertificateManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root rather than the parent. A parent,
    // when given, still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_certificate_manage, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCertificateManageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still naming the view that was not
    // found, so the code after the block reports that one id. Lookups run in field order, so the
    // first missing id is the one reported.
    missingId: {
      id = R.id.back_btn;
      // findChildViewById searches the views below rootView, not rootView itself.
      PressImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      LinearLayout deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.download_btn;
      LinearLayout downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.fake_bar;
      RelativeLayout fakeBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeBar == null) {
        break missingId;
      }

      id = R.id.manage_btn;
      PressTextView manageBtn = ViewBindings.findChildViewById(rootView, id);
      if (manageBtn == null) {
        break missingId;
      }

      id = R.id.rv_category;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.share_btn;
      LinearLayout shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all nine views exist. The cast throws ClassCastException if the layout
      // root is not a RelativeLayout.
      return new ActivityCertificateManageBinding((RelativeLayout) rootView, backBtn, bottomLayout,
          deleteBtn, downloadBtn, fakeBar, manageBtn, rvCategory, shareBtn, titleTv);
    }
    // For example, with delete_btn absent the message ends in a name like
    // com.seltanex.soltefen:id/delete_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
