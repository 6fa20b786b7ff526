/*
 * Binds the moment card layout, a ConstraintLayout root holding two card views, a cover image with
 * an overlay View, a PAG animation view, a loading view, a badge image and Group, a count label,
 * an image RecyclerView with a FrameLayout layer, and a link label. inflate creates
 * R.layout.item_moment_card and passes the root to bind, which resolves all twelve children in a
 * fixed order and builds one holder. Any absent child aborts binding with a NullPointerException
 * naming that child's ID. The one-argument inflate inflates without a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.mv.widget.LinearLoadingView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.SquareCardView;

import org.libpag.PAGView;

public final class ItemMomentCardBinding implements ViewBinding {
    public final LinearLoadingView cardProgress;
    public final RecyclerView cardRvImage;
    public final FrameLayout cardRvLayer;
    public final TextView cardTvCount;
    public final PressTextView cardTvLink;
    /**
     * ConstraintLayout uses a Group to set the visibility of the views it references. bind still
     * requires the Group to exist like any visible child.
     */
    public final Group groupBadge;
    public final ConstraintLayout rootView;
    public final CardView vgMomentAddCard;
    public final PAGView vgMomentAnimation;
    public final ImageView vgMomentCover;
    /**
     * Typed only as View, so bind applies no cast and any view class with this ID is accepted.
     */
    public final View vgMomentCoverLayer;
    public final SquareCardView vgMomentIndex;
    public final ImageView vgMomentIndexBadge;

    public ItemMomentCardBinding(ConstraintLayout rootView, CardView vgMomentAddCard, SquareCardView vgMomentIndex, ImageView vgMomentIndexBadge, LinearLoadingView cardProgress, View vgMomentCoverLayer, PAGView vgMomentAnimation, ImageView vgMomentCover, Group groupBadge, TextView cardTvCount, RecyclerView cardRvImage, FrameLayout cardRvLayer, PressTextView cardTvLink) {
        this.rootView = rootView;
        this.vgMomentAddCard = vgMomentAddCard;
        this.vgMomentIndex = vgMomentIndex;
        this.vgMomentIndexBadge = vgMomentIndexBadge;
        this.cardProgress = cardProgress;
        this.vgMomentCoverLayer = vgMomentCoverLayer;
        this.vgMomentAnimation = vgMomentAnimation;
        this.vgMomentCover = vgMomentCover;
        this.groupBadge = groupBadge;
        this.cardTvCount = cardTvCount;
        this.cardRvImage = cardRvImage;
        this.cardRvLayer = cardRvLayer;
        this.cardTvLink = cardTvLink;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Lookups run in constructor order: add card, index card, index badge, progress, cover layer,
     * animation, cover, badge group, count, image list, list layer, link. Each success overwrites
     * i with the next ID. If the first eight are found and card_tv_count is absent, the exception
     * names card_tv_count.
     */
    public static ItemMomentCardBinding bind(View rootView) {
        int i = R.id.vg_moment_add_card;
        CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, i);
        if (cardView != null) {
            i = R.id.vg_moment_index;
            SquareCardView squareCardView = (SquareCardView) ViewBindings.findChildViewById(rootView, i);
            if (squareCardView != null) {
                i = R.id.vg_moment_index_badge;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
                if (imageView != null) {
                    i = R.id.card_progress;
                    LinearLoadingView linearLoadingView = (LinearLoadingView) ViewBindings.findChildViewById(rootView, i);
                    if (linearLoadingView != null) {
                        i = R.id.vg_moment_cover_layer;
                        View findChildViewById = ViewBindings.findChildViewById(rootView, i);
                        if (findChildViewById != null) {
                            i = R.id.vg_moment_animation;
                            // A view with this ID that is not a PAGView throws ClassCastException
                            // here, before any later lookup runs.
                            PAGView pAGView = (PAGView) ViewBindings.findChildViewById(rootView, i);
                            if (pAGView != null) {
                                i = R.id.vg_moment_cover;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                if (imageView2 != null) {
                                    i = R.id.group_badge;
                                    Group group = (Group) ViewBindings.findChildViewById(rootView, i);
                                    if (group != null) {
                                        i = R.id.card_tv_count;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
                                        if (textView != null) {
                                            i = R.id.card_rv_image;
                                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                                            if (recyclerView != null) {
                                                i = R.id.card_rv_layer;
                                                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
                                                if (frameLayout != null) {
                                                    i = R.id.card_tv_link;
                                                    PressTextView pressTextView = (PressTextView) ViewBindings.findChildViewById(rootView, i);
                                                    if (pressTextView != null) {
                                                        // The root is cast only after all twelve lookups
                                                        // succeed, so a missing child is reported before a
                                                        // wrong root type would be.
                                                        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                                                        return new ItemMomentCardBinding(constraintLayout, cardView, squareCardView, imageView, linearLoadingView, findChildViewById, pAGView, imageView2, group, textView, recyclerView, frameLayout, pressTextView);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Passes a null parent with attachToParent false. The root gets no parent layout parameters,
     * and addView is never called on the null parent.
     */
    public static ItemMomentCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMomentCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. Attaching is done separately, so
        // inflate returns the item root, not the parent, and bind always receives that root.
        View root = inflater.inflate(R.layout.item_moment_card, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
