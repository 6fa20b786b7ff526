/*
 * Collects the fifteen named child views of the new-year screen layout, plus its RelativeLayout
 * root, into final fields so activity code can reach them without its own lookups. inflate builds
 * the tree from the layout resource and passes the root to bind. bind resolves each id in a fixed
 * order and builds the binding only after all fifteen lookups succeed. The first id that does not
 * resolve stops the sequence and is reported in a NullPointerException, so a binding with only
 * some of its views filled is never returned. getRoot returns the same root object that bind
 * received.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.RoundCornersImageView;

public final class NewyearActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as AppCompatImageView, so the view with this id must be of that type or a subclass,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView newyearBackBtn;

  @NonNull
  public final ImageView newyearBottomBg;

  @NonNull
  public final ImageView newyearContentIv;

  @NonNull
  public final ImageView newyearDeleteBtn;

  @NonNull
  public final TextView newyearErrorView;

  @NonNull
  public final ImageView newyearInputView;

  @NonNull
  public final RelativeLayout newyearOutputView;

  /**
   * Typed with the app's rounded-corner image widget. A view of a different type under
   * newyear_photoIV makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final RoundCornersImageView newyearPhotoIV;

  /**
   * This is a child ImageView found by id. It is a separate object from the RelativeLayout held in
   * rootView.
   */
  @NonNull
  public final ImageView newyearRoot;

  @NonNull
  public final PressImageView newyearShareCircle;

  @NonNull
  public final PressImageView newyearShareWechat;

  @NonNull
  public final TextView newyearTipsTV;

  @NonNull
  public final ImageView newyearTopIv;

  @NonNull
  public final TextView newyearUploadingPBTV;

  @NonNull
  public final LinearLayout newyearUploadingView;

  private NewyearActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView newyearBackBtn, @NonNull ImageView newyearBottomBg,
      @NonNull ImageView newyearContentIv, @NonNull ImageView newyearDeleteBtn,
      @NonNull TextView newyearErrorView, @NonNull ImageView newyearInputView,
      @NonNull RelativeLayout newyearOutputView, @NonNull RoundCornersImageView newyearPhotoIV,
      @NonNull ImageView newyearRoot, @NonNull PressImageView newyearShareCircle,
      @NonNull PressImageView newyearShareWechat, @NonNull TextView newyearTipsTV,
      @NonNull ImageView newyearTopIv, @NonNull TextView newyearUploadingPBTV,
      @NonNull LinearLayout newyearUploadingView) {
    this.rootView = rootView;
    this.newyearBackBtn = newyearBackBtn;
    this.newyearBottomBg = newyearBottomBg;
    this.newyearContentIv = newyearContentIv;
    this.newyearDeleteBtn = newyearDeleteBtn;
    this.newyearErrorView = newyearErrorView;
    this.newyearInputView = newyearInputView;
    this.newyearOutputView = newyearOutputView;
    this.newyearPhotoIV = newyearPhotoIV;
    this.newyearRoot = newyearRoot;
    this.newyearShareCircle = newyearShareCircle;
    this.newyearShareWechat = newyearShareWechat;
    this.newyearTipsTV = newyearTipsTV;
    this.newyearTopIv = newyearTopIv;
    this.newyearUploadingPBTV = newyearUploadingPBTV;
    this.newyearUploadingView = newyearUploadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewyearActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewyearActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets the root take its layout parameters from
    // parent. The conditional addView attaches it afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.newyear_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewyearActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the throw and skips the constructor, so only
    // a complete set of views reaches the return.
    missingId: {
      // Lookups run in this order, so when several views are missing the exception names the
      // earliest. For example, if both the back button and the delete button are absent, the
      // message cites newyear_back_btn.
      id = R.id.newyear_back_btn;
      AppCompatImageView newyearBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (newyearBackBtn == null) {
        break missingId;
      }

      id = R.id.newyear_bottom_bg;
      ImageView newyearBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (newyearBottomBg == null) {
        break missingId;
      }

      id = R.id.newyear_content_iv;
      ImageView newyearContentIv = ViewBindings.findChildViewById(rootView, id);
      if (newyearContentIv == null) {
        break missingId;
      }

      id = R.id.newyear_deleteBtn;
      ImageView newyearDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (newyearDeleteBtn == null) {
        break missingId;
      }

      id = R.id.newyear_errorView;
      TextView newyearErrorView = ViewBindings.findChildViewById(rootView, id);
      if (newyearErrorView == null) {
        break missingId;
      }

      id = R.id.newyear_input_view;
      ImageView newyearInputView = ViewBindings.findChildViewById(rootView, id);
      if (newyearInputView == null) {
        break missingId;
      }

      id = R.id.newyear_output_view;
      RelativeLayout newyearOutputView = ViewBindings.findChildViewById(rootView, id);
      if (newyearOutputView == null) {
        break missingId;
      }

      id = R.id.newyear_photoIV;
      RoundCornersImageView newyearPhotoIV = ViewBindings.findChildViewById(rootView, id);
      if (newyearPhotoIV == null) {
        break missingId;
      }

      // newyear_root is searched among the descendants like any other id. findChildViewById does
      // not test rootView itself, so this id must belong to a child.
      id = R.id.newyear_root;
      ImageView newyearRoot = ViewBindings.findChildViewById(rootView, id);
      if (newyearRoot == null) {
        break missingId;
      }

      id = R.id.newyear_share_circle;
      PressImageView newyearShareCircle = ViewBindings.findChildViewById(rootView, id);
      if (newyearShareCircle == null) {
        break missingId;
      }

      id = R.id.newyear_share_wechat;
      PressImageView newyearShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (newyearShareWechat == null) {
        break missingId;
      }

      id = R.id.newyear_tipsTV;
      TextView newyearTipsTV = ViewBindings.findChildViewById(rootView, id);
      if (newyearTipsTV == null) {
        break missingId;
      }

      id = R.id.newyear_top_iv;
      ImageView newyearTopIv = ViewBindings.findChildViewById(rootView, id);
      if (newyearTopIv == null) {
        break missingId;
      }

      id = R.id.newyear_uploadingPBTV;
      TextView newyearUploadingPBTV = ViewBindings.findChildViewById(rootView, id);
      if (newyearUploadingPBTV == null) {
        break missingId;
      }

      id = R.id.newyear_uploadingView;
      LinearLayout newyearUploadingView = ViewBindings.findChildViewById(rootView, id);
      if (newyearUploadingView == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires the layout's top element to be one. Otherwise this line
      // throws ClassCastException after all lookups have passed.
      return new NewyearActivityBinding((RelativeLayout) rootView, newyearBackBtn, newyearBottomBg,
          newyearContentIv, newyearDeleteBtn, newyearErrorView, newyearInputView, newyearOutputView,
          newyearPhotoIV, newyearRoot, newyearShareCircle, newyearShareWechat, newyearTipsTV,
          newyearTopIv, newyearUploadingPBTV, newyearUploadingView);
    }
    // getResourceName turns the numeric id of the failed lookup into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
