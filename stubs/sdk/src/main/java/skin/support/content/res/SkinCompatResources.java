/*
 * Stand-in for skin-support's SkinCompatResources (skin.support:skin-support, jcenter only): the
 * resources of the skin in use. Only the built-in skin exists here, so these are the app's own.
 */
package skin.support.content.res;

import skin.support.SkinCompatManager;

public class SkinCompatResources {

    private static final SkinCompatResources INSTANCE = new SkinCompatResources();

    private SkinCompatResources() {
    }

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    public String getString(int resId) {
        return SkinCompatManager.getInstance().getContext().getString(resId);
    }
}
