/*
 * Binds a LinearLayout root to three ConstraintLayout and VideoStateRoundNoGoneImageView pairs.
 * inflate creates the view tree and passes its root to bind. bind checks the six children,
 * alternating ConstraintLayout and image lookups, and throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.views.bravavan.widget.VideoStateRoundNoGoneImageView;

public final class VideoStateGridBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ConstraintLayout constraintLayout;
    /**
     * videoImageView, videoImageView2 and videoImageView3 come from the 2nd, 4th and 6th lookups,
     * each right after its paired ConstraintLayout lookup.
     */
    @NonNull
    public final VideoStateRoundNoGoneImageView videoImageView;
    @NonNull
    public final ConstraintLayout constraintLayout2;
    @NonNull
    public final VideoStateRoundNoGoneImageView videoImageView2;
    @NonNull
    public final ConstraintLayout constraintLayout3;
    @NonNull
    public final VideoStateRoundNoGoneImageView videoImageView3;

    /**
     * Stores the references unchecked and by position; pairs share types, so swapping two
     * ConstraintLayout or two image arguments still compiles but misassigns them.
     */
    public VideoStateGridBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout constraintLayout, @NonNull VideoStateRoundNoGoneImageView videoImageView, @NonNull ConstraintLayout constraintLayout2, @NonNull VideoStateRoundNoGoneImageView videoImageView2, @NonNull ConstraintLayout constraintLayout3, @NonNull VideoStateRoundNoGoneImageView videoImageView3) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.videoImageView = videoImageView;
        this.constraintLayout2 = constraintLayout2;
        this.videoImageView2 = videoImageView2;
        this.constraintLayout3 = constraintLayout3;
        this.videoImageView3 = videoImageView3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VideoStateGridBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the new root rather than parent; attaching, if requested,
        // is done by the addView call that follows.
        View root = inflater.inflate(2131558850, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return VideoStateGridBinding.bind(root);
    }

    /**
     * Searches beneath view for six children in ascending ID order, with one nested null check
     * each; the first null falls through to the throw.
     */
    @NonNull
    public static VideoStateGridBinding bind(@NonNull View view) {
        VideoStateRoundNoGoneImageView videoStateRoundNoGoneImageView;
        VideoStateRoundNoGoneImageView videoStateRoundNoGoneImageView2;
        VideoStateRoundNoGoneImageView videoStateRoundNoGoneImageView3;
        // Local names run one ahead of the fields: constraintLayout2 fills constraintLayout and
        // constraintLayout3 fills constraintLayout2, while constraintLayout4, declared inline
        // below, fills constraintLayout3.
        ConstraintLayout constraintLayout2;
        ConstraintLayout constraintLayout3;
        int missingId;
        // Updated before each lookup; for example, if the first three children are found and the
        // fourth lookup returns null, the exception names the fourth ID.
        missingId = 2131364544;
        constraintLayout2 = ViewBindings.findChildViewById(view, 2131364544);
        if (constraintLayout2 != null) {
            missingId = 2131364545;
            videoStateRoundNoGoneImageView = ViewBindings.findChildViewById(view, 2131364545);
            if (videoStateRoundNoGoneImageView != null) {
                missingId = 2131364546;
                constraintLayout3 = ViewBindings.findChildViewById(view, 2131364546);
                if (constraintLayout3 != null) {
                    missingId = 2131364547;
                    videoStateRoundNoGoneImageView2 = ViewBindings.findChildViewById(view, 2131364547);
                    if (videoStateRoundNoGoneImageView2 != null) {
                        missingId = 2131364548;
                        ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(view, 2131364548);
                        if (constraintLayout4 != null) {
                            missingId = 2131364549;
                            videoStateRoundNoGoneImageView3 = ViewBindings.findChildViewById(view, 2131364549);
                            if (videoStateRoundNoGoneImageView3 != null) {
                                // view must be a LinearLayout; this cast runs only after all six
                                // children are found.
                                return new VideoStateGridBinding((LinearLayout)view, constraintLayout2, videoStateRoundNoGoneImageView, constraintLayout3, videoStateRoundNoGoneImageView2, constraintLayout4, videoStateRoundNoGoneImageView3);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName resolves missingId to its
        // full resource name, or throws Resources.NotFoundException if the ID is unknown.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
