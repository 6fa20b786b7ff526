/*
 * Gives typed access to the views of the member_timeline_event_footer layout, so callers can use
 * them without their own id lookups. Both inflate overloads build the view tree and pass its top
 * view to bind. bind finds each required child by id, casts the top view to BLLinearLayout and
 * returns one instance whose fields never change. If a child is absent, bind throws a
 * NullPointerException that names that child's id. The constructor is private, so inflate and bind
 * are the only ways to get an instance.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.like.LikeButton;
import com.noober.background.view.BLLinearLayout;

public final class MemberTimelineEventFooterBinding implements ViewBinding {
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final LinearLayout memberTimelineEventHeaderAlbumCountLl;

  @NonNull
  public final TextView memberTimelineEventHeaderAlbumCountTv;

  @NonNull
  public final TextView memberTimelineEventHeaderAuthorTv;

  @NonNull
  public final ImageView memberTimelineFooterCmtIcon;

  @NonNull
  public final TextView memberTimelineFooterCmtTv;

  @NonNull
  public final LikeButton memberTimelineFooterLikeIcon;

  @NonNull
  public final BLLinearLayout memberTimelineFooterRoot;

  private MemberTimelineEventFooterBinding(@NonNull BLLinearLayout rootView,
      @NonNull LinearLayout memberTimelineEventHeaderAlbumCountLl,
      @NonNull TextView memberTimelineEventHeaderAlbumCountTv,
      @NonNull TextView memberTimelineEventHeaderAuthorTv,
      @NonNull ImageView memberTimelineFooterCmtIcon, @NonNull TextView memberTimelineFooterCmtTv,
      @NonNull LikeButton memberTimelineFooterLikeIcon,
      @NonNull BLLinearLayout memberTimelineFooterRoot) {
    this.rootView = rootView;
    this.memberTimelineEventHeaderAlbumCountLl = memberTimelineEventHeaderAlbumCountLl;
    this.memberTimelineEventHeaderAlbumCountTv = memberTimelineEventHeaderAlbumCountTv;
    this.memberTimelineEventHeaderAuthorTv = memberTimelineEventHeaderAuthorTv;
    this.memberTimelineFooterCmtIcon = memberTimelineFooterCmtIcon;
    this.memberTimelineFooterCmtTv = memberTimelineFooterCmtTv;
    this.memberTimelineFooterLikeIcon = memberTimelineFooterLikeIcon;
    this.memberTimelineFooterRoot = memberTimelineFooterRoot;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberTimelineEventFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the layout_
    // attributes on the XML's top view are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberTimelineEventFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout's own top view rather than
    // parent, and parent only supplies layout params. addView then does any attaching, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.member_timeline_event_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberTimelineEventFooterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup sets id before it searches, so when several children are missing the first one
    // in this order is reported. For example, if both the comment icon and the like icon are
    // absent, the message names member_timeline_footer_cmt_icon.
    missingId: {
      id = R.id.member_timeline_event_header_album_count_ll;
      // findChildViewById searches rootView's children but not rootView itself, which is why the
      // root field further down comes from a cast instead.
      LinearLayout memberTimelineEventHeaderAlbumCountLl = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineEventHeaderAlbumCountLl == null) {
        break missingId;
      }

      id = R.id.member_timeline_event_header_album_count_tv;
      TextView memberTimelineEventHeaderAlbumCountTv = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineEventHeaderAlbumCountTv == null) {
        break missingId;
      }

      id = R.id.member_timeline_event_header_author_tv;
      TextView memberTimelineEventHeaderAuthorTv = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineEventHeaderAuthorTv == null) {
        break missingId;
      }

      id = R.id.member_timeline_footer_cmt_icon;
      ImageView memberTimelineFooterCmtIcon = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineFooterCmtIcon == null) {
        break missingId;
      }

      id = R.id.member_timeline_footer_cmt_tv;
      TextView memberTimelineFooterCmtTv = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineFooterCmtTv == null) {
        break missingId;
      }

      id = R.id.member_timeline_footer_like_icon;
      // The id is matched first and the type is checked on assignment, so a view of another class
      // under this id fails with a ClassCastException, not the missing-view error.
      LikeButton memberTimelineFooterLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineFooterLikeIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a BLLinearLayout.
      BLLinearLayout memberTimelineFooterRoot = (BLLinearLayout) rootView;

      return new MemberTimelineEventFooterBinding((BLLinearLayout) rootView,
          memberTimelineEventHeaderAlbumCountLl, memberTimelineEventHeaderAlbumCountTv,
          memberTimelineEventHeaderAuthorTv, memberTimelineFooterCmtIcon, memberTimelineFooterCmtTv,
          memberTimelineFooterLikeIcon, memberTimelineFooterRoot);
    }
    // Only a break reaches this line, and id still holds the failed lookup's id. getResourceName
    // turns that id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
