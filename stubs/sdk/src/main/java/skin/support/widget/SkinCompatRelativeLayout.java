/*
 * Stand-in for skin-support's SkinCompatRelativeLayout (skin.support:skin-support, jcenter only): a RelativeLayout that
 * registers with SkinCompatManager and is asked to applySkin when the skin changes.
 */
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

import skin.support.SkinCompatManager;

public class SkinCompatRelativeLayout extends RelativeLayout implements SkinCompatSupportable {

    public SkinCompatRelativeLayout(Context context) {
        super(context);
        register();
    }

    public SkinCompatRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        register();
    }

    public SkinCompatRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        register();
    }

    private void register() {
        SkinCompatManager manager = SkinCompatManager.getInstance();
        if (manager != null) {
            manager.addSkinView(this);
        }
    }

    /** The default skin's look is the one inflated, so there is nothing to reload here. */
    @Override
    public void applySkin() {
    }
}
