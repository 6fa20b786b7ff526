/*
 * Binds the complete_receiver_dialog layout, rooted in a LinearLayout, to eight typed views: three
 * PressTextViews, an EditText, a TextView and three LinearLayouts. Callers get it from inflate,
 * which builds the tree and defers to bind, or from bind on a tree they already hold. bind
 * resolves each id in turn and either returns a fully populated binding or throws a
 * NullPointerException naming the first view it could not find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

/**
 * Exposes the views directly as public final fields, so callers read them without casts or null
 * checks.
 */
public final class CompleteReceiverDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PressTextView addMailTv;

    @NonNull
    public final PressTextView btnCancel;

    @NonNull
    public final PressTextView btnDone;

    @NonNull
    public final LinearLayout llMailLayout;

    @NonNull
    public final EditText mailSubjectEt;

    @NonNull
    public final LinearLayout sendTimeLayout;

    @NonNull
    public final TextView sendTimeTv;

    @NonNull
    public final LinearLayout subjectLayout;

    /**
     * Stores the arguments without checking them; only bind calls it, after every reference has
     * been confirmed non-null.
     */
    private CompleteReceiverDialogBinding(@NonNull LinearLayout rootView,
            @NonNull PressTextView addMailTv, @NonNull PressTextView btnCancel,
            @NonNull PressTextView btnDone, @NonNull LinearLayout llMailLayout,
            @NonNull EditText mailSubjectEt, @NonNull LinearLayout sendTimeLayout,
            @NonNull TextView sendTimeTv, @NonNull LinearLayout subjectLayout) {
        this.rootView = rootView;
        this.addMailTv = addMailTv;
        this.btnCancel = btnCancel;
        this.btnDone = btnDone;
        this.llMailLayout = llMailLayout;
        this.mailSubjectEt = mailSubjectEt;
        this.sendTimeLayout = sendTimeLayout;
        this.sendTimeTv = sendTimeTv;
        this.subjectLayout = subjectLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompleteReceiverDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so nothing is attached and the root receives no
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompleteReceiverDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.complete_receiver_dialog, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here with a NullPointerException
            // before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompleteReceiverDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The block runs top to bottom, and each null result breaks out with id left on that view.
        // If add_mail_tv, btn_cancel and btn_done exist but ll_mail_layout does not, the message
        // names ll_mail_layout and the later four ids are never searched.
        missingId: {
            id = R.id.add_mail_tv;
            PressTextView addMailTv = ViewBindings.findChildViewById(rootView, id);
            if (addMailTv == null) {
                break missingId;
            }

            id = R.id.btn_cancel;
            PressTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_done;
            PressTextView btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.ll_mail_layout;
            LinearLayout llMailLayout = ViewBindings.findChildViewById(rootView, id);
            if (llMailLayout == null) {
                break missingId;
            }

            id = R.id.mail_subject_et;
            // A view with this id that is not an EditText throws ClassCastException at this
            // assignment rather than reaching the null check.
            EditText mailSubjectEt = ViewBindings.findChildViewById(rootView, id);
            if (mailSubjectEt == null) {
                break missingId;
            }

            id = R.id.send_time_layout;
            LinearLayout sendTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (sendTimeLayout == null) {
                break missingId;
            }

            id = R.id.send_time_tv;
            TextView sendTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (sendTimeTv == null) {
                break missingId;
            }

            id = R.id.subject_layout;
            LinearLayout subjectLayout = ViewBindings.findChildViewById(rootView, id);
            if (subjectLayout == null) {
                break missingId;
            }

            // Only here is the root cast to LinearLayout, so a root of another type throws
            // ClassCastException even when all eight children were found.
            return new CompleteReceiverDialogBinding((LinearLayout) rootView, addMailTv, btnCancel,
                    btnDone, llMailLayout, mailSubjectEt, sendTimeLayout, sendTimeTv, subjectLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
