/*
 * Wraps the simple_people_info layout. inflate builds the view tree from the layout and passes its
 * top view to bind. bind finds each of the six required children by ID and keeps them in final
 * fields next to the RelativeLayout root, so callers can reach the views without looking them up
 * again. bind is the only way to create an instance, and it throws rather than return a binding
 * with gaps.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.ImagePlus;

public final class SimplePeopleInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to RelativeLayout, so any other root type
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImagePlus imgAvatar;

  @NonNull
  public final ImageView imgIconSmall;

  @NonNull
  public final TextView invitationStatus;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRelationship;

  private SimplePeopleInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImagePlus imgAvatar,
      @NonNull ImageView imgIconSmall, @NonNull TextView invitationStatus,
      @NonNull TextView tvInfo, @NonNull TextView tvName, @NonNull TextView tvRelationship) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.imgIconSmall = imgIconSmall;
    this.invitationStatus = invitationStatus;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvRelationship = tvRelationship;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimplePeopleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimplePeopleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater builds layout params from it
    // without adding the view. The addView below does the attaching, which means parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.simple_people_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimplePeopleInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. A break out of this labelled block therefore leaves id on the
    // first child that was not found, and the code after the block reports that child.
    missingId: {
      id = R.id.imgAvatar;
      ImagePlus imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgIconSmall;
      ImageView imgIconSmall = ViewBindings.findChildViewById(rootView, id);
      if (imgIconSmall == null) {
        break missingId;
      }

      id = R.id.invitation_status;
      TextView invitationStatus = ViewBindings.findChildViewById(rootView, id);
      if (invitationStatus == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRelationship;
      TextView tvRelationship = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationship == null) {
        break missingId;
      }

      return new SimplePeopleInfoBinding((RelativeLayout) rootView, imgAvatar, imgIconSmall,
          invitationStatus, tvInfo, tvName, tvRelationship);
    }
    // Example: if imgIconSmall is absent, getResourceName yields
    // com.seltanex.soltefen:id/imgIconSmall, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
