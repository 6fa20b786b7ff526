/*
 * Inflates the AI choose baby dialog and binds its single RecyclerView under a LinearLayout root.
 * With only one required child, bind skips the labeled block the other bindings use and checks the
 * lookup directly.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class AiChooseBabyDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView chooseBabyRv;

    private AiChooseBabyDialogBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView chooseBabyRv) {
        this.rootView = rootView;
        this.chooseBabyRv = chooseBabyRv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiChooseBabyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiChooseBabyDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides layout parameters only; addView below attaches when asked, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.ai_choose_baby_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiChooseBabyDialogBinding bind(@NonNull View rootView) {
        int id = R.id.chooseBabyRv;
        // The assignment casts the found view to RecyclerView, so a view of another type under
        // this id throws ClassCastException instead of the missing-view message.
        RecyclerView chooseBabyRv = ViewBindings.findChildViewById(rootView, id);
        if (chooseBabyRv == null) {
            // getResourceName turns the id into its package:type/entry name for the message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a LinearLayout for this cast to succeed.
        return new AiChooseBabyDialogBinding((LinearLayout) rootView, chooseBabyRv);
    }
}
