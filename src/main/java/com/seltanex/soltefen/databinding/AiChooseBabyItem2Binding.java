/*
 * Holds typed references to the views of the ai_choose_baby_item2 layout: a ShadowView root with
 * two text views and two image views. Callers get an instance from inflate, which builds the
 * layout and hands it to bind, or by calling bind on a view already inflated from that layout.
 * bind resolves every child once and throws on the first one absent, so each public field of a
 * returned instance is non-null.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.loopeer.shadow.ShadowView;

public final class AiChooseBabyItem2Binding implements ViewBinding {
  /**
   * Same object as pigTimelineMemberSortRoot; getRoot returns it typed as ShadowView.
   */
  @NonNull
  private final ShadowView rootView;

  @NonNull
  public final TextView pigTimelineMemberSortAge;

  @NonNull
  public final ImageView pigTimelineMemberSortAvatar;

  @NonNull
  public final ImageView pigTimelineMemberSortCb;

  @NonNull
  public final TextView pigTimelineMemberSortName;

  @NonNull
  public final ShadowView pigTimelineMemberSortRoot;

  private AiChooseBabyItem2Binding(@NonNull ShadowView rootView,
      @NonNull TextView pigTimelineMemberSortAge, @NonNull ImageView pigTimelineMemberSortAvatar,
      @NonNull ImageView pigTimelineMemberSortCb, @NonNull TextView pigTimelineMemberSortName,
      @NonNull ShadowView pigTimelineMemberSortRoot) {
    this.rootView = rootView;
    this.pigTimelineMemberSortAge = pigTimelineMemberSortAge;
    this.pigTimelineMemberSortAvatar = pigTimelineMemberSortAvatar;
    this.pigTimelineMemberSortCb = pigTimelineMemberSortCb;
    this.pigTimelineMemberSortName = pigTimelineMemberSortName;
    this.pigTimelineMemberSortRoot = pigTimelineMemberSortRoot;
  }

  @Override
  @NonNull
  public ShadowView getRoot() {
    return rootView;
  }

  @NonNull
  public static AiChooseBabyItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view comes back unattached and without layout params built for a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiChooseBabyItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so the inflater returns the layout's own root rather than
    // parent, and parent only supplies layout params. Attaching is done by hand below, so
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.ai_choose_baby_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiChooseBabyItem2Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the view not found. For
      // example, a failed avatar lookup reports the resource name of
      // pig_timeline_member_sort_avatar.
      id = R.id.pig_timeline_member_sort_age;
      TextView pigTimelineMemberSortAge = ViewBindings.findChildViewById(rootView, id);
      if (pigTimelineMemberSortAge == null) {
        break missingId;
      }

      id = R.id.pig_timeline_member_sort_avatar;
      ImageView pigTimelineMemberSortAvatar = ViewBindings.findChildViewById(rootView, id);
      if (pigTimelineMemberSortAvatar == null) {
        break missingId;
      }

      id = R.id.pig_timeline_member_sort_cb;
      ImageView pigTimelineMemberSortCb = ViewBindings.findChildViewById(rootView, id);
      if (pigTimelineMemberSortCb == null) {
        break missingId;
      }

      id = R.id.pig_timeline_member_sort_name;
      TextView pigTimelineMemberSortName = ViewBindings.findChildViewById(rootView, id);
      if (pigTimelineMemberSortName == null) {
        break missingId;
      }

      // The root is not looked up by ID because it is this member itself. A root of another type
      // fails this cast with ClassCastException.
      ShadowView pigTimelineMemberSortRoot = (ShadowView) rootView;

      return new AiChooseBabyItem2Binding((ShadowView) rootView, pigTimelineMemberSortAge,
          pigTimelineMemberSortAvatar, pigTimelineMemberSortCb, pigTimelineMemberSortName,
          pigTimelineMemberSortRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
