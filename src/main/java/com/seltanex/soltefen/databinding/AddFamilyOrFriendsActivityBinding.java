/*
 * Inflates the add family or friends screen and binds eleven child views under a LinearLayout
 * root: titles, Facebook and WeChat invite buttons with their labels, a phone invite button, a
 * no-child tip with its image, and a RecyclerView. Callers use one of the inflate overloads or
 * pass an already inflated view to bind. bind resolves every id in a fixed order and builds the
 * binding only when all eleven are found. Otherwise it throws a NullPointerException naming the
 * first id missing in that order. The fields are final, so a binding never changes which views it
 * points to.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressLinearLayout;
import com.seltanex.soltefen.widgets.PressTextView;

/**
 * Holds only references; the views themselves belong to whatever hierarchy the root was inflated
 * into or attached to.
 */
public final class AddFamilyOrFriendsActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView addFamilyOrFriendsActivityChildrenTitleTv;

    @NonNull
    public final PressLinearLayout addFamilyOrFriendsActivityInviteWithFacebookBtn;

    @NonNull
    public final TextView addFamilyOrFriendsActivityInviteWithFacebookTv;

    @NonNull
    public final PressTextView addFamilyOrFriendsActivityInviteWithPhoneBtn;

    @NonNull
    public final PressLinearLayout addFamilyOrFriendsActivityInviteWithWechatBtn;

    @NonNull
    public final TextView addFamilyOrFriendsActivityInviteWithWechatTv;

    @NonNull
    public final TextView addFamilyOrFriendsActivityNoChildTips;

    @NonNull
    public final ImageView addFamilyOrFriendsActivityNoChildTipsIv;

    @NonNull
    public final RecyclerView addFamilyOrFriendsActivityRv;

    @NonNull
    public final TextView addFamilyOrFriendsActivitySubTitleTv;

    @NonNull
    public final TextView addFamilyOrFriendsActivityTopTitleTv;

    /**
     * Seven parameters share the TextView type, so the argument order in bind must match this list
     * exactly. A swap would still compile and silently wire a field to the wrong view.
     */
    private AddFamilyOrFriendsActivityBinding(@NonNull LinearLayout rootView,
            @NonNull TextView addFamilyOrFriendsActivityChildrenTitleTv,
            @NonNull PressLinearLayout addFamilyOrFriendsActivityInviteWithFacebookBtn,
            @NonNull TextView addFamilyOrFriendsActivityInviteWithFacebookTv,
            @NonNull PressTextView addFamilyOrFriendsActivityInviteWithPhoneBtn,
            @NonNull PressLinearLayout addFamilyOrFriendsActivityInviteWithWechatBtn,
            @NonNull TextView addFamilyOrFriendsActivityInviteWithWechatTv,
            @NonNull TextView addFamilyOrFriendsActivityNoChildTips,
            @NonNull ImageView addFamilyOrFriendsActivityNoChildTipsIv,
            @NonNull RecyclerView addFamilyOrFriendsActivityRv,
            @NonNull TextView addFamilyOrFriendsActivitySubTitleTv,
            @NonNull TextView addFamilyOrFriendsActivityTopTitleTv) {
        this.rootView = rootView;
        this.addFamilyOrFriendsActivityChildrenTitleTv = addFamilyOrFriendsActivityChildrenTitleTv;
        this.addFamilyOrFriendsActivityInviteWithFacebookBtn = addFamilyOrFriendsActivityInviteWithFacebookBtn;
        this.addFamilyOrFriendsActivityInviteWithFacebookTv = addFamilyOrFriendsActivityInviteWithFacebookTv;
        this.addFamilyOrFriendsActivityInviteWithPhoneBtn = addFamilyOrFriendsActivityInviteWithPhoneBtn;
        this.addFamilyOrFriendsActivityInviteWithWechatBtn = addFamilyOrFriendsActivityInviteWithWechatBtn;
        this.addFamilyOrFriendsActivityInviteWithWechatTv = addFamilyOrFriendsActivityInviteWithWechatTv;
        this.addFamilyOrFriendsActivityNoChildTips = addFamilyOrFriendsActivityNoChildTips;
        this.addFamilyOrFriendsActivityNoChildTipsIv = addFamilyOrFriendsActivityNoChildTipsIv;
        this.addFamilyOrFriendsActivityRv = addFamilyOrFriendsActivityRv;
        this.addFamilyOrFriendsActivitySubTitleTv = addFamilyOrFriendsActivitySubTitleTv;
        this.addFamilyOrFriendsActivityTopTitleTv = addFamilyOrFriendsActivityTopTitleTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddFamilyOrFriendsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddFamilyOrFriendsActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends only layout parameters here; attaching is a separate addView step, so
        // passing attachToParent true with no parent fails there.
        View root = inflater.inflate(R.layout.add_family_or_friends_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddFamilyOrFriendsActivityBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            // The ids are checked in the order the fields are declared. For example, if both the
            // RecyclerView and the top title are missing, the message names
            // add_family_or_friends_activity_rv, since that lookup comes first.
            id = R.id.add_family_or_friends_activity_children_title_tv;
            TextView addFamilyOrFriendsActivityChildrenTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (addFamilyOrFriendsActivityChildrenTitleTv == null) {
                break missingId;
            }

            id = R.id.add_family_or_friends_activity_invite_with_facebook_btn;
            // The result is cast to PressLinearLayout on assignment, so a view with this id of
            // another type throws ClassCastException rather than the missing-view message.
            PressLinearLayout addFamilyOrFriendsActivityInviteWithFacebookBtn = ViewBindings.findChildViewById(rootView, id);
            if (addFamilyOrFriendsActivityInviteWithFacebookBtn == null) {
                break missingId;
            }

            id = R.id.add_family_or_friends_activity_invite_with_facebook_tv;
            TextView addFamilyOrFriendsActivityInviteWithFacebookTv = ViewBindings.findChildViewById(rootView, id);
            if (addFamilyOrFriendsActivityInviteWithFacebookTv == null) {
                break missingId;
            }

            id = R.id.add_family_or_friends_activity_invite_with_phone_btn;
            // The phone invite view is a PressTextView, unlike the two other invite buttons, which
            // are PressLinearLayouts. A layout change to its type must be matched here.
            PressTextView addFamilyOrFriendsActivityInviteWithPhoneBtn = ViewBindings.findChildViewById(rootView, id);
            if (addFamilyOrFriendsActivityInviteWithPhoneBtn == null) {
                break missingId;
            }

            id = R.id.add_family_or_friends_activity_invite_with_wechat_btn;
            PressLinearLayout addFamilyOrFriendsActivityInviteWithWechatBtn = ViewBindings.findChildViewById(rootView, id);
            if (addFamilyOrFriendsActivityInviteWithWechatBtn == null) {
                break missingId;
            }

            id = R.id.add_family_or_friends_activity_invite_with_wechat_tv;
            TextView addFamilyOrFriendsActivityInviteWithWechatTv = ViewBindings.findChildViewById(rootView, id);
            if (addFamilyOrFriendsActivityInviteWithWechatTv == null) {
                break missingId;
            }

            id = R.id.add_family_or_friends_activity_no_child_tips;
            TextView addFamilyOrFriendsActivityNoChildTips = ViewBindings.findChildViewById(rootView, id);
            if (addFamilyOrFriendsActivityNoChildTips == null) {
                break missingId;
            }

            id = R.id.add_family_or_friends_activity_no_child_tips_iv;
            ImageView addFamilyOrFriendsActivityNoChildTipsIv = ViewBindings.findChildViewById(rootView, id);
            if (addFamilyOrFriendsActivityNoChildTipsIv == null) {
                break missingId;
            }

            id = R.id.add_family_or_friends_activity_rv;
            // A non-null result must be a RecyclerView, or the assignment throws
            // ClassCastException.
            RecyclerView addFamilyOrFriendsActivityRv = ViewBindings.findChildViewById(rootView, id);
            if (addFamilyOrFriendsActivityRv == null) {
                break missingId;
            }

            id = R.id.add_family_or_friends_activity_sub_title_tv;
            TextView addFamilyOrFriendsActivitySubTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (addFamilyOrFriendsActivitySubTitleTv == null) {
                break missingId;
            }

            id = R.id.add_family_or_friends_activity_top_title_tv;
            TextView addFamilyOrFriendsActivityTopTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (addFamilyOrFriendsActivityTopTitleTv == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed. The arguments follow the
            // constructor's parameter order one for one.
            return new AddFamilyOrFriendsActivityBinding((LinearLayout) rootView,
                    addFamilyOrFriendsActivityChildrenTitleTv,
                    addFamilyOrFriendsActivityInviteWithFacebookBtn,
                    addFamilyOrFriendsActivityInviteWithFacebookTv,
                    addFamilyOrFriendsActivityInviteWithPhoneBtn,
                    addFamilyOrFriendsActivityInviteWithWechatBtn,
                    addFamilyOrFriendsActivityInviteWithWechatTv,
                    addFamilyOrFriendsActivityNoChildTips, addFamilyOrFriendsActivityNoChildTipsIv,
                    addFamilyOrFriendsActivityRv, addFamilyOrFriendsActivitySubTitleTv,
                    addFamilyOrFriendsActivityTopTitleTv);
        }
        // The id still holds the value of the failed lookup, and getResourceName turns it into its
        // package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
