/*
 * Binds the item_search_footer layout, whose LinearLayout root holds five child views: two
 * TextViews, an ImageView, an AppMainProgressBar and a nested LinearLayout. The inflate overloads
 * build the tree and pass its root to bind. bind resolves the five children in declaration order
 * and throws a NullPointerException naming the first id it cannot find. Only a fully resolved tree
 * yields an instance.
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
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public final class ItemSearchFooterBinding implements ViewBinding {
    /**
     * Declared as LinearLayout because bind casts the root to that type; a layout with any other
     * root fails at the cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnLoadFailed;

    @NonNull
    public final ImageView homeListNomoreIV;

    @NonNull
    public final TextView homeListNomoreTV;

    @NonNull
    public final AppMainProgressBar loadingBar;

    @NonNull
    public final LinearLayout nAllTagEmptyNoMore;

    private ItemSearchFooterBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnLoadFailed, @NonNull ImageView homeListNomoreIV,
            @NonNull TextView homeListNomoreTV, @NonNull AppMainProgressBar loadingBar,
            @NonNull LinearLayout nAllTagEmptyNoMore) {
        this.rootView = rootView;
        this.btnLoadFailed = btnLoadFailed;
        this.homeListNomoreIV = homeListNomoreIV;
        this.homeListNomoreTV = homeListNomoreTV;
        this.loadingBar = loadingBar;
        this.nAllTagEmptyNoMore = nAllTagEmptyNoMore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the root take layout params suited to
        // that container, while this method decides whether to attach it.
        View root = inflater.inflate(R.layout.item_search_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchFooterBinding bind(@NonNull View rootView) {
        // The lookup order is btn_load_failed, home_list_nomoreIV, home_list_nomoreTV,
        // loading_bar, then n_all_tag_empty_no_more. id is reassigned before each lookup, so it
        // always holds the id just searched.
        int id;
        missingId: {
            id = R.id.btn_load_failed;
            TextView btnLoadFailed = ViewBindings.findChildViewById(rootView, id);
            if (btnLoadFailed == null) {
                break missingId;
            }

            id = R.id.home_list_nomoreIV;
            ImageView homeListNomoreIV = ViewBindings.findChildViewById(rootView, id);
            if (homeListNomoreIV == null) {
                break missingId;
            }

            id = R.id.home_list_nomoreTV;
            TextView homeListNomoreTV = ViewBindings.findChildViewById(rootView, id);
            if (homeListNomoreTV == null) {
                break missingId;
            }

            id = R.id.loading_bar;
            AppMainProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            id = R.id.n_all_tag_empty_no_more;
            LinearLayout nAllTagEmptyNoMore = ViewBindings.findChildViewById(rootView, id);
            if (nAllTagEmptyNoMore == null) {
                break missingId;
            }

            // Every local is known to be non-null here, which matches the @NonNull contract on the
            // fields.
            return new ItemSearchFooterBinding((LinearLayout) rootView, btnLoadFailed,
                    homeListNomoreIV, homeListNomoreTV, loadingBar, nAllTagEmptyNoMore);
        }
        // Only reached through a break, so id is the one whose lookup returned null;
        // getResourceName formats it for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
