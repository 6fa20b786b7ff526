/*
 * Gives typed access to the post layout, whose top view is a RelativeLayout, through eighteen
 * public final fields, among them buttons, image views, a Switch, an EditText, an ImagePlus and a
 * TagFlowView. Both inflate overloads build the tree and delegate to bind. bind looks up seventeen
 * children by id in a fixed order and fills layoutMainContent with the root itself. A holder is
 * returned only when every lookup succeeds; otherwise bind throws at the first absent id, naming
 * it.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagFlowView;
import com.seltanex.soltefen.widgets.ImagePlus;

/**
 * Implementing ViewBinding lets generic code call getRoot without knowing this class.
 */
public final class PostBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnPhotoLocation;

    @NonNull
    public final TextView btnPrivacy;

    @NonNull
    public final LinearLayout btnPrivacyBtn;

    @NonNull
    public final ImageView btnRotateClock;

    @NonNull
    public final ImageView btnRotateCounterClock;

    @NonNull
    public final TextView btnTakenAtImage;

    @NonNull
    public final LinearLayout btnTakenAtImageBtn;

    @NonNull
    public final ImagePlus img;

    @NonNull
    public final ImageView imgVideoOverlay;

    @NonNull
    public final Switch ivShareSwitch;

    @NonNull
    public final LinearLayout layoutCreateBy;

    /**
     * Not looked up by id: it is the root RelativeLayout, so changes made through this field and
     * through getRoot touch one view.
     */
    @NonNull
    public final RelativeLayout layoutMainContent;

    @NonNull
    public final LinearLayout rlShare;

    @NonNull
    public final TextView tvCreateBy;

    @NonNull
    public final TextView tvShare;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final EditText txtDescription;

    @NonNull
    public final TagFlowView viewTag;

    /**
     * Private so that holders come only from bind, which checks every argument for null before
     * calling it.
     */
    private PostBinding(@NonNull RelativeLayout rootView, @NonNull Button btnPhotoLocation,
            @NonNull TextView btnPrivacy, @NonNull LinearLayout btnPrivacyBtn,
            @NonNull ImageView btnRotateClock, @NonNull ImageView btnRotateCounterClock,
            @NonNull TextView btnTakenAtImage, @NonNull LinearLayout btnTakenAtImageBtn,
            @NonNull ImagePlus img, @NonNull ImageView imgVideoOverlay,
            @NonNull Switch ivShareSwitch, @NonNull LinearLayout layoutCreateBy,
            @NonNull RelativeLayout layoutMainContent, @NonNull LinearLayout rlShare,
            @NonNull TextView tvCreateBy, @NonNull TextView tvShare, @NonNull TextView tvTips,
            @NonNull EditText txtDescription, @NonNull TagFlowView viewTag) {
        this.rootView = rootView;
        this.btnPhotoLocation = btnPhotoLocation;
        this.btnPrivacy = btnPrivacy;
        this.btnPrivacyBtn = btnPrivacyBtn;
        this.btnRotateClock = btnRotateClock;
        this.btnRotateCounterClock = btnRotateCounterClock;
        this.btnTakenAtImage = btnTakenAtImage;
        this.btnTakenAtImageBtn = btnTakenAtImageBtn;
        this.img = img;
        this.imgVideoOverlay = imgVideoOverlay;
        this.ivShareSwitch = ivShareSwitch;
        this.layoutCreateBy = layoutCreateBy;
        this.layoutMainContent = layoutMainContent;
        this.rlShare = rlShare;
        this.tvCreateBy = tvCreateBy;
        this.tvShare = tvShare;
        this.tvTips = tvTips;
        this.txtDescription = txtDescription;
        this.viewTag = viewTag;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a standalone tree with no parent. Its root carries no container layout params and
        // must be added by the caller if needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout params, while attachToRoot false keeps the returned view the
        // layout root. When attachToParent is true the explicit addView attaches it, which
        // requires parent to be non-null.
        View root = inflater.inflate(R.layout.post, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break out of this block carries the id of the
        // first missing child to the error path and skips the rest.
        missingId: {
            id = R.id.btn_photo_location;
            Button btnPhotoLocation = ViewBindings.findChildViewById(rootView, id);
            if (btnPhotoLocation == null) {
                break missingId;
            }

            id = R.id.btn_privacy;
            TextView btnPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (btnPrivacy == null) {
                break missingId;
            }

            // btn_privacyBtn is a separate id from btn_privacy. The LinearLayout and the TextView
            // are resolved independently, and both must exist.
            id = R.id.btn_privacyBtn;
            LinearLayout btnPrivacyBtn = ViewBindings.findChildViewById(rootView, id);
            if (btnPrivacyBtn == null) {
                break missingId;
            }

            id = R.id.btnRotateClock;
            ImageView btnRotateClock = ViewBindings.findChildViewById(rootView, id);
            if (btnRotateClock == null) {
                break missingId;
            }

            id = R.id.btnRotateCounterClock;
            ImageView btnRotateCounterClock = ViewBindings.findChildViewById(rootView, id);
            if (btnRotateCounterClock == null) {
                break missingId;
            }

            id = R.id.btnTakenAtImage;
            TextView btnTakenAtImage = ViewBindings.findChildViewById(rootView, id);
            if (btnTakenAtImage == null) {
                break missingId;
            }

            id = R.id.btnTakenAtImageBtn;
            LinearLayout btnTakenAtImageBtn = ViewBindings.findChildViewById(rootView, id);
            if (btnTakenAtImageBtn == null) {
                break missingId;
            }

            // findChildViewById is generic, so a view with this id that is not an ImagePlus fails
            // with ClassCastException at this assignment rather than with the missing-view error.
            id = R.id.img;
            ImagePlus img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.imgVideoOverlay;
            ImageView imgVideoOverlay = ViewBindings.findChildViewById(rootView, id);
            if (imgVideoOverlay == null) {
                break missingId;
            }

            id = R.id.iv_share_switch;
            Switch ivShareSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivShareSwitch == null) {
                break missingId;
            }

            id = R.id.layoutCreateBy;
            LinearLayout layoutCreateBy = ViewBindings.findChildViewById(rootView, id);
            if (layoutCreateBy == null) {
                break missingId;
            }

            // No lookup or null check is needed because this is the bound view itself. The cast
            // throws ClassCastException if the bound view is not a RelativeLayout.
            RelativeLayout layoutMainContent = (RelativeLayout) rootView;

            id = R.id.rl_share;
            LinearLayout rlShare = ViewBindings.findChildViewById(rootView, id);
            if (rlShare == null) {
                break missingId;
            }

            id = R.id.tvCreateBy;
            TextView tvCreateBy = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateBy == null) {
                break missingId;
            }

            id = R.id.tv_share;
            TextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.txtDescription;
            EditText txtDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtDescription == null) {
                break missingId;
            }

            // view_tag is the last lookup, so reaching the constructor means all seventeen id
            // lookups returned non-null views.
            id = R.id.view_tag;
            TagFlowView viewTag = ViewBindings.findChildViewById(rootView, id);
            if (viewTag == null) {
                break missingId;
            }

            // This cast repeats the one made for layoutMainContent, so it cannot fail once that
            // earlier cast has passed.
            return new PostBinding((RelativeLayout) rootView, btnPhotoLocation, btnPrivacy,
                    btnPrivacyBtn, btnRotateClock, btnRotateCounterClock, btnTakenAtImage,
                    btnTakenAtImageBtn, img, imgVideoOverlay, ivShareSwitch, layoutCreateBy,
                    layoutMainContent, rlShare, tvCreateBy, tvShare, tvTips, txtDescription,
                    viewTag);
        }
        // Reached only by break. If txtDescription is absent, for example, the message ends in
        // id/txtDescription and no later lookup has run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
