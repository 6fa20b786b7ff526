/*
 * Holds typed references to every view of a card layout made of EditText fields, TextViews,
 * ImageViews, a Stripe CardInputWidget, a PressTextView and nested layouts. The two inflate
 * overloads build the view tree and both end in bind; bind can also be called directly on a view
 * inflated elsewhere. bind looks up fifteen children by ID in a fixed order and stops at the first
 * one not found, throwing with that view's resource name. Otherwise it passes all of them,
 * together with the root, to the private constructor.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;
import com.raldevio.shop.ui.widgets.PressTextView;
import com.stripe.android.view.CardInputWidget;

public final class ShopStripeCardLayoutBinding implements ViewBinding {
    /**
     * The top-level LinearLayout returned by getRoot; stripeSubLayoutRoot refers to the same
     * object.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText cardCodeEditText;

    @NonNull
    public final TextView cardCodeTextView;

    @NonNull
    public final TextView cardDateTextView;

    @NonNull
    public final ImageView cardImageView;

    /**
     * A widget of this type can be passed to StripeHelper.getBrand to read its card brand.
     */
    @NonNull
    public final CardInputWidget cardInput;

    @NonNull
    public final ConstraintLayout cardLayout;

    /**
     * Typed only as View, so callers get no widget-specific methods through this field.
     */
    @NonNull
    public final View cardLineView;

    @NonNull
    public final TextView cardNameTextView;

    @NonNull
    public final EditText createCardDateEditText;

    @NonNull
    public final EditText createCodeEditText;

    @NonNull
    public final ImageView createIconImageView;

    @NonNull
    public final LinearLayout createLayout;

    @NonNull
    public final EditText createNumberEditText;

    @NonNull
    public final TextView createNumberTextView;

    /**
     * The layout must declare PressTextView or a subclass at this ID, or the typed assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final PressTextView modifyTextView;

    /**
     * Not a separate child: bind fills it with the cast root view.
     */
    @NonNull
    public final LinearLayout stripeSubLayoutRoot;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
     */
    private ShopStripeCardLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull EditText cardCodeEditText, @NonNull TextView cardCodeTextView,
            @NonNull TextView cardDateTextView, @NonNull ImageView cardImageView,
            @NonNull CardInputWidget cardInput, @NonNull ConstraintLayout cardLayout,
            @NonNull View cardLineView, @NonNull TextView cardNameTextView,
            @NonNull EditText createCardDateEditText, @NonNull EditText createCodeEditText,
            @NonNull ImageView createIconImageView, @NonNull LinearLayout createLayout,
            @NonNull EditText createNumberEditText, @NonNull TextView createNumberTextView,
            @NonNull PressTextView modifyTextView, @NonNull LinearLayout stripeSubLayoutRoot) {
        this.rootView = rootView;
        this.cardCodeEditText = cardCodeEditText;
        this.cardCodeTextView = cardCodeTextView;
        this.cardDateTextView = cardDateTextView;
        this.cardImageView = cardImageView;
        this.cardInput = cardInput;
        this.cardLayout = cardLayout;
        this.cardLineView = cardLineView;
        this.cardNameTextView = cardNameTextView;
        this.createCardDateEditText = createCardDateEditText;
        this.createCodeEditText = createCodeEditText;
        this.createIconImageView = createIconImageView;
        this.createLayout = createLayout;
        this.createNumberEditText = createNumberEditText;
        this.createNumberTextView = createNumberTextView;
        this.modifyTextView = modifyTextView;
        this.stripeSubLayoutRoot = stripeSubLayoutRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShopStripeCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the view is neither attached nor given layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShopStripeCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false and adds the view by hand below; with attachToParent true the parent
        // must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.shop_stripe_card_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShopStripeCardLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup assigns id before searching, so after a break id names the first missing
        // view. For example, if card_input and create_layout were both absent, only card_input
        // would be reported because it is looked up earlier.
        missingId: {
            id = R.id.card_code_edit_text;
            EditText cardCodeEditText = ViewBindings.findChildViewById(rootView, id);
            if (cardCodeEditText == null) {
                break missingId;
            }

            id = R.id.card_code_text_view;
            TextView cardCodeTextView = ViewBindings.findChildViewById(rootView, id);
            if (cardCodeTextView == null) {
                break missingId;
            }

            id = R.id.card_date_text_view;
            TextView cardDateTextView = ViewBindings.findChildViewById(rootView, id);
            if (cardDateTextView == null) {
                break missingId;
            }

            id = R.id.card_image_view;
            ImageView cardImageView = ViewBindings.findChildViewById(rootView, id);
            if (cardImageView == null) {
                break missingId;
            }

            id = R.id.card_input;
            // findChildViewById returns the declared type, so a view of another class at this ID
            // throws ClassCastException at the assignment instead of reaching the null check.
            CardInputWidget cardInput = ViewBindings.findChildViewById(rootView, id);
            if (cardInput == null) {
                break missingId;
            }

            id = R.id.card_layout;
            ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.card_line_view;
            View cardLineView = ViewBindings.findChildViewById(rootView, id);
            if (cardLineView == null) {
                break missingId;
            }

            id = R.id.card_name_text_view;
            TextView cardNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (cardNameTextView == null) {
                break missingId;
            }

            id = R.id.create_card_date_edit_text;
            EditText createCardDateEditText = ViewBindings.findChildViewById(rootView, id);
            if (createCardDateEditText == null) {
                break missingId;
            }

            id = R.id.create_code_edit_text;
            EditText createCodeEditText = ViewBindings.findChildViewById(rootView, id);
            if (createCodeEditText == null) {
                break missingId;
            }

            id = R.id.create_icon_image_view;
            ImageView createIconImageView = ViewBindings.findChildViewById(rootView, id);
            if (createIconImageView == null) {
                break missingId;
            }

            id = R.id.create_layout;
            LinearLayout createLayout = ViewBindings.findChildViewById(rootView, id);
            if (createLayout == null) {
                break missingId;
            }

            id = R.id.create_number_edit_text;
            EditText createNumberEditText = ViewBindings.findChildViewById(rootView, id);
            if (createNumberEditText == null) {
                break missingId;
            }

            id = R.id.create_number_text_view;
            TextView createNumberTextView = ViewBindings.findChildViewById(rootView, id);
            if (createNumberTextView == null) {
                break missingId;
            }

            id = R.id.modify_text_view;
            PressTextView modifyTextView = ViewBindings.findChildViewById(rootView, id);
            if (modifyTextView == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so no null check applies; a root that is not
            // a LinearLayout throws ClassCastException.
            LinearLayout stripeSubLayoutRoot = (LinearLayout) rootView;

            return new ShopStripeCardLayoutBinding((LinearLayout) rootView, cardCodeEditText,
                    cardCodeTextView, cardDateTextView, cardImageView, cardInput, cardLayout,
                    cardLineView, cardNameTextView, createCardDateEditText, createCodeEditText,
                    createIconImageView, createLayout, createNumberEditText, createNumberTextView,
                    modifyTextView, stripeSubLayoutRoot);
        }
        // Reached only by a break; getResourceName turns the numeric ID into a readable name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
