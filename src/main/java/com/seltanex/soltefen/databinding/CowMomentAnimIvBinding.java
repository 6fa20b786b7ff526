/*
 * Binds the cow_moment_anim_iv layout, whose root is a ConstraintLayout, to nine typed views, one
 * of which is that root itself. inflate creates the tree and passes the root to bind. bind looks
 * up eight children by id in field order, takes the root directly for cowMomentAnimIvRoot, and
 * constructs the binding only after every lookup succeeds. The first missing id stops the search
 * and is thrown, by resource name, in a NullPointerException. The children include the project's
 * WhiteR10MaskView and SwitchAnimImageView.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ImageTag.tagDetails.adapter.SwitchAnimImageView;
import com.seltanex.soltefen.widgets.WhiteR10MaskView;

/**
 * getRoot() and the cowMomentAnimIvRoot field return the same object, because bind passes the root
 * view for both.
 */
public final class CowMomentAnimIvBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnPlay;

    @NonNull
    public final ImageView cowMomentAnimFakeIv;

    @NonNull
    public final TextView cowMomentAnimIvDescTv;

    @NonNull
    public final WhiteR10MaskView cowMomentAnimIvMask;

    /**
     * Unlike the other fields, this one comes from the root view itself rather than from a child
     * lookup.
     */
    @NonNull
    public final ConstraintLayout cowMomentAnimIvRoot;

    @NonNull
    public final TextView cowMomentAnimIvSubTitleTv;

    @NonNull
    public final LinearLayout cowMomentAnimIvTextRoot;

    @NonNull
    public final TextView cowMomentAnimIvTitleTv;

    @NonNull
    public final SwitchAnimImageView cowMomentAnimIvv;

    private CowMomentAnimIvBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnPlay,
            @NonNull ImageView cowMomentAnimFakeIv, @NonNull TextView cowMomentAnimIvDescTv,
            @NonNull WhiteR10MaskView cowMomentAnimIvMask,
            @NonNull ConstraintLayout cowMomentAnimIvRoot,
            @NonNull TextView cowMomentAnimIvSubTitleTv,
            @NonNull LinearLayout cowMomentAnimIvTextRoot, @NonNull TextView cowMomentAnimIvTitleTv,
            @NonNull SwitchAnimImageView cowMomentAnimIvv) {
        this.rootView = rootView;
        this.btnPlay = btnPlay;
        this.cowMomentAnimFakeIv = cowMomentAnimFakeIv;
        this.cowMomentAnimIvDescTv = cowMomentAnimIvDescTv;
        this.cowMomentAnimIvMask = cowMomentAnimIvMask;
        this.cowMomentAnimIvRoot = cowMomentAnimIvRoot;
        this.cowMomentAnimIvSubTitleTv = cowMomentAnimIvSubTitleTv;
        this.cowMomentAnimIvTextRoot = cowMomentAnimIvTextRoot;
        this.cowMomentAnimIvTitleTv = cowMomentAnimIvTitleTv;
        this.cowMomentAnimIvv = cowMomentAnimIvv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CowMomentAnimIvBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, giving a detached root with no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CowMomentAnimIvBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach. The add, if requested, happens in the next step and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.cow_moment_anim_iv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any add, so a missing view throws with the root already attached.
        return bind(root);
    }

    @NonNull
    public static CowMomentAnimIvBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // btn_play is searched first, so if it and cow_moment_anim_fake_iv are both missing,
            // only btn_play is named in the exception.
            id = R.id.btn_play;
            ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }

            id = R.id.cow_moment_anim_fake_iv;
            ImageView cowMomentAnimFakeIv = ViewBindings.findChildViewById(rootView, id);
            if (cowMomentAnimFakeIv == null) {
                break missingId;
            }

            id = R.id.cow_moment_anim_iv_desc_tv;
            TextView cowMomentAnimIvDescTv = ViewBindings.findChildViewById(rootView, id);
            if (cowMomentAnimIvDescTv == null) {
                break missingId;
            }

            id = R.id.cow_moment_anim_iv_mask;
            WhiteR10MaskView cowMomentAnimIvMask = ViewBindings.findChildViewById(rootView, id);
            if (cowMomentAnimIvMask == null) {
                break missingId;
            }

            // findChildViewById skips the view it is given, so the root is taken directly here
            // rather than searched for. This cast comes after the first four lookups, so a missing
            // view among those is reported before a root of another class throws
            // ClassCastException.
            ConstraintLayout cowMomentAnimIvRoot = (ConstraintLayout) rootView;

            id = R.id.cow_moment_anim_iv_sub_title_tv;
            TextView cowMomentAnimIvSubTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (cowMomentAnimIvSubTitleTv == null) {
                break missingId;
            }

            id = R.id.cow_moment_anim_iv_text_root;
            LinearLayout cowMomentAnimIvTextRoot = ViewBindings.findChildViewById(rootView, id);
            if (cowMomentAnimIvTextRoot == null) {
                break missingId;
            }

            id = R.id.cow_moment_anim_iv_title_tv;
            TextView cowMomentAnimIvTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (cowMomentAnimIvTitleTv == null) {
                break missingId;
            }

            id = R.id.cow_moment_anim_ivv;
            // A view with this id of a class other than SwitchAnimImageView throws
            // ClassCastException at this assignment instead of the missing-view error.
            SwitchAnimImageView cowMomentAnimIvv = ViewBindings.findChildViewById(rootView, id);
            if (cowMomentAnimIvv == null) {
                break missingId;
            }

            // The root is cast again here for the rootView field, so both fields hold the same
            // object.
            return new CowMomentAnimIvBinding((ConstraintLayout) rootView, btnPlay,
                    cowMomentAnimFakeIv, cowMomentAnimIvDescTv, cowMomentAnimIvMask,
                    cowMomentAnimIvRoot, cowMomentAnimIvSubTitleTv, cowMomentAnimIvTextRoot,
                    cowMomentAnimIvTitleTv, cowMomentAnimIvv);
        }
        // Reached only through a break, so id holds a child's id; it never holds the root's,
        // because the root is not looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
