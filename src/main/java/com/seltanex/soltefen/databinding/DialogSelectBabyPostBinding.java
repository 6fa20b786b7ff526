/*
 * Binds dialog_select_baby_post: a LinearLayout root holding one ListViewWithoutBar, stored as
 * listView. The inflate overloads build the tree and call bind. bind returns the binding when
 * listView is found and otherwise throws a NullPointerException naming its resource id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.ListViewWithoutBar;

public final class DialogSelectBabyPostBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListViewWithoutBar listView;

    private DialogSelectBabyPostBinding(@NonNull LinearLayout rootView,
                                        @NonNull ListViewWithoutBar listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectBabyPostBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the full overload with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectBabyPostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes LayoutParams; attaching is done by addView, so the binding works
        // whether or not the root is attached.
        View root = inflater.inflate(R.layout.dialog_select_baby_post, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectBabyPostBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id still set, for the error below.
        int id;
        missingId: {
            id = R.id.listView;
            // The result must be a ListViewWithoutBar; a view of another class under this id makes
            // the assignment throw ClassCastException.
            ListViewWithoutBar listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            // Requires the layout root to be a LinearLayout.
            return new DialogSelectBabyPostBinding((LinearLayout) rootView, listView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
