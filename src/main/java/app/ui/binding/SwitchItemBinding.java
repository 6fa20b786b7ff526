/*
 * Binds a layout whose LinearLayout root holds a ConstraintLayout, a SwitchButton and a title
 * TextView. bind finds those three by id and uses the root itself for the innerLayout field, so
 * rootView and innerLayout refer to one object. If a child is absent, bind ends with a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;

/**
 * ViewBinding for the divider switch item layout
 */
public final class SwitchItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * The same object as rootView, so a change made through either field is seen through the
     * other.
     */
    @NonNull
    public final LinearLayout innerLayout;

    @NonNull
    public final SwitchButton switchButton;

    @NonNull
    public final TextView titleText;

    public SwitchItemBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull LinearLayout innerLayout,
            @NonNull SwitchButton switchButton,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.innerLayout = innerLayout;
        this.switchButton = switchButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the caller must attach the returned root to a hierarchy itself.
     */
    @NonNull
    public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(2131558451, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwitchItemBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that the id of the failed lookup survives the
        // break for the error message.
        int id;
        missingId:
        {
            id = 2131361967;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // the root view itself serves as the inner layout
            LinearLayout innerLayout = (LinearLayout) rootView;

            // The root cast above runs only after contentLayout is found, so a root that is not a
            // LinearLayout and lacks that child reports the absent id rather than a
            // ClassCastException.
            id = 2131361969;
            SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
            if (switchButton == null) {
                break missingId;
            }

            id = 2131361970;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // innerLayout fills both the rootView and the innerLayout argument.
            return new SwitchItemBinding(innerLayout, contentLayout, innerLayout,
                    switchButton, titleText);
        }
        // getResourceName turns the stored id into a readable name, and throws
        // Resources.NotFoundException itself if the id has no entry.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
