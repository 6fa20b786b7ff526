package velvenor.freedom.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.seltanex.soltefen.R;

/**
 * The home screen's bottom tab bar: the tabs (home tab views) sit side by side and fill its
 * width. {@link #resizeHeight()} applies the current skin's tab height to every tab: a skin that
 * zooms the home tabs (string {@code zoom_home_tab} = "true") gets a 24dp spacer above the
 * label, the normal one 4dp.
 */
public class TabFillPageIndicator extends LinearLayout {

    private static final int ZOOMED_SPACE_DP = 24;
    private static final int NORMAL_SPACE_DP = 4;

    public TabFillPageIndicator(Context context) {
        this(context, null);
    }

    public TabFillPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Sets the spacer of every tab to the height the current skin asks for. */
    public void resizeHeight() {
        boolean zoomed = "true".equals(getResources().getString(R.string.zoom_home_tab));
        int height = Math.round((zoomed ? ZOOMED_SPACE_DP : NORMAL_SPACE_DP) * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            View space = getChildAt(i).findViewById(R.id.layout_home_tab_space);
            if (space == null) {
                continue;
            }
            ViewGroup.LayoutParams params = space.getLayoutParams();
            if (params != null && params.height != height) {
                params.height = height;
                space.setLayoutParams(params);
            }
        }
    }
}
