/*
 * Binds the a_letter_time_setting layout, rooted in a LinearLayout, to seven typed child views:
 * two PressTextViews, two LinearLayout containers and three TextViews. Inflation goes through
 * inflate, which hands the unattached root to bind; bind resolves the ids in declaration order and
 * either returns a fully populated binding or throws naming the first absent id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ALetterTimeSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PressTextView btnNext;

    @NonNull
    public final PressTextView btnToggle;

    /**
     * Both layoutNoDate and layoutSetDate must exist in the layout, since bind treats every field
     * as required; their visibility is not checked.
     */
    @NonNull
    public final LinearLayout layoutNoDate;

    @NonNull
    public final LinearLayout layoutSetDate;

    @NonNull
    public final TextView tvNoDateHint;

    @NonNull
    public final TextView tvSendTime;

    @NonNull
    public final TextView tvSendTitle;

    private ALetterTimeSettingBinding(@NonNull LinearLayout rootView, @NonNull PressTextView btnNext,
            @NonNull PressTextView btnToggle, @NonNull LinearLayout layoutNoDate,
            @NonNull LinearLayout layoutSetDate, @NonNull TextView tvNoDateHint,
            @NonNull TextView tvSendTime, @NonNull TextView tvSendTitle) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.btnToggle = btnToggle;
        this.layoutNoDate = layoutNoDate;
        this.layoutSetDate = layoutSetDate;
        this.tvNoDateHint = tvNoDateHint;
        this.tvSendTime = tvSendTime;
        this.tvSendTitle = tvSendTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent, so the root gets no layout params from a container and is not attached
     * anywhere.
     */
    @NonNull
    public static ALetterTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ALetterTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the parent supply layout params while
        // still returning the layout's own root for bind.
        View root = inflater.inflate(R.layout.a_letter_time_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ALetterTimeSettingBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // Example: a layout missing only tvSendTime passes the first five lookups, breaks with id
        // equal to R.id.tvSendTime, and the message names that id; tvSendTitle is never searched
        // for.
        missingId: {
            id = R.id.btnNext;
            PressTextView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btnToggle;
            PressTextView btnToggle = ViewBindings.findChildViewById(rootView, id);
            if (btnToggle == null) {
                break missingId;
            }

            id = R.id.layoutNoDate;
            LinearLayout layoutNoDate = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoDate == null) {
                break missingId;
            }

            id = R.id.layoutSetDate;
            LinearLayout layoutSetDate = ViewBindings.findChildViewById(rootView, id);
            if (layoutSetDate == null) {
                break missingId;
            }

            id = R.id.tvNoDateHint;
            TextView tvNoDateHint = ViewBindings.findChildViewById(rootView, id);
            if (tvNoDateHint == null) {
                break missingId;
            }

            id = R.id.tvSendTime;
            TextView tvSendTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSendTime == null) {
                break missingId;
            }

            id = R.id.tvSendTitle;
            TextView tvSendTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSendTitle == null) {
                break missingId;
            }

            // Reached only after all seven lookups returned non-null views; the LinearLayout cast
            // is the one check on the root's type.
            return new ALetterTimeSettingBinding((LinearLayout) rootView, btnNext, btnToggle,
                    layoutNoDate, layoutSetDate, tvNoDateHint, tvSendTime, tvSendTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
