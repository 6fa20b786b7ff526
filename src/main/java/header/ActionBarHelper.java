package header;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

/**
 * The header of a screen: the support ActionBar that the screen's Toolbar was set up as, and the
 * Toolbar itself (for its background, offset and a text at its right end). Every call is a no-op
 * while no bar has been attached (a layout without a toolbar), so screens can call it at any time.
 */
public class ActionBarHelper {

    private Toolbar toolbar;
    private ActionBar actionBar;
    private TextView rightTextView;
    private Drawable backIcon;
    private CharSequence rightText;

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void setActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /**
     * Applies the back icon and right text set so far to the attached toolbar again, for a screen
     * that set them before its toolbar was attached.
     */
    public void bind() {
        if (backIcon != null) {
            setBackIcon(backIcon);
        }
        setRightText(rightText);
    }

    public void setTitle(CharSequence title) {
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(title);
        }
    }

    public void setTitle(int titleRes) {
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(titleRes);
        }
    }

    public void setTitleRes(int titleRes) {
        setTitle(titleRes);
    }

    /** Shows the view in place of the title. */
    public void setTitleView(View view) {
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(view);
        }
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public void setBackButtonVisible(boolean visible) {
        setDisplayHomeAsUpEnabled(visible);
    }

    public void setHomeAsUpIndicator(Drawable indicator) {
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(indicator);
        }
    }

    /** The back (up) icon; null restores the theme's default icon. */
    public void setBackIcon(Drawable icon) {
        backIcon = icon;
        setHomeAsUpIndicator(icon);
    }

    public void setElevation(float elevation) {
        if (actionBar != null) {
            actionBar.setElevation(elevation);
        }
    }

    public void setBackgroundRes(int drawableRes) {
        if (toolbar != null) {
            toolbar.setBackgroundResource(drawableRes);
        }
    }

    public void setBackgroundDrawable(Drawable drawable) {
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(drawable);
        } else if (toolbar != null) {
            toolbar.setBackground(drawable);
        }
    }

    /** Takes a colour resource, not a colour value. */
    public void setBackgroundColorRes(int colorRes) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.getContext(), colorRes));
        }
    }

    /**
     * A text at the right end of the toolbar; null or empty hides it. The text view is created on
     * first use, in the toolbar's title colour.
     */
    public void setRightText(CharSequence text) {
        rightText = text;
        if (toolbar == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            if (rightTextView != null) {
                rightTextView.setVisibility(View.GONE);
            }
            return;
        }
        if (rightTextView == null) {
            rightTextView = new TextView(toolbar.getContext());
            Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
            int padding = Math.round(16 * toolbar.getResources().getDisplayMetrics().density);
            rightTextView.setPadding(padding, 0, padding, 0);
            toolbar.addView(rightTextView, params);
        }
        rightTextView.setText(text);
        rightTextView.setVisibility(View.VISIBLE);
    }

    /** Moves the header up (negative) or down from its place, e.g. while a list scrolls. */
    public void setHeaderOffset(float offset) {
        if (toolbar != null) {
            toolbar.setTranslationY(offset);
        }
    }

    public void setVisible(boolean visible) {
        if (actionBar != null) {
            if (visible) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    public void hide() {
        setVisible(false);
    }

    public void show() {
        setVisible(true);
    }

    /** Drops the references to the bar and the toolbar so the screen can be collected. */
    public void release() {
        toolbar = null;
        actionBar = null;
        rightTextView = null;
        backIcon = null;
    }
}
