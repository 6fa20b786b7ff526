/*
 * Binds the a_letter_consignee_setting layout, whose root is a ConstraintLayout, to four typed
 * child references: a RecyclerView, a PressTextView, a TextView and a ViewStub. The inflate
 * overloads create the tree and pass its root to bind, which checks the ids in order and throws on
 * the first one missing.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ALetterConsigneeSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView RV;

    @NonNull
    public final PressTextView btnNext;

    @NonNull
    public final TextView tvInsuranceHint;

    /**
     * Holds the ViewStub itself; once the stub is inflated it replaces itself in the hierarchy, so
     * this field then refers to a view no longer in the tree and the inflated content must be
     * reached through the View that the stub's inflate returns.
     */
    @NonNull
    public final ViewStub vsAddFamily;

    private ALetterConsigneeSettingBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView RV,
            @NonNull PressTextView btnNext, @NonNull TextView tvInsuranceHint,
            @NonNull ViewStub vsAddFamily) {
        this.rootView = rootView;
        this.RV = RV;
        this.btnNext = btnNext;
        this.tvInsuranceHint = tvInsuranceHint;
        this.vsAddFamily = vsAddFamily;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ALetterConsigneeSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, since addView is called on it after the
     * layout is inflated unattached.
     */
    @NonNull
    public static ALetterConsigneeSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.a_letter_consignee_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ALetterConsigneeSettingBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // If RV and btnNext resolve but tvInsuranceHint does not, the break leaves id at
        // R.id.tvInsuranceHint and vsAddFamily is never looked up.
        missingId: {
            id = R.id.RV;
            RecyclerView RV = ViewBindings.findChildViewById(rootView, id);
            if (RV == null) {
                break missingId;
            }

            id = R.id.btnNext;
            PressTextView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.tvInsuranceHint;
            TextView tvInsuranceHint = ViewBindings.findChildViewById(rootView, id);
            if (tvInsuranceHint == null) {
                break missingId;
            }

            id = R.id.vsAddFamily;
            ViewStub vsAddFamily = ViewBindings.findChildViewById(rootView, id);
            if (vsAddFamily == null) {
                break missingId;
            }

            // The root cast succeeds only if the layout's root is a ConstraintLayout; no adapter
            // or layout manager is set on RV here.
            return new ALetterConsigneeSettingBinding((ConstraintLayout) rootView, RV, btnNext,
                    tvInsuranceHint, vsAddFamily);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
