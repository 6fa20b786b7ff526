/*
 * Binds the views of the clear_setting_activity layout to typed fields, so callers reach them
 * without their own findViewById calls. Either inflate overload builds the layout and hands its
 * root to bind. bind looks up eleven required views by id in a fixed order and builds the object
 * only when every one is found. The first id that yields no view is turned into its resource name
 * and thrown in a NullPointerException, so a layout that lacks a view fails at binding time
 * instead of at its first use. The object holds view references only and keeps no other state.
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

/**
 * The constructor is private, so instances come only from bind, and each field is final and set
 * once there.
 */
public final class ClearSettingActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This and the other ten public view fields are never null once an instance exists, because
     * bind throws before construction if any lookup fails.
     */
    @NonNull
    public final LinearLayout clearSettingBtn1;

    @NonNull
    public final LinearLayout clearSettingBtn2;

    @NonNull
    public final LinearLayout clearSettingBtn3;

    @NonNull
    public final LinearLayout clearSettingBtn4;

    @NonNull
    public final ImageView clearSettingIV1;

    @NonNull
    public final ImageView clearSettingIV2;

    @NonNull
    public final ImageView clearSettingIV3;

    @NonNull
    public final ImageView clearSettingIV4;

    @NonNull
    public final TextView clearSettingSize1TV;

    @NonNull
    public final TextView clearSettingSize2TV;

    @NonNull
    public final TextView clearSettingSize3TV;

    private ClearSettingActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clearSettingBtn1,
            @NonNull LinearLayout clearSettingBtn2, @NonNull LinearLayout clearSettingBtn3,
            @NonNull LinearLayout clearSettingBtn4, @NonNull ImageView clearSettingIV1,
            @NonNull ImageView clearSettingIV2, @NonNull ImageView clearSettingIV3,
            @NonNull ImageView clearSettingIV4, @NonNull TextView clearSettingSize1TV,
            @NonNull TextView clearSettingSize2TV, @NonNull TextView clearSettingSize3TV) {
        this.rootView = rootView;
        this.clearSettingBtn1 = clearSettingBtn1;
        this.clearSettingBtn2 = clearSettingBtn2;
        this.clearSettingBtn3 = clearSettingBtn3;
        this.clearSettingBtn4 = clearSettingBtn4;
        this.clearSettingIV1 = clearSettingIV1;
        this.clearSettingIV2 = clearSettingIV2;
        this.clearSettingIV3 = clearSettingIV3;
        this.clearSettingIV4 = clearSettingIV4;
        this.clearSettingSize1TV = clearSettingSize1TV;
        this.clearSettingSize2TV = clearSettingSize2TV;
        this.clearSettingSize3TV = clearSettingSize3TV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClearSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attachment, so the root gets no
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClearSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, so the parent only supplies layout params here and the
        // next step does the add.
        View root = inflater.inflate(R.layout.clear_setting_activity, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, since addView is called on it
            // directly.
            parent.addView(root);
        }
        // bind runs after the add, so a failed lookup throws with the root already attached to the
        // parent.
        return bind(root);
    }

    @NonNull
    public static ClearSettingActivityBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id is set before each search, so a break leaves it naming the view that was not found.
        // If Btn1 and Btn2 exist but Btn3 does not, id holds R.id.clear_setting_Btn3 and none of
        // the image or text lookups run.
        missingId: {
            id = R.id.clear_setting_Btn1;
            // The lookup is generic and the cast happens at this assignment, so a view with this
            // id but of another class throws ClassCastException, not the missing-view error.
            LinearLayout clearSettingBtn1 = ViewBindings.findChildViewById(rootView, id);
            if (clearSettingBtn1 == null) {
                break missingId;
            }

            id = R.id.clear_setting_Btn2;
            LinearLayout clearSettingBtn2 = ViewBindings.findChildViewById(rootView, id);
            if (clearSettingBtn2 == null) {
                break missingId;
            }

            id = R.id.clear_setting_Btn3;
            LinearLayout clearSettingBtn3 = ViewBindings.findChildViewById(rootView, id);
            if (clearSettingBtn3 == null) {
                break missingId;
            }

            id = R.id.clear_setting_Btn4;
            LinearLayout clearSettingBtn4 = ViewBindings.findChildViewById(rootView, id);
            if (clearSettingBtn4 == null) {
                break missingId;
            }

            id = R.id.clear_setting_IV1;
            ImageView clearSettingIV1 = ViewBindings.findChildViewById(rootView, id);
            if (clearSettingIV1 == null) {
                break missingId;
            }

            id = R.id.clear_setting_IV2;
            ImageView clearSettingIV2 = ViewBindings.findChildViewById(rootView, id);
            if (clearSettingIV2 == null) {
                break missingId;
            }

            id = R.id.clear_setting_IV3;
            ImageView clearSettingIV3 = ViewBindings.findChildViewById(rootView, id);
            if (clearSettingIV3 == null) {
                break missingId;
            }

            id = R.id.clear_setting_IV4;
            ImageView clearSettingIV4 = ViewBindings.findChildViewById(rootView, id);
            if (clearSettingIV4 == null) {
                break missingId;
            }

            id = R.id.clear_setting_size1TV;
            TextView clearSettingSize1TV = ViewBindings.findChildViewById(rootView, id);
            if (clearSettingSize1TV == null) {
                break missingId;
            }

            id = R.id.clear_setting_size2TV;
            TextView clearSettingSize2TV = ViewBindings.findChildViewById(rootView, id);
            if (clearSettingSize2TV == null) {
                break missingId;
            }

            id = R.id.clear_setting_size3TV;
            TextView clearSettingSize3TV = ViewBindings.findChildViewById(rootView, id);
            if (clearSettingSize3TV == null) {
                break missingId;
            }

            return new ClearSettingActivityBinding((LinearLayout) rootView, clearSettingBtn1,
                    clearSettingBtn2, clearSettingBtn3, clearSettingBtn4, clearSettingIV1,
                    clearSettingIV2, clearSettingIV3, clearSettingIV4, clearSettingSize1TV,
                    clearSettingSize2TV, clearSettingSize3TV);
        }
        // getResourceName returns the package-qualified form, package:id/entry, so the message
        // names the view rather than giving a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
