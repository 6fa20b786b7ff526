/*
 * Holds typed references to the child views of the a_letter_consignee_edit layout so callers reach
 * them without repeated lookups. Either inflate overload creates the view tree and hands its root
 * to bind, which resolves every required id in a fixed order and builds the instance through the
 * private constructor; bind can also be called directly on a tree that is already inflated. All
 * fields are final and set once, so a binding reflects the tree as it was at bind time. A tree
 * lacking any of the ids makes bind throw instead of returning a partly filled binding.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ALetterConsigneeEditBinding implements ViewBinding {
    /**
     * Root of the bound tree; bind casts the view it receives to FrameLayout, so a layout whose
     * root is another type fails there with a ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PressTextView btnContact;

    @NonNull
    public final PressTextView btnSave;

    @NonNull
    public final View dividerMail;

    @NonNull
    public final View dividerPhone;

    @NonNull
    public final EditText etMail;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final RelativeLayout layoutEditPhone;

    @NonNull
    public final FrameLayout layoutMail;

    @NonNull
    public final FrameLayout layoutPhone;

    @NonNull
    public final PressImageView toggleMail;

    @NonNull
    public final PressImageView togglePhone;

    @NonNull
    public final TextView tvAreaCode;

    @NonNull
    public final TextView tvMail;

    @NonNull
    public final TextView tvMailDesc;

    @NonNull
    public final TextView tvMailTitle;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvPhoneDesc;

    @NonNull
    public final TextView tvPhoneTitle;

    @NonNull
    public final View vDevide;

    /**
     * Only bind calls this constructor, after every view has been found, which is why each
     * argument can be marked non-null.
     */
    private ALetterConsigneeEditBinding(@NonNull FrameLayout rootView, @NonNull PressTextView btnContact,
            @NonNull PressTextView btnSave, @NonNull View dividerMail, @NonNull View dividerPhone,
            @NonNull EditText etMail, @NonNull EditText etPhone, @NonNull ImageView ivAvatar,
            @NonNull RelativeLayout layoutEditPhone, @NonNull FrameLayout layoutMail,
            @NonNull FrameLayout layoutPhone, @NonNull PressImageView toggleMail,
            @NonNull PressImageView togglePhone, @NonNull TextView tvAreaCode, @NonNull TextView tvMail,
            @NonNull TextView tvMailDesc, @NonNull TextView tvMailTitle, @NonNull TextView tvName,
            @NonNull TextView tvPhone, @NonNull TextView tvPhoneDesc, @NonNull TextView tvPhoneTitle,
            @NonNull View vDevide) {
        this.rootView = rootView;
        this.btnContact = btnContact;
        this.btnSave = btnSave;
        this.dividerMail = dividerMail;
        this.dividerPhone = dividerPhone;
        this.etMail = etMail;
        this.etPhone = etPhone;
        this.ivAvatar = ivAvatar;
        this.layoutEditPhone = layoutEditPhone;
        this.layoutMail = layoutMail;
        this.layoutPhone = layoutPhone;
        this.toggleMail = toggleMail;
        this.togglePhone = togglePhone;
        this.tvAreaCode = tvAreaCode;
        this.tvMail = tvMail;
        this.tvMailDesc = tvMailDesc;
        this.tvMailTitle = tvMailTitle;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
        this.tvPhoneDesc = tvPhoneDesc;
        this.tvPhoneTitle = tvPhoneTitle;
        this.vDevide = vDevide;
    }

    /**
     * Returns the view that was passed to bind, not the parent given to inflate, so adding it to a
     * container is up to the caller when attachToParent was false.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * container and the caller must add getRoot() to a view hierarchy itself.
     */
    @NonNull
    public static ALetterConsigneeEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it; with a
     * null parent and false, it behaves like the one-argument overload.
     */
    @NonNull
    public static ALetterConsigneeEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent while still returning the layout's own root rather than the parent, which bind
        // needs in order to find the child ids.
        View root = inflater.inflate(R.layout.a_letter_consignee_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view with ViewBindings.findChildViewById, which searches the children
     * of rootView rather than rootView itself, and stops at the first id that yields null.
     */
    @NonNull
    public static ALetterConsigneeEditBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // A break out of this labeled block skips the return, so control reaches the code after
        // the block only when some lookup failed, and id then still holds the failing id.
        missingId: {
            // Lookups run in the same order as the constructor parameters; if, for example,
            // btnContact and btnSave are found but dividerMail is not, id equals R.id.dividerMail
            // at the break and the later ids are never checked.
            id = R.id.btnContact;
            PressTextView btnContact = ViewBindings.findChildViewById(rootView, id);
            if (btnContact == null) {
                break missingId;
            }

            id = R.id.btnSave;
            PressTextView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.dividerMail;
            View dividerMail = ViewBindings.findChildViewById(rootView, id);
            if (dividerMail == null) {
                break missingId;
            }

            id = R.id.dividerPhone;
            View dividerPhone = ViewBindings.findChildViewById(rootView, id);
            if (dividerPhone == null) {
                break missingId;
            }

            id = R.id.etMail;
            EditText etMail = ViewBindings.findChildViewById(rootView, id);
            if (etMail == null) {
                break missingId;
            }

            id = R.id.etPhone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.layoutEditPhone;
            RelativeLayout layoutEditPhone = ViewBindings.findChildViewById(rootView, id);
            if (layoutEditPhone == null) {
                break missingId;
            }

            id = R.id.layoutMail;
            FrameLayout layoutMail = ViewBindings.findChildViewById(rootView, id);
            if (layoutMail == null) {
                break missingId;
            }

            id = R.id.layoutPhone;
            FrameLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
            if (layoutPhone == null) {
                break missingId;
            }

            id = R.id.toggleMail;
            PressImageView toggleMail = ViewBindings.findChildViewById(rootView, id);
            if (toggleMail == null) {
                break missingId;
            }

            id = R.id.togglePhone;
            PressImageView togglePhone = ViewBindings.findChildViewById(rootView, id);
            if (togglePhone == null) {
                break missingId;
            }

            id = R.id.tv_area_code;
            TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
            if (tvAreaCode == null) {
                break missingId;
            }

            id = R.id.tvMail;
            TextView tvMail = ViewBindings.findChildViewById(rootView, id);
            if (tvMail == null) {
                break missingId;
            }

            id = R.id.tvMailDesc;
            TextView tvMailDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvMailDesc == null) {
                break missingId;
            }

            id = R.id.tvMailTitle;
            TextView tvMailTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMailTitle == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvPhone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.tvPhoneDesc;
            TextView tvPhoneDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneDesc == null) {
                break missingId;
            }

            id = R.id.tvPhoneTitle;
            TextView tvPhoneTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneTitle == null) {
                break missingId;
            }

            id = R.id.v_devide;
            View vDevide = ViewBindings.findChildViewById(rootView, id);
            if (vDevide == null) {
                break missingId;
            }

            // Reached only when all twenty-one child lookups succeeded; the cast to FrameLayout is
            // the one check on the root's own type.
            return new ALetterConsigneeEditBinding((FrameLayout) rootView, btnContact, btnSave,
                    dividerMail, dividerPhone, etMail, etPhone, ivAvatar, layoutEditPhone, layoutMail,
                    layoutPhone, toggleMail, togglePhone, tvAreaCode, tvMail, tvMailDesc, tvMailTitle,
                    tvName, tvPhone, tvPhoneDesc, tvPhoneTitle, vDevide);
        }
        // getResourceName gives the package:type/entry form of the id, so a failure on dividerMail
        // yields a name ending in id/dividerMail.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception message carries that name so the missing view can be identified from the
        // message alone.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
