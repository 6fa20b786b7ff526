package com.seltanex.soltefen.helper;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View helpers under the name some screens use; each one is {@link ViewUtils}'s: compound
 * drawables of a TextView, the toolbar inset fix, finding typed child views, and editing a
 * view's size and margins in place (wrapMargins, changes take effect on apply()/build()).
 */
public class AnimatorBuilderHelper {

    public static void setDrawables(TextView textView, int leftDrawableId, int topDrawableId,
                                    int rightDrawableId, int bottomDrawableId) {
        ViewUtils.setDrawables(textView, leftDrawableId, topDrawableId, rightDrawableId, bottomDrawableId);
    }

    public static void fixToolbarInset(Window window) {
        ViewUtils.fixToolbarInset(window);
    }

    public static ImageView findImageView(View container, int id) {
        return ViewUtils.findImageView(container, id);
    }

    public static TextView findTextView(View container, int id) {
        return ViewUtils.findTextView(container, id);
    }

    /**
     * An editor of the view's size and margins. A view whose layout params take no margins gets
     * an editor that changes nothing.
     */
    public static MarginsEditor wrapMargins(View view) {
        ViewUtils.MarginParamsEditor editor = ViewUtils.editMarginParams(view);
        return new MarginsEditor(editor.view, editor.params);
    }

    /** {@link ViewUtils.MarginParamsEditor} that can also set all four margins at once. */
    public static class MarginsEditor extends ViewUtils.MarginParamsEditor {

        public MarginsEditor(View view, ViewGroup.MarginLayoutParams params) {
            super(view, params);
        }

        /** The same margin on all four sides, in pixels. */
        public MarginsEditor setMargin(int margin) {
            if (!isInvalid()) {
                params.setMargins(margin, margin, margin, margin);
            }
            return this;
        }

        /** Applies the changes to the view; the same as apply(). */
        public void build() {
            apply();
        }
    }
}
