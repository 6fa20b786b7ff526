/*
 * Holds typed references to the views of the feedback layout, whose root is a RelativeLayout.
 * Either inflate overload builds R.layout.feedback and hands the root to bind. bind looks up
 * seventeen child views by id in a fixed order and passes them, with the root, to the private
 * constructor. If any lookup returns null, bind stops at that id and throws a NullPointerException
 * naming it, so a binding either holds every view or is never created. All fields are final, so
 * one instance stays tied to one inflated view tree.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/**
 * 意见反馈页面
 */
public final class FeedbackBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and exposed only through getRoot. bind casts the
     * passed view to RelativeLayout, so the layout root must be of that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnSend;

    /**
     * Typed as plain View, so callers get no widget-specific methods, and bind accepts a view of
     * any type under this id.
     */
    @NonNull
    public final View chooseBabyLine;

    @NonNull
    public final TextView dataNotFoundFeedback;

    @NonNull
    public final TextView feedbackTipsTV;
    /**
     * 选择baby-箭头
     */
    @NonNull
    public final ImageView ivArrow;
    /**
     * 选择baby-头像
     */
    @NonNull
    public final ImageView ivBabyAvatar;
    /**
     * 选择baby-整体布局
     */
    @NonNull
    public final ConstraintLayout llChooseBaby;

    @NonNull
    public final LinearLayout llEmail;

    @NonNull
    public final RecyclerView recyclerView;
    /**
     * 选择baby-name
     */
    @NonNull
    public final TextView tvAbyName;

    @NonNull
    public final TextView tvChooseBabyTip;

    @NonNull
    public final TextView tvChoosePhotoTip;

    @NonNull
    public final TextView tvEmailTip;

    @NonNull
    public final TextView tvServiceContact;

    @NonNull
    public final TextView tvTipsFeedBack;

    /**
     * txtFeedbackContent and txtFeedbackEmail are the two editable fields, and both are required,
     * so a layout without the email box cannot be bound.
     */
    @NonNull
    public final EditText txtFeedbackContent;

    @NonNull
    public final EditText txtFeedbackEmail;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor only stores each reference.
     */
    private FeedbackBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnSend,
            @NonNull View chooseBabyLine, @NonNull TextView dataNotFoundFeedback,
            @NonNull TextView feedbackTipsTV, @NonNull ImageView ivArrow,
            @NonNull ImageView ivBabyAvatar, @NonNull ConstraintLayout llChooseBaby,
            @NonNull LinearLayout llEmail, @NonNull RecyclerView recyclerView,
            @NonNull TextView tvAbyName, @NonNull TextView tvChooseBabyTip,
            @NonNull TextView tvChoosePhotoTip, @NonNull TextView tvEmailTip,
            @NonNull TextView tvServiceContact, @NonNull TextView tvTipsFeedBack,
            @NonNull EditText txtFeedbackContent, @NonNull EditText txtFeedbackEmail) {
        this.rootView = rootView;
        this.btnSend = btnSend;
        this.chooseBabyLine = chooseBabyLine;
        this.dataNotFoundFeedback = dataNotFoundFeedback;
        this.feedbackTipsTV = feedbackTipsTV;
        this.ivArrow = ivArrow;
        this.ivBabyAvatar = ivBabyAvatar;
        this.llChooseBaby = llChooseBaby;
        this.llEmail = llEmail;
        this.recyclerView = recyclerView;
        this.tvAbyName = tvAbyName;
        this.tvChooseBabyTip = tvChooseBabyTip;
        this.tvChoosePhotoTip = tvChoosePhotoTip;
        this.tvEmailTip = tvEmailTip;
        this.tvServiceContact = tvServiceContact;
        this.tvTipsFeedBack = tvTipsFeedBack;
        this.txtFeedbackContent = txtFeedbackContent;
        this.txtFeedbackEmail = txtFeedbackEmail;
    }

    /**
     * Returns the same root that bind received, which is the view to show or add to a container.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params derived from a
     * parent; the caller attaches it later.
     */
    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes attachToParent false to the inflater so the parent is used only to build the root's
     * layout params, then adds the view explicitly when asked. attachToParent true therefore needs
     * a non-null parent, or addView is called on null.
     */
    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.feedback, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any addView, so if a child is missing the exception is thrown with the
        // view already attached to the parent.
        return bind(view);
    }

    /**
     * Also usable on a root inflated elsewhere. A root that is not a RelativeLayout passes all
     * lookups and then fails at the cast with a ClassCastException.
     */
    @NonNull
    public static FeedbackBinding bind(@NonNull View rootView) {
        // On the first missing child, break out with its id for the error message.
        int id;
        missingId:
        {
            // id always holds the id currently being checked, so the first absent view in this
            // order decides the message. If both iv_arrow and recycler_view are absent, only
            // iv_arrow is reported.
            id = R.id.btnSend;
            TextView btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.choose_baby_line;
            View chooseBabyLine = ViewBindings.findChildViewById(rootView, id);
            if (chooseBabyLine == null) {
                break missingId;
            }

            id = R.id.dataNotFound_feedback;
            TextView dataNotFoundFeedback = ViewBindings.findChildViewById(rootView, id);
            if (dataNotFoundFeedback == null) {
                break missingId;
            }

            id = R.id.feedback_tips_TV;
            TextView feedbackTipsTV = ViewBindings.findChildViewById(rootView, id);
            if (feedbackTipsTV == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_baby_avatar;
            ImageView ivBabyAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivBabyAvatar == null) {
                break missingId;
            }

            id = R.id.ll_choose_baby;
            ConstraintLayout llChooseBaby = ViewBindings.findChildViewById(rootView, id);
            if (llChooseBaby == null) {
                break missingId;
            }

            id = R.id.ll_email;
            LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
            if (llEmail == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_aby_name;
            TextView tvAbyName = ViewBindings.findChildViewById(rootView, id);
            if (tvAbyName == null) {
                break missingId;
            }

            id = R.id.tv_choose_baby_tip;
            TextView tvChooseBabyTip = ViewBindings.findChildViewById(rootView, id);
            if (tvChooseBabyTip == null) {
                break missingId;
            }

            id = R.id.tv_choose_photo_tip;
            TextView tvChoosePhotoTip = ViewBindings.findChildViewById(rootView, id);
            if (tvChoosePhotoTip == null) {
                break missingId;
            }

            id = R.id.tv_email_tip;
            TextView tvEmailTip = ViewBindings.findChildViewById(rootView, id);
            if (tvEmailTip == null) {
                break missingId;
            }

            id = R.id.tvServiceContact;
            TextView tvServiceContact = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceContact == null) {
                break missingId;
            }

            id = R.id.tvTipsFeedBack;
            TextView tvTipsFeedBack = ViewBindings.findChildViewById(rootView, id);
            if (tvTipsFeedBack == null) {
                break missingId;
            }

            id = R.id.txtFeedbackContent;
            EditText txtFeedbackContent = ViewBindings.findChildViewById(rootView, id);
            if (txtFeedbackContent == null) {
                break missingId;
            }

            id = R.id.txtFeedbackEmail;
            EditText txtFeedbackEmail = ViewBindings.findChildViewById(rootView, id);
            if (txtFeedbackEmail == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups returned non-null views.
            return new FeedbackBinding((RelativeLayout) rootView, btnSend, chooseBabyLine,
                    dataNotFoundFeedback, feedbackTipsTV, ivArrow, ivBabyAvatar, llChooseBaby,
                    llEmail, recyclerView, tvAbyName, tvChooseBabyTip, tvChoosePhotoTip, tvEmailTip,
                    tvServiceContact, tvTipsFeedBack, txtFeedbackContent, txtFeedbackEmail);
        }
        // Turns the numeric id into its resource name, in package:type/entry form, for a readable
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers need no try block. It signals that the layout lacks a
        // view this binding requires.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
