package com.seltanex.soltefen.views.album.beauty.fragment.sticker;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * Bottom-sheet behaviour of the beauty editor's pager panel. Unlike BottomSheetBehavior it can be
 * told which child scrolls (the sticker grid of the current page inside a ViewPager, which the
 * stock behaviour cannot find by itself), and from() also serves a panel that is not inside a
 * CoordinatorLayout: then the behaviour only keeps its state and flags.
 */
public class FixBottomSheetDialog<V extends View> extends BottomSheetBehavior<V> {

    private static Field nestedScrollingChildField;

    /**
     * The behaviour of a CoordinatorLayout child: its own FixBottomSheetDialog, or a new one set
     * on it. A view outside a CoordinatorLayout gets a detached behaviour.
     */
    @NonNull
    public static <V extends View> FixBottomSheetDialog<V> from(@NonNull V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
            CoordinatorLayout.Behavior<?> behavior = lp.getBehavior();
            if (behavior instanceof FixBottomSheetDialog) {
                @SuppressWarnings("unchecked")
                FixBottomSheetDialog<V> fix = (FixBottomSheetDialog<V>) behavior;
                return fix;
            }
            FixBottomSheetDialog<V> fix = new FixBottomSheetDialog<>();
            lp.setBehavior(fix);
            return fix;
        }
        return new FixBottomSheetDialog<>();
    }

    /** Makes the sheet follow the nested scrolling of this view (null: none). */
    public void setScrollingChild(@Nullable View child) {
        try {
            if (nestedScrollingChildField == null) {
                Field field = BottomSheetBehavior.class.getDeclaredField("nestedScrollingChildRef");
                field.setAccessible(true);
                nestedScrollingChildField = field;
            }
            nestedScrollingChildField.set(this, child == null ? null : new WeakReference<>(child));
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Behaviour of another material version: the sheet keeps finding its child itself.
        }
    }
}
