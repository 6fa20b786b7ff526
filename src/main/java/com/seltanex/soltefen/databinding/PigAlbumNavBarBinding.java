/*
 * Binds the views of the pig_album_nav_bar layout, which is inflated straight into a
 * caller-supplied parent instead of having a root of its own. inflate adds the layout's views to
 * that parent and then passes the parent itself to bind, so the parent becomes the binding's root.
 * bind looks up eleven descendant views by ID in a fixed order. It either builds an immutable
 * binding from all of them or throws a NullPointerException naming the first ID it could not find.
 * Once a binding exists, each public final field holds a non-null view.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLRelativeLayout;

public final class PigAlbumNavBarBinding implements ViewBinding {
    /**
     * Typed as plain View because the root is whatever parent the layout was inflated into, not a
     * view declared by the layout itself.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView imgSearch;

    @NonNull
    public final ExpandableListView lvNavigator;

    @NonNull
    public final View pigAlbumNavBg;

    @NonNull
    public final BLRelativeLayout pigAlbumNavContent;

    @NonNull
    public final FrameLayout pigAlbumNavDragBar;

    @NonNull
    public final FrameLayout pigAlbumNavDragBarIv;

    @NonNull
    public final ImageView pigAlbumNavDragBarIvv;

    @NonNull
    public final TextView pigAlbumNavDragBarTv;

    @NonNull
    public final LinearLayout pigAlbumNavJumpDateBar;

    @NonNull
    public final BLRelativeLayout pigAlbumNavSearchBar;

    @NonNull
    public final TextView txtSearch;

    /**
     * Private, so instances come only from bind; the constructor just stores references and makes
     * no checks of its own.
     */
    private PigAlbumNavBarBinding(@NonNull View rootView, @NonNull AppCompatImageView imgSearch,
            @NonNull ExpandableListView lvNavigator, @NonNull View pigAlbumNavBg,
            @NonNull BLRelativeLayout pigAlbumNavContent, @NonNull FrameLayout pigAlbumNavDragBar,
            @NonNull FrameLayout pigAlbumNavDragBarIv, @NonNull ImageView pigAlbumNavDragBarIvv,
            @NonNull TextView pigAlbumNavDragBarTv, @NonNull LinearLayout pigAlbumNavJumpDateBar,
            @NonNull BLRelativeLayout pigAlbumNavSearchBar, @NonNull TextView txtSearch) {
        this.rootView = rootView;
        this.imgSearch = imgSearch;
        this.lvNavigator = lvNavigator;
        this.pigAlbumNavBg = pigAlbumNavBg;
        this.pigAlbumNavContent = pigAlbumNavContent;
        this.pigAlbumNavDragBar = pigAlbumNavDragBar;
        this.pigAlbumNavDragBarIv = pigAlbumNavDragBarIv;
        this.pigAlbumNavDragBarIvv = pigAlbumNavDragBarIvv;
        this.pigAlbumNavDragBarTv = pigAlbumNavDragBarTv;
        this.pigAlbumNavJumpDateBar = pigAlbumNavJumpDateBar;
        this.pigAlbumNavSearchBar = pigAlbumNavSearchBar;
        this.txtSearch = txtSearch;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PigAlbumNavBarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is rejected here with the argument's name as the message, because there
        // would be nowhere to attach the views and no root for bind to search.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent and no attach flag, LayoutInflater attaches the inflated views to
        // parent, which is why bind searches parent and not the value inflate returns.
        inflater.inflate(R.layout.pig_album_nav_bar, parent);
        return bind(parent);
    }

    @NonNull
    public static PigAlbumNavBarBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id and leaves this labeled block on a miss, so after
        // a break id holds the ID that was not found; for example, if imgSearch resolves but
        // lvNavigator does not, id equals R.id.lvNavigator when control leaves the block.
        missingId: {
            id = R.id.imgSearch;
            // findChildViewById searches only beneath rootView, so every view must be a descendant
            // of the parent. A view with a matching ID but a different class fails with
            // ClassCastException instead of the missing-view error.
            AppCompatImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
            if (imgSearch == null) {
                break missingId;
            }

            id = R.id.lvNavigator;
            ExpandableListView lvNavigator = ViewBindings.findChildViewById(rootView, id);
            if (lvNavigator == null) {
                break missingId;
            }

            id = R.id.pig_album_nav_bg;
            View pigAlbumNavBg = ViewBindings.findChildViewById(rootView, id);
            if (pigAlbumNavBg == null) {
                break missingId;
            }

            id = R.id.pig_album_nav_content;
            BLRelativeLayout pigAlbumNavContent = ViewBindings.findChildViewById(rootView, id);
            if (pigAlbumNavContent == null) {
                break missingId;
            }

            id = R.id.pig_album_nav_drag_bar;
            FrameLayout pigAlbumNavDragBar = ViewBindings.findChildViewById(rootView, id);
            if (pigAlbumNavDragBar == null) {
                break missingId;
            }

            id = R.id.pig_album_nav_drag_bar_iv;
            FrameLayout pigAlbumNavDragBarIv = ViewBindings.findChildViewById(rootView, id);
            if (pigAlbumNavDragBarIv == null) {
                break missingId;
            }

            id = R.id.pig_album_nav_drag_bar_ivv;
            ImageView pigAlbumNavDragBarIvv = ViewBindings.findChildViewById(rootView, id);
            if (pigAlbumNavDragBarIvv == null) {
                break missingId;
            }

            id = R.id.pig_album_nav_drag_bar_tv;
            TextView pigAlbumNavDragBarTv = ViewBindings.findChildViewById(rootView, id);
            if (pigAlbumNavDragBarTv == null) {
                break missingId;
            }

            id = R.id.pig_album_nav_jump_date_bar;
            LinearLayout pigAlbumNavJumpDateBar = ViewBindings.findChildViewById(rootView, id);
            if (pigAlbumNavJumpDateBar == null) {
                break missingId;
            }

            id = R.id.pig_album_nav_search_bar;
            BLRelativeLayout pigAlbumNavSearchBar = ViewBindings.findChildViewById(rootView, id);
            if (pigAlbumNavSearchBar == null) {
                break missingId;
            }

            id = R.id.txtSearch;
            TextView txtSearch = ViewBindings.findChildViewById(rootView, id);
            if (txtSearch == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned non-null, so every field of the new
            // binding is populated.
            return new PigAlbumNavBarBinding(rootView, imgSearch, lvNavigator, pigAlbumNavBg,
                    pigAlbumNavContent, pigAlbumNavDragBar, pigAlbumNavDragBarIv,
                    pigAlbumNavDragBarIvv, pigAlbumNavDragBarTv, pigAlbumNavJumpDateBar,
                    pigAlbumNavSearchBar, txtSearch);
        }
        // Runs only after a break; getResourceName turns the numeric ID into its
        // package:type/entry name so the message says which view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
