/*
 * Binds the activity_add_tag layout, whose root is a RelativeLayout, to nineteen public final view
 * fields. inflate builds the tree and bind fills it. bind checks the eighteen child ids one at a
 * time in a fixed order, and the nineteenth field, mRootView, is the root itself. Any absent id
 * stops the whole bind with a NullPointerException naming that id, so a returned instance always
 * has every field filled.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.PrivacySpinner;

public final class ActivityAddTagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to activity_add_tag_upload_btn. It is a separate field from tagUploadBtn, which comes
   * from tag_upload_btn, so each refers to its own view.
   */
  @NonNull
  public final PressTextView activityAddTagUploadBtn;

  @NonNull
  public final RelativeLayout addTagActivityBottomMenu4FamilyTree;

  @NonNull
  public final TextView addTagFakePrivacySpinner;

  @NonNull
  public final RecyclerView albumRv;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final PressImageView backBtn;

  @NonNull
  public final LinearLayout doneLayout;

  @NonNull
  public final ImageView ivTagIcon;

  @NonNull
  public final LinearLayout llTagInfo;

  /**
   * The same object as rootView and as getRoot(); bind assigns it by casting the root, with no id
   * lookup.
   */
  @NonNull
  public final RelativeLayout mRootView;

  @NonNull
  public final TextView numTv;

  /**
   * Typed as the app's PrivacySpinner. The view found under privacy_spinner is assigned straight
   * to this type, so a view of another class under that id fails with ClassCastException during
   * bind.
   */
  @NonNull
  public final PrivacySpinner privacySpinner;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final RelativeLayout tagTitleLayout;

  @NonNull
  public final View tagTopDivide;

  @NonNull
  public final PressTextView tagUploadBtn;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvLocationCount;

  @NonNull
  public final TextView tvTagName;

  /**
   * The parameter order must match the argument order in bind's constructor call; many parameters
   * share a type, so a swap would compile and silently bind the wrong views.
   */
  private ActivityAddTagBinding(@NonNull RelativeLayout rootView,
      @NonNull PressTextView activityAddTagUploadBtn,
      @NonNull RelativeLayout addTagActivityBottomMenu4FamilyTree,
      @NonNull TextView addTagFakePrivacySpinner, @NonNull RecyclerView albumRv,
      @NonNull ImageView avatarIv, @NonNull PressImageView backBtn, @NonNull LinearLayout doneLayout,
      @NonNull ImageView ivTagIcon, @NonNull LinearLayout llTagInfo,
      @NonNull RelativeLayout mRootView, @NonNull TextView numTv,
      @NonNull PrivacySpinner privacySpinner, @NonNull LinearLayout tagLayout,
      @NonNull RelativeLayout tagTitleLayout, @NonNull View tagTopDivide,
      @NonNull PressTextView tagUploadBtn, @NonNull TextView tvDone,
      @NonNull TextView tvLocationCount, @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.activityAddTagUploadBtn = activityAddTagUploadBtn;
    this.addTagActivityBottomMenu4FamilyTree = addTagActivityBottomMenu4FamilyTree;
    this.addTagFakePrivacySpinner = addTagFakePrivacySpinner;
    this.albumRv = albumRv;
    this.avatarIv = avatarIv;
    this.backBtn = backBtn;
    this.doneLayout = doneLayout;
    this.ivTagIcon = ivTagIcon;
    this.llTagInfo = llTagInfo;
    this.mRootView = mRootView;
    this.numTv = numTv;
    this.privacySpinner = privacySpinner;
    this.tagLayout = tagLayout;
    this.tagTitleLayout = tagTitleLayout;
    this.tagTopDivide = tagTopDivide;
    this.tagUploadBtn = tagUploadBtn;
    this.tvDone = tvDone;
    this.tvLocationCount = tvLocationCount;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching happens only through the check below and always on
    // the root that bind will receive.
    View root = inflater.inflate(R.layout.activity_add_tag, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddTagBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.activity_add_tag_upload_btn;
      // findChildViewById searches below rootView and returns its result cast to the type of the
      // variable. A view of the wrong class under this id therefore throws ClassCastException here
      // instead of returning null.
      PressTextView activityAddTagUploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityAddTagUploadBtn == null) {
        break missingId;
      }

      id = R.id.add_tag_activity_bottom_menu_4_family_tree;
      RelativeLayout addTagActivityBottomMenu4FamilyTree = ViewBindings.findChildViewById(rootView, id);
      if (addTagActivityBottomMenu4FamilyTree == null) {
        break missingId;
      }

      id = R.id.add_tag_fake_privacy_spinner;
      TextView addTagFakePrivacySpinner = ViewBindings.findChildViewById(rootView, id);
      if (addTagFakePrivacySpinner == null) {
        break missingId;
      }

      id = R.id.album_rv;
      RecyclerView albumRv = ViewBindings.findChildViewById(rootView, id);
      if (albumRv == null) {
        break missingId;
      }

      id = R.id.avatar_iv;
      ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.back_btn;
      PressImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.done_layout;
      LinearLayout doneLayout = ViewBindings.findChildViewById(rootView, id);
      if (doneLayout == null) {
        break missingId;
      }

      id = R.id.iv_tag_icon;
      ImageView ivTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTagIcon == null) {
        break missingId;
      }

      id = R.id.ll_tag_info;
      LinearLayout llTagInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTagInfo == null) {
        break missingId;
      }

      // The root itself is the view for this field, so it is cast rather than looked up; a root
      // that is not a RelativeLayout throws ClassCastException at this point.
      RelativeLayout mRootView = (RelativeLayout) rootView;

      id = R.id.num_tv;
      TextView numTv = ViewBindings.findChildViewById(rootView, id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.privacy_spinner;
      PrivacySpinner privacySpinner = ViewBindings.findChildViewById(rootView, id);
      if (privacySpinner == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tag_title_layout;
      RelativeLayout tagTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagTitleLayout == null) {
        break missingId;
      }

      id = R.id.tag_top_divide;
      View tagTopDivide = ViewBindings.findChildViewById(rootView, id);
      if (tagTopDivide == null) {
        break missingId;
      }

      id = R.id.tag_upload_btn;
      PressTextView tagUploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (tagUploadBtn == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvLocationCount;
      TextView tvLocationCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationCount == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      // Reached only if all eighteen lookups returned non-null views; the root is passed twice,
      // once as rootView and once as mRootView.
      return new ActivityAddTagBinding((RelativeLayout) rootView, activityAddTagUploadBtn,
          addTagActivityBottomMenu4FamilyTree, addTagFakePrivacySpinner, albumRv, avatarIv, backBtn,
          doneLayout, ivTagIcon, llTagInfo, mRootView, numTv, privacySpinner, tagLayout,
          tagTitleLayout, tagTopDivide, tagUploadBtn, tvDone, tvLocationCount, tvTagName);
    }
    // The id here is the last one assigned before the break, which is the first missing one in
    // lookup order. For example, if avatar_iv and tv_done were both absent, only avatar_iv is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
