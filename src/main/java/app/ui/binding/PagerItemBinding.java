/*
 * Binds a list-item style layout holding an icon, six text views, two plain views and a ViewPager2
 * into typed final fields. inflate builds the layout, optionally adds it to a parent and then
 * calls bind. bind resolves ten children in a fixed order and throws naming the first absent one.
 * The one inflate method always takes the parent and the attach flag, so a detached item needs a
 * null parent and false.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerItemBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ImageView iconImage;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView dateText;

    public final TextView countText;

    public final TextView nameText;

    public final TextView timeText;

    /**
     * Found without a cast, so this field and dividerBottom accept any view class.
     */
    public final View dividerTop;

    public final ViewPager2 pager;

    public final View dividerBottom;

    public PagerItemBinding(
            ConstraintLayout root,
            ImageView iconImage,
            TextView titleText,
            TextView subtitleText,
            TextView dateText,
            TextView countText,
            TextView nameText,
            TextView timeText,
            View dividerTop,
            ViewPager2 pager,
            View dividerBottom) {
        this.root = root;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.countText = countText;
        this.nameText = nameText;
        this.timeText = timeText;
        this.dividerTop = dividerTop;
        this.pager = pager;
        this.dividerBottom = dividerBottom;
    }

    /**
     * Ten lookups nest one inside the next, and id is reassigned before each, so it always names
     * the lookup that just ran. For example, if the first six views are found and timeText is
     * missing, control leaves the nesting with id equal to timeText's ID and the three later IDs
     * are never searched. Views of the wrong class fail at their cast with ClassCastException.
     */
    public static PagerItemBinding bind(View view) {
        int id = 2131363998;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconImage != null) {
            id = 2131365972;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = 2131365975;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    id = 2131365976;
                    TextView dateText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (dateText != null) {
                        id = 2131366012;
                        TextView countText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (countText != null) {
                            id = 2131366105;
                            TextView nameText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (nameText != null) {
                                id = 2131366174;
                                TextView timeText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (timeText != null) {
                                    id = 2131366361;
                                    View dividerTop = ViewBindings.findChildViewById(view, id);
                                    if (dividerTop != null) {
                                        id = 2131366375;
                                        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, id);
                                        if (pager != null) {
                                            id = 2131366395;
                                            View dividerBottom = ViewBindings.findChildViewById(view, id);
                                            if (dividerBottom != null) {
                                                // Reached only after the tenth lookup succeeds; the
                                                // root must be a ConstraintLayout.
                                                return new PagerItemBinding((ConstraintLayout) view, iconImage, titleText, subtitleText, dateText, countText, nameText, timeText, dividerTop, pager, dividerBottom);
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
        // Builds the message from the resource name of whichever ID failed.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PagerItemBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps inflate's return value the item root, while a non-null parent
        // still supplies matching layout params. When attachToParent is true, parent must be
        // non-null for addView below.
        View root = inflater.inflate(2131558821, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
