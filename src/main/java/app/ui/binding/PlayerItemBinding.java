/*
 * Collects the sixteen views of a media item layout into one immutable object: a PlayerView, a
 * cover image, three ConstraintLayout groups, control images and several BLTextView labels. There
 * is no inflate method, so a caller inflates the layout itself and hands the root to bind. bind
 * checks fifteen children in a fixed order. It either returns the full binding or throws a
 * NullPointerException naming the first absent child, so a binding it returns has every field set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;

public final class PlayerItemBinding implements ViewBinding {

    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns this exact object.
     */
    public final ConstraintLayout root;

    public final BLTextView firstText;

    public final BLTextView secondText;

    public final BLTextView thirdText;

    public final ImageView coverImage;

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout controlsLayout;

    public final ConstraintLayout overlayLayout;

    public final ImageView playButton;

    public final ImageView muteButton;

    public final ImageView fullscreenButton;

    public final LinearLayout bottomBar;

    /**
     * Type from androidx.media3.ui; bind casts the found view to it, so the layout must place a
     * PlayerView or a subclass under its ID.
     */
    public final PlayerView playerView;

    public final BLTextView durationText;

    /**
     * Held as a plain View; bind casts neither spacer, so any view class is accepted.
     */
    public final View topSpacer;

    public final View bottomSpacer;

    /**
     * Takes the sixteen views by position with no checks, and neighbouring parameters often share
     * a type. Swapping playButton and muteButton, for example, still compiles but binds the wrong
     * views.
     */
    public PlayerItemBinding(
            ConstraintLayout root,
            BLTextView firstText,
            BLTextView secondText,
            BLTextView thirdText,
            ImageView coverImage,
            ConstraintLayout contentLayout,
            ConstraintLayout controlsLayout,
            ConstraintLayout overlayLayout,
            ImageView playButton,
            ImageView muteButton,
            ImageView fullscreenButton,
            LinearLayout bottomBar,
            PlayerView playerView,
            BLTextView durationText,
            View topSpacer,
            View bottomSpacer) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.coverImage = coverImage;
        this.contentLayout = contentLayout;
        this.controlsLayout = controlsLayout;
        this.overlayLayout = overlayLayout;
        this.playButton = playButton;
        this.muteButton = muteButton;
        this.fullscreenButton = fullscreenButton;
        this.bottomBar = bottomBar;
        this.playerView = playerView;
        this.durationText = durationText;
        this.topSpacer = topSpacer;
        this.bottomSpacer = bottomSpacer;
    }

    /**
     * Fifteen lookups nest one inside another, each guarded by a null check, and id is overwritten
     * just before each search. When a search fails, every remaining branch is skipped and control
     * reaches the throw below with id still set to the failed ID. For instance, if the first
     * twelve views resolve but durationText does not, the exception names durationText's ID, and
     * topSpacer and bottomSpacer are never searched. A view that is present but of the wrong class
     * fails earlier, with ClassCastException at its cast.
     */
    public static PlayerItemBinding bind(View view) {
        int id = 2131361951;
        BLTextView firstText = (BLTextView) ViewBindings.findChildViewById(view, id);
        if (firstText != null) {
            id = 2131361952;
            BLTextView secondText = (BLTextView) ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                id = 2131361953;
                BLTextView thirdText = (BLTextView) ViewBindings.findChildViewById(view, id);
                if (thirdText != null) {
                    id = 2131362338;
                    ImageView coverImage = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (coverImage != null) {
                        id = 2131363773;
                        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (contentLayout != null) {
                            id = 2131363775;
                            ConstraintLayout controlsLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                            if (controlsLayout != null) {
                                id = 2131363777;
                                ConstraintLayout overlayLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                if (overlayLayout != null) {
                                    id = 2131363784;
                                    ImageView playButton = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (playButton != null) {
                                        id = 2131363785;
                                        ImageView muteButton = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (muteButton != null) {
                                            id = 2131363786;
                                            ImageView fullscreenButton = (ImageView) ViewBindings.findChildViewById(view, id);
                                            if (fullscreenButton != null) {
                                                id = 2131363826;
                                                LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (bottomBar != null) {
                                                    id = 2131365008;
                                                    PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(view, id);
                                                    if (playerView != null) {
                                                        id = 2131366325;
                                                        BLTextView durationText = (BLTextView) ViewBindings.findChildViewById(view, id);
                                                        if (durationText != null) {
                                                            id = 2131366365;
                                                            View topSpacer = ViewBindings.findChildViewById(view, id);
                                                            if (topSpacer != null) {
                                                                id = 2131366366;
                                                                View bottomSpacer = ViewBindings.findChildViewById(view, id);
                                                                if (bottomSpacer != null) {
                                                                    // Built only after all fifteen lookups succeed; the
                                                                    // cast of view itself throws if the root is not a
                                                                    // ConstraintLayout.
                                                                    return new PlayerItemBinding((ConstraintLayout) view, firstText, secondText, thirdText, coverImage, contentLayout, controlsLayout, overlayLayout, playButton, muteButton, fullscreenButton, bottomBar, playerView, durationText, topSpacer, bottomSpacer);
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
                }
            }
        }
        // getResourceName maps the failing numeric ID back to its package, type and entry name for
        // the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
