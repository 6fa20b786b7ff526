/*
 * Binds a selectable row made of a check box, name text, round avatar image and subtitle text
 * under a ConstraintLayout root. Callers supply an already inflated view to bind, which resolves
 * four children in order and throws naming the first one missing. The root and contentLayout
 * fields end up referring to one object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.RoundImageView;

public final class SelectableItemBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final CheckBox checkBox;

    public final TextView nameText;

    public final RoundImageView avatarImage;

    /**
     * When built by bind this is identical to root, so changes made through either field act on
     * the same view.
     */
    public final ConstraintLayout contentLayout;

    public final TextView subtitleText;

    public SelectableItemBinding(
            ConstraintLayout root,
            CheckBox checkBox,
            TextView nameText,
            RoundImageView avatarImage,
            ConstraintLayout contentLayout,
            TextView subtitleText) {
        this.root = root;
        this.checkBox = checkBox;
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
    }

    /**
     * Only four IDs are searched: checkBox, nameText, avatarImage and subtitleText. contentLayout
     * is not looked up but taken from view itself, between the third and fourth lookups. A missing
     * subtitle therefore reports the subtitle's ID, and no content layout ID is ever reported.
     */
    public static SelectableItemBinding bind(View view) {
        int id = 2131362766;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, id);
        if (checkBox != null) {
            id = 2131363082;
            TextView nameText = (TextView) ViewBindings.findChildViewById(view, id);
            if (nameText != null) {
                id = 2131363803;
                RoundImageView avatarImage = (RoundImageView) ViewBindings.findChildViewById(view, id);
                if (avatarImage != null) {
                    // the root view doubles as the content layout
                    ConstraintLayout contentLayout = (ConstraintLayout) view;
                    // The root cast above runs before this lookup, so a root of the wrong class
                    // throws ClassCastException before subtitleText is ever searched.
                    id = 2131365783;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (subtitleText != null) {
                        return new SelectableItemBinding(contentLayout, checkBox, nameText, avatarImage, contentLayout, subtitleText);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
