/*
 * Stand-in for skin-support's SkinCompatTextView (skin.support:skin-support, jcenter only): a AppCompatTextView that
 * registers with SkinCompatManager and is asked to applySkin when the skin changes.
 */
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.support.v7.widget.AppCompatTextView;

import skin.support.SkinCompatManager;

public class SkinCompatTextView extends AppCompatTextView implements SkinCompatSupportable {

    public SkinCompatTextView(Context context) {
        super(context);
        register();
    }

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        register();
    }

    public SkinCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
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
