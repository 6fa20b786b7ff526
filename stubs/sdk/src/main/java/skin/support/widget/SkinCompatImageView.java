/*
 * Stand-in for skin-support's SkinCompatImageView (skin.support:skin-support, jcenter only): a AppCompatImageView that
 * registers with SkinCompatManager and is asked to applySkin when the skin changes.
 */
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.support.v7.widget.AppCompatImageView;

import skin.support.SkinCompatManager;

public class SkinCompatImageView extends AppCompatImageView implements SkinCompatSupportable {

    public SkinCompatImageView(Context context) {
        super(context);
        register();
    }

    public SkinCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        register();
    }

    public SkinCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
