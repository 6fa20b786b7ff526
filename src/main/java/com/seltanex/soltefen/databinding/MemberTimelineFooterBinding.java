/*
 * Gives typed access to the views of the member_timeline_footer layout. These are a group with the
 * home_list_nomore image, text and container, and a second group with layoutListFooterLoading, its
 * AppMainProgressBar and a message text. inflate creates the tree without attaching it through the
 * inflater and passes the top view to bind. bind resolves each id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Otherwise it returns an instance rooted
 * at a RelativeLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public final class MemberTimelineFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView homeListNomoreIV;

  @NonNull
  public final LinearLayout homeListNomoreRoot;

  @NonNull
  public final TextView homeListNomoreTV;

  @NonNull
  public final LinearLayout layoutListFooterLoading;

  @NonNull
  public final AppMainProgressBar pgb;

  @NonNull
  public final TextView tvMsg;

  private MemberTimelineFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView homeListNomoreIV, @NonNull LinearLayout homeListNomoreRoot,
      @NonNull TextView homeListNomoreTV, @NonNull LinearLayout layoutListFooterLoading,
      @NonNull AppMainProgressBar pgb, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.homeListNomoreIV = homeListNomoreIV;
    this.homeListNomoreRoot = homeListNomoreRoot;
    this.homeListNomoreTV = homeListNomoreTV;
    this.layoutListFooterLoading = layoutListFooterLoading;
    this.pgb = pgb;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberTimelineFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params can be built, so the top view's layout_ attributes from
    // the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberTimelineFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's top view rather than parent. addView
    // attaches it afterwards, which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.member_timeline_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberTimelineFooterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Because id is set before each search, several missing children are reported as the first in
    // order. For example, with pgb and tvMsg both absent the message names pgb.
    missingId: {
      id = R.id.home_list_nomoreIV;
      ImageView homeListNomoreIV = ViewBindings.findChildViewById(rootView, id);
      if (homeListNomoreIV == null) {
        break missingId;
      }

      id = R.id.home_list_nomoreRoot;
      LinearLayout homeListNomoreRoot = ViewBindings.findChildViewById(rootView, id);
      if (homeListNomoreRoot == null) {
        break missingId;
      }

      id = R.id.home_list_nomoreTV;
      TextView homeListNomoreTV = ViewBindings.findChildViewById(rootView, id);
      if (homeListNomoreTV == null) {
        break missingId;
      }

      id = R.id.layoutListFooterLoading;
      LinearLayout layoutListFooterLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutListFooterLoading == null) {
        break missingId;
      }

      id = R.id.pgb;
      // The lookup is generic and the type is checked on assignment, so a view with id pgb that is
      // not an AppMainProgressBar throws ClassCastException.
      AppMainProgressBar pgb = ViewBindings.findChildViewById(rootView, id);
      if (pgb == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // The top view is taken by cast, not by lookup, because findChildViewById does not match
      // rootView itself. A non-RelativeLayout top view throws ClassCastException.
      return new MemberTimelineFooterBinding((RelativeLayout) rootView, homeListNomoreIV,
          homeListNomoreRoot, homeListNomoreTV, layoutListFooterLoading, pgb, tvMsg);
    }
    // The failed lookup's id is turned into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
