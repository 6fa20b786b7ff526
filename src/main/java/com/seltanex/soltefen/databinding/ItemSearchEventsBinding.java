/*
 * Holds typed references to the views of the item_search_events layout, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree from the layout and hands
 * its root to bind. bind can also wrap a root that was inflated elsewhere. It finds each of the
 * eleven child views by id and stores them in final fields through the private constructor. If any
 * child id is absent, no binding is built and bind throws instead.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.home.list.views.MainAlbumLayoutSearch;
import com.seltanex.soltefen.widgets.PressTextView;
import com.noober.background.view.BLTextView;

public final class ItemSearchEventsBinding implements ViewBinding {
    /**
     * The root of the inflated layout, kept private and exposed only through getRoot. bind casts
     * the supplied view to ConstraintLayout, so the layout's top element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bottomSpace;

    @NonNull
    public final MainAlbumLayoutSearch eventAlbum;

    @NonNull
    public final View leftLine;

    @NonNull
    public final PressTextView memberTimelineAlbumVipEnterBtn;

    @NonNull
    public final LinearLayout memberTimelineAlbumVipRoot;

    @NonNull
    public final TextView memberTimelineAlbumVipTipsTv;

    @NonNull
    public final PressTextView memberTimelineAlbumVipUpgradeBtn;

    @NonNull
    public final View rightLine;

    @NonNull
    public final View topLine;

    @NonNull
    public final TextView tvBottomWhiteKey;

    @NonNull
    public final BLTextView tvShadowSearchKey;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * is non-null.
     */
    private ItemSearchEventsBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomSpace,
            @NonNull MainAlbumLayoutSearch eventAlbum, @NonNull View leftLine,
            @NonNull PressTextView memberTimelineAlbumVipEnterBtn,
            @NonNull LinearLayout memberTimelineAlbumVipRoot,
            @NonNull TextView memberTimelineAlbumVipTipsTv,
            @NonNull PressTextView memberTimelineAlbumVipUpgradeBtn, @NonNull View rightLine,
            @NonNull View topLine, @NonNull TextView tvBottomWhiteKey,
            @NonNull BLTextView tvShadowSearchKey) {
        this.rootView = rootView;
        this.bottomSpace = bottomSpace;
        this.eventAlbum = eventAlbum;
        this.leftLine = leftLine;
        this.memberTimelineAlbumVipEnterBtn = memberTimelineAlbumVipEnterBtn;
        this.memberTimelineAlbumVipRoot = memberTimelineAlbumVipRoot;
        this.memberTimelineAlbumVipTipsTv = memberTimelineAlbumVipTipsTv;
        this.memberTimelineAlbumVipUpgradeBtn = memberTimelineAlbumVipUpgradeBtn;
        this.rightLine = rightLine;
        this.topLine = topLine;
        this.tvBottomWhiteKey = tvBottomWhiteKey;
        this.tvShadowSearchKey = tvShadowSearchKey;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is returned
     * detached.
     */
    @NonNull
    public static ItemSearchEventsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchEventsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params for the root.
        // Attaching is done by hand below, so bind sees the same root either way. With
        // attachToParent true, parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.item_search_events, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first writes its id into the shared local. A break out of the labelled block
     * therefore leaves the id of the first missing view. The lookups run in a fixed order, so when
     * several views are missing, only the earliest is reported, starting with bottom_space.
     */
    @NonNull
    public static ItemSearchEventsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bottom_space;
            View bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.event_album;
            MainAlbumLayoutSearch eventAlbum = ViewBindings.findChildViewById(rootView, id);
            if (eventAlbum == null) {
                break missingId;
            }

            id = R.id.left_line;
            View leftLine = ViewBindings.findChildViewById(rootView, id);
            if (leftLine == null) {
                break missingId;
            }

            id = R.id.member_timeline_album_vip_enter_btn;
            PressTextView memberTimelineAlbumVipEnterBtn = ViewBindings.findChildViewById(rootView,
                    id);
            if (memberTimelineAlbumVipEnterBtn == null) {
                break missingId;
            }

            id = R.id.member_timeline_album_vip_root;
            LinearLayout memberTimelineAlbumVipRoot = ViewBindings.findChildViewById(rootView, id);
            if (memberTimelineAlbumVipRoot == null) {
                break missingId;
            }

            id = R.id.member_timeline_album_vip_tips_tv;
            TextView memberTimelineAlbumVipTipsTv = ViewBindings.findChildViewById(rootView, id);
            if (memberTimelineAlbumVipTipsTv == null) {
                break missingId;
            }

            id = R.id.member_timeline_album_vip_upgrade_btn;
            PressTextView memberTimelineAlbumVipUpgradeBtn = ViewBindings.findChildViewById(
                    rootView, id);
            if (memberTimelineAlbumVipUpgradeBtn == null) {
                break missingId;
            }

            id = R.id.right_line;
            View rightLine = ViewBindings.findChildViewById(rootView, id);
            if (rightLine == null) {
                break missingId;
            }

            id = R.id.top_line;
            View topLine = ViewBindings.findChildViewById(rootView, id);
            if (topLine == null) {
                break missingId;
            }

            id = R.id.tv_bottom_white_key;
            TextView tvBottomWhiteKey = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomWhiteKey == null) {
                break missingId;
            }

            id = R.id.tv_shadow_search_key;
            BLTextView tvShadowSearchKey = ViewBindings.findChildViewById(rootView, id);
            if (tvShadowSearchKey == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded. The cast throws ClassCastException
            // if the root view is not a ConstraintLayout.
            return new ItemSearchEventsBinding((ConstraintLayout) rootView, bottomSpace, eventAlbum,
                    leftLine, memberTimelineAlbumVipEnterBtn, memberTimelineAlbumVipRoot,
                    memberTimelineAlbumVipTipsTv, memberTimelineAlbumVipUpgradeBtn, rightLine,
                    topLine, tvBottomWhiteKey, tvShadowSearchKey);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the exception
        // message names the view. For example, an absent event_album gives a name ending in
        // id/event_album.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
