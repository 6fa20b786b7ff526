/*
 * Binds album_social_fragment: a RelativeLayout root holding a BravaVanCmtBar, a FrameLayout, a
 * RecyclerView and a plain View, each reached through a final field. The root is exposed as both
 * rootView and albumSocialRoot. inflate builds the tree and hands it to bind. bind finds the four
 * children in a fixed order and either returns the full binding or throws NullPointerException
 * naming the first ID it could not find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;

public final class AlbumSocialFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BravaVanCmtBar albumSocialCmtBar;

    @NonNull
    public final FrameLayout albumSocialCmtRoot;

    @NonNull
    public final RelativeLayout albumSocialRoot;

    @NonNull
    public final RecyclerView albumSocialRv;

    /**
     * Declared only as View, so any widget class placed under social_fragment_fake_divider_4_feed
     * is accepted.
     */
    @NonNull
    public final View socialFragmentFakeDivider4Feed;

    private AlbumSocialFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull BravaVanCmtBar albumSocialCmtBar, @NonNull FrameLayout albumSocialCmtRoot,
            @NonNull RelativeLayout albumSocialRoot, @NonNull RecyclerView albumSocialRv,
            @NonNull View socialFragmentFakeDivider4Feed) {
        this.rootView = rootView;
        this.albumSocialCmtBar = albumSocialCmtBar;
        this.albumSocialCmtRoot = albumSocialCmtRoot;
        this.albumSocialRoot = albumSocialRoot;
        this.albumSocialRv = albumSocialRv;
        this.socialFragmentFakeDivider4Feed = socialFragmentFakeDivider4Feed;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlbumSocialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent lets LayoutInflater apply the root's layout attributes. It must be
     * non-null when attachToParent is true, because addView is called on it.
     */
    @NonNull
    public static AlbumSocialFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.album_social_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumSocialFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.album_social_cmt_bar;
            // Cast on assignment: the view under album_social_cmt_bar must be a BravaVanCmtBar or
            // this throws ClassCastException.
            BravaVanCmtBar albumSocialCmtBar = ViewBindings.findChildViewById(rootView, id);
            if (albumSocialCmtBar == null) {
                break missingId;
            }

            id = R.id.album_social_cmt_root;
            FrameLayout albumSocialCmtRoot = ViewBindings.findChildViewById(rootView, id);
            if (albumSocialCmtRoot == null) {
                break missingId;
            }

            // This cast sits between lookups. If the bar and the FrameLayout are found but the
            // root is not a RelativeLayout, ClassCastException is thrown here before the
            // RecyclerView is looked up.
            RelativeLayout albumSocialRoot = (RelativeLayout) rootView;

            id = R.id.album_social_rv;
            RecyclerView albumSocialRv = ViewBindings.findChildViewById(rootView, id);
            if (albumSocialRv == null) {
                break missingId;
            }

            // findChildViewById searches only the root's children, never the root itself, so these
            // IDs must sit below the root in the layout.
            id = R.id.social_fragment_fake_divider_4_feed;
            View socialFragmentFakeDivider4Feed = ViewBindings.findChildViewById(rootView, id);
            if (socialFragmentFakeDivider4Feed == null) {
                break missingId;
            }

            return new AlbumSocialFragmentBinding((RelativeLayout) rootView, albumSocialCmtBar,
                    albumSocialCmtRoot, albumSocialRoot, albumSocialRv, socialFragmentFakeDivider4Feed);
        }
        // Example: if the RecyclerView lookup returns null, id holds R.id.album_social_rv, and
        // getResourceName expands it to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
